/*
 * Turns a tap on a grid cell into a letter choice. The adapter maps the cell position through its
 * current page. A valid index goes to the activity and the dialog closes. Cells past the last
 * letter do nothing.
 */
package com.talvovex.paintalphabet.selector;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.talvovex.paintalphabet.PaintAlphabetActivity;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
		
		final LevelSelectorDialog dialog;
		
		private final LetterGridAdapter adapter;
		private final Context context;

		GridItemClickListener(LevelSelectorDialog dialog, LetterGridAdapter adapter, Context context) {
			this.dialog = dialog;
			this.adapter = adapter;
			this.context = context;
		}

		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			if (adapter.getLetterIndex(position) >= 0) {
				((PaintAlphabetActivity) context).selectLetter(adapter.getLetterIndex(position));
				dialog.dismiss();
			}
		}
	}
