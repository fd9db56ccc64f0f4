/*
 * Robolectric tests for the letter picker dialog opened by the Letters button, which shows ten
 * thumbnails per page over 26 letters numbered 0 to 25. Each test opens the activity and the
 * dialog fresh, then drives the page buttons and grid taps. The tests check what is drawn by
 * reusing the pixel, stroke and colour helpers from PaintAlphabetActivityTest. The last test
 * drives LetterGridAdapter directly to check how a page and cell position map to a letter index.
 */
package com.talvovex.paintalphabet;

import static com.talvovex.paintalphabet.PaintAlphabetActivityTest.letterColour;
import static com.talvovex.paintalphabet.PaintAlphabetActivityTest.pixel;
import static com.talvovex.paintalphabet.PaintAlphabetActivityTest.snapshot;
import static com.talvovex.paintalphabet.PaintAlphabetActivityTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.talvovex.paintalphabet.selector.LetterGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterSelectorTest {
	private PaintAlphabetActivity activity;
	private Dialog dialog;
	private GridView grid;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(PaintAlphabetActivity.class).setup().get();
		activity.findViewById(R.id.select_letter_btn).performClick();
		// The dialog is fetched only after the click, so the latest dialog is the one the button
		// opened.
		dialog = ShadowDialog.getLatestDialog();
		grid = dialog.findViewById(R.id.m_grid_view);
	}

	private void click(int buttonId) {
		dialog.findViewById(buttonId).performClick();
	}

	private void tap(int position) {
		// Pending main-looper work must run first, or the grid may have no laid-out children and
		// getChildAt returns null.
		shadowOf(Looper.getMainLooper()).idle();
		// The position also serves as the item id argument.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** The ten cells show the thumbnails of letters first to first + 9, in each letter's colour. */
	private void assertCells(int first) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, grid.getChildCount());
		for (int i = 0; i < 10; i++) {
			Drawable thumb = ((ImageView) grid.getChildAt(i)).getDrawable();
			// Cells past letter 25 exist on the last page but carry no thumbnail, e.g. cells 6 to
			// 9 when first is 20.
			if (first + i > 25) {
				assertNull(thumb);
			} else {
				Bitmap bitmap = ((BitmapDrawable) thumb).getBitmap();
				// The centre of each thumbnail is expected to lie inside the letter, so it shows
				// the letter's own colour.
				assertEquals(letterColour(activity, first + i), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
			}
		}
	}

	@Test
	public void opensOnPageZero() {
		assertTrue(dialog.isShowing());
		assertCells(0);
	}

	@Test
	public void pageButtonsMoveAPageAndStopAtTheEnds() {
		// On page zero the previous-page button leaves the page unchanged.
		click(R.id.pre_page_btn);
		assertCells(0);
		click(R.id.next_page_btn);
		assertCells(10);
		click(R.id.next_page_btn);
		// Page 2 is the last page, so this third forward press leaves it showing letters 20 to 25.
		click(R.id.next_page_btn);
		assertCells(20);
	}

	@Test
	public void tapLoadsTheLetterAndCloses() {
		click(R.id.next_page_btn);
		// Page 1, cell 3 maps to letter 10 + 3 = 13.
		tap(3);
		assertFalse(dialog.isShowing());

		View view = activity.findViewById(R.id.gameview);
		// A stroke from the letter's centre upward paints it, so the centre pixel proves which
		// letter was loaded.
		stroke(view, 0, 0, 0, -20);
		assertEquals(letterColour(activity, 13), pixel(snapshot(view), 0, 0, view));
	}

	@Test
	public void tapPastTheLastLetterKeepsTheDialog() {
		click(R.id.next_page_btn);
		click(R.id.next_page_btn);
		// Page 2, cell 7 would be letter 27, which does not exist, so the tap loads nothing.
		tap(7);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void adapterGivesLetterIndexesWithinThePages() {
		LetterGridAdapter adapter = new LetterGridAdapter(activity);
		// A new adapter starts on page zero, so stepping back leaves index 0 at cell 0.
		adapter.previousPage();
		assertEquals(0, adapter.getLetterIndex(0));
		adapter.nextPage();
		assertEquals(13, adapter.getLetterIndex(3));
		adapter.nextPage();
		adapter.nextPage();
		assertEquals(25, adapter.getLetterIndex(5));
		// Cell 6 on page 2 would be letter 26, one past the last, so the adapter returns -1.
		assertEquals(-1, adapter.getLetterIndex(6));
	}
}
