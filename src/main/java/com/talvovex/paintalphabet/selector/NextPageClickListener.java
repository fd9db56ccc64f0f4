/*
 * Moves the shared adapter forward one page on click. The adapter stops at its last page and only
 * redraws when the page actually changes.
 */
package com.talvovex.paintalphabet.selector;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
		
		final LevelSelectorDialog dialog;
		
		private final LetterGridAdapter adapter;

		NextPageClickListener(LevelSelectorDialog dialog, LetterGridAdapter adapter) {
			this.dialog = dialog;
			this.adapter = adapter;
		}

		public final void onClick(View v) {
			adapter.nextPage();
		}
	}
