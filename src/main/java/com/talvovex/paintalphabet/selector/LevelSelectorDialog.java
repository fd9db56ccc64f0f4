/*
 * Builds the letter picker. One adapter is shared by the grid, the item click listener and both
 * paging buttons, so the page the buttons set is the page the click listener uses. The context
 * must be the activity for the click listener's cast.
 */
package com.talvovex.paintalphabet.selector;

import android.app.Dialog;
import android.content.Context;
import android.widget.GridView;

import com.talvovex.paintalphabet.R;

public final class LevelSelectorDialog extends Dialog {

	public LevelSelectorDialog(Context context) {
		super(context, R.style.MDialog);
		
		this.setContentView(R.layout.level_selector);
        
		GridView gridView = (GridView) findViewById(R.id.m_grid_view);
		LetterGridAdapter adapter = new LetterGridAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this, adapter, context));
        
        findViewById(R.id.next_page_btn).setOnClickListener(new NextPageClickListener(this, adapter));
        findViewById(R.id.pre_page_btn).setOnClickListener(new PrevPageClickListener(this, adapter));
	}
}
