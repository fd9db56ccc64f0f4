/*
 * Moves the shared adapter back one page on click. At page 0 nothing changes and no redraw is
 * asked for.
 */
package com.talvovex.paintalphabet.selector;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
		
		final LevelSelectorDialog dialog;
		
		private final LetterGridAdapter adapter;

		PrevPageClickListener(LevelSelectorDialog dialog, LetterGridAdapter adapter) {
			this.dialog = dialog;
			this.adapter = adapter;
		}

		public final void onClick(View v) {
			adapter.previousPage();
		}
	}
