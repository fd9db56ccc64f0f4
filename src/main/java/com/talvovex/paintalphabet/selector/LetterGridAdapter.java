/*
 * Splits the 26 letters into pages of a fixed ten-cell grid. The current page and a cell position
 * together give a letter index. getView uses it for thumbnails and the click listener uses it for
 * selection. Page changes call notifyDataSetChanged so the grid redraws.
 */
package com.talvovex.paintalphabet.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvovex.paintalphabet.R;

public final class LetterGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	
	private int letterCount;
	private int currentPage;
	
	public LetterGridAdapter(Context c) {
		this.inflater = LayoutInflater.from(c);
		this.context = c;
		this.letterCount = 26;
		this.currentPage = 0;
	}
	
	public final int getLetterIndex(int position) {
		// Page 2, position 5 gives 25, the last letter. Position 6 gives 26, which returns -1.
		int letterIndex = this.currentPage * 10 + position;
		
		return (letterIndex > this.letterCount - 1) ? -1 : letterIndex;
	}
	
	public final void nextPage() {
		// Counts only full pages: 26 gives (26-6)/10 = 2. Page 2, the third page, is therefore the
		// last reachable one and covers indices 20 to 29.
		int pagesCount = (letterCount - letterCount % 10) / 10;
		int next = Math.min(this.currentPage + 1, pagesCount);
		
		if (this.currentPage != next) {
			this.currentPage = next;
			this.notifyDataSetChanged();
		}
	}
	
	public final void previousPage() {
		int prev = Math.max(0, this.currentPage - 1);
		
		if (this.currentPage != prev) {
			this.currentPage = prev;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * The grid always has ten cells, including on the last page.
	 */
	public final int getCount() { return 10; }
	
	public final Object getItem(int index) { return index; }
	
	public final long getItemId(int index) { return index; }
		
	public final View getView(int index, View target, ViewGroup parent) {
		GridItemHolder holder;
        if (target == null) {
        	target = inflater.inflate(R.layout.grid_view_item, parent, false);
        	
        	holder = new GridItemHolder();
        	holder.image = (ImageView) target.findViewById(R.id.descriptionText);
        	
            target.setTag(holder);
        } else {
        	holder = (GridItemHolder) target.getTag();
        }
        
        if (index < 10) {
        	// The thumbnail is named thumb_ followed by page*10+cell. Page 1, cell 3 gives
        	// thumb_13.
        	final int imageIndex = this.currentPage * 10 + index;
        	int imageResId = context.getResources().getIdentifier("thumb_" + imageIndex, "drawable", context.getPackageName());
        	
        	holder.image.setImageResource(imageResId);
        } else {
        	holder.image.setBackgroundColor(0xffffff);
        }
        
        return target;
	}
}
