/*
 * Shows a dialog built on the activity's context with the app name and about text; the OK button
 * has no listener, so pressing it only dismisses the dialog.
 */
package com.talvovex.paintalphabet;

import android.app.AlertDialog;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
		
		final PaintAlphabetActivity activity;

		AboutClickListener(PaintAlphabetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Shows the app's name and what it is for.
		 */
		public final void onClick(View v) {
			new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.about_text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		}
	}
