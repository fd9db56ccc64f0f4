/*
 * Clears the drawing held by the activity's gameView, which must already be assigned when a click
 * arrives, or the call throws a NullPointerException.
 */
package com.talvovex.paintalphabet;

import android.view.View;

final class EraseCanvasClickListener implements View.OnClickListener {
		
		final PaintAlphabetActivity activity;

		EraseCanvasClickListener(PaintAlphabetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Erases only the strokes; the letter and grid images stay loaded.
		 */
		public final void onClick(View v) {
			activity.gameView.clearCanvas();
		}
	}
