/*
 * Keeps a cell's image view in the view's tag, so that reused cells skip findViewById.
 */
package com.talvovex.paintalphabet.selector;

import android.widget.ImageView;

final class GridItemHolder {
	ImageView image;
}
