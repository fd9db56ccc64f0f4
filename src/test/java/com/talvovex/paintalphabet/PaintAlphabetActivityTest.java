/*
 * Robolectric tests of the main screen, with native graphics so that real pixels can be read from
 * snapshots. Positions are given in letter-art pixels from the letter's centre; scale, pixel and
 * stroke turn them into view coordinates. The tests then compare rendered pixels with the centre
 * colour of each letter's drawable. LetterSelectorTest reuses these static helpers. The last test
 * swaps in a Resources object that counts streams, to check that loading a letter closes every raw
 * resource it opens.
 */
package com.talvovex.paintalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvovex.paintalphabet.gameview.GameView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintAlphabetActivityTest {
	private ActivityController<PaintAlphabetActivity> controller;
	private PaintAlphabetActivity activity;
	private GameView view;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(PaintAlphabetActivity.class).setup();
		activity = controller.get();
		view = activity.findViewById(R.id.gameview);
	}

	/** The letter art is 96 pixels square, drawn as large as fits and centred. */
	static float scale(View view) {
		// For example, a 480x800 view fits the art at 480 / 96 = 5 view pixels per art pixel.
		return Math.min(view.getWidth(), view.getHeight()) / 96f;
	}

	/** A view pixel, given in letter art pixels from the letter's centre. */
	static int pixel(Bitmap shot, float x, float y, View view) {
		// With that 480x800 view, art point (0, -39) lands at view pixel (240, 800 / 2 - 39 * 5 =
		// 205).
		return shot.getPixel((int) (view.getWidth() / 2f + x * scale(view)), (int) (view.getHeight() / 2f + y * scale(view)));
	}

	static Bitmap snapshot(View view) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the whole view hierarchy offscreen, so each call yields an independent bitmap for
		// later comparison.
		view.draw(new Canvas(shot));
		return shot;
	}

	/** A finger stroke between two points given in letter art pixels from the letter's centre. */
	static void stroke(View view, float x0, float y0, float x1, float y1) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, s = scale(view);
		// Down, one move and up at event times 0, 10 and 20 ms make one straight stroke; the up
		// repeats the move's point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + x0 * s, cy + y0 * s, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + x1 * s, cy + y1 * s, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx + x1 * s, cy + y1 * s, 0));
	}

	static int letterColour(Context context, int index) {
		// Looks the drawable up by the name char_<index>, so an index with no such drawable gives
		// id 0 and decoding fails.
		int id = context.getResources().getIdentifier("char_" + index, "drawable", context.getPackageName());
		// Pixel (48, 48) is the centre of the 96-pixel art, assumed to lie inside the letter.
		return BitmapFactory.decodeResource(context.getResources(), id).getPixel(48, 48);
	}

	@Test
	public void startsFullScreenWithLetterZeroAndWordedButtonsThenLeaves() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		Bitmap shot = snapshot(view);
		// Letter 0's grid outline lies 39 art pixels from its centre; nothing is painted yet.
		assertNotEquals(Color.WHITE, pixel(shot, 0, -39, view));
		// Before any stroke the letter's centre shows white, so the letter starts unpainted.
		assertEquals(Color.WHITE, pixel(shot, 0, 0, view));
		assertEquals("Erase", ((Button) activity.findViewById(R.id.ease_canvas_btn)).getText().toString());
		assertEquals("Letters", ((Button) activity.findViewById(R.id.select_letter_btn)).getText().toString());
		assertEquals("About", ((Button) activity.findViewById(R.id.about_btn)).getText().toString());

		// The test expects the activity to be finishing after it has gone through pause, stop and
		// destroy.
		controller.pause().stop().destroy();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paintTakesTheLetterColourInsideItAndStaysUnderTheGrid() {
		Bitmap before = snapshot(view);
		// This stroke runs across the top-left corner, outside letter 0, so the snapshot must be
		// identical to the one taken before.
		stroke(view, -45, -45, -35, -45);
		assertTrue("a stroke outside the letter changes nothing", before.sameAs(snapshot(view)));

		// Starting at the centre and ending 47 art pixels up, this stroke crosses the outline at
		// -39 and runs past it.
		stroke(view, 0, 0, 0, -47);
		Bitmap after = snapshot(view);
		assertEquals(letterColour(activity, 0), pixel(after, 0, 0, view));
		// A red channel below 0x80 means the grid's outline is drawn above the paint.
		assertTrue("the grid's dark outline, not letter 0's red", Color.red(pixel(after, 0, -39, view)) < 0x80);
		// The stroke continues past the letter's edge, but paint there is not shown.
		assertEquals(Color.WHITE, pixel(after, 0, -45, view));
	}

	@Test
	public void eraseClearsStrokesAndKeepsTheLetter() {
		Bitmap before = snapshot(view);
		stroke(view, 0, 0, 0, -20);
		assertFalse(before.sameAs(snapshot(view)));

		activity.findViewById(R.id.ease_canvas_btn).performClick();
		// After erasing, the view must render exactly as it did at start, letter and grid
		// included.
		assertTrue(before.sameAs(snapshot(view)));
	}

	@Test
	public void aboutShowsTheAppAndWhatItIsFor() {
		activity.findViewById(R.id.about_btn).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(activity.getString(R.string.about_text),
				((TextView) about.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void loadingALetterClosesTheStreamsItOpens() {
		// A one-element array lets the anonymous subclasses change the count, since captured
		// locals must be effectively final.
		final int[] open = {0};
		Resources res = activity.getResources();
		final Resources counting = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				open[0]++;
				// Each stream opened adds one to the count and each close subtracts one, so an
				// unclosed stream leaves it above zero.
				return new FilterInputStream(super.openRawResource(id)) {
					@Override
					public void close() throws IOException {
						open[0]--;
						super.close();
					}
				};
			}
		};
		// The wrapper makes GameView read its resources through the counting object instead of the
		// activity's own.
		GameView letters = new GameView(new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				return counting;
			}
		});
		letters.loadLetter(5);
		// A count of zero means every stream was closed, but the test also passes if no stream was
		// opened at all.
		assertEquals(0, open[0]);
	}
}
