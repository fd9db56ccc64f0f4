/*
 * Each click opens a new letter selection dialog, built on this activity so that its grid can call
 * selectLetter.
 */
package com.talvovex.paintalphabet;

import android.view.View;

import com.talvovex.paintalphabet.selector.LevelSelectorDialog;

final class SelectLetterClickListener implements View.OnClickListener {
			
			final PaintAlphabetActivity activity;

			SelectLetterClickListener(PaintAlphabetActivity activity) {
				this.activity = activity;
			}

			public final void onClick(View v) {
				new LevelSelectorDialog(activity).show();
			}
	}
