/*
 * Lets the user finger-paint over a letter image. loadLetter decodes a letter bitmap and a grid
 * overlay from drawables named by index. onSizeChanged loads letter 0 and makes an offscreen
 * stroke bitmap the size of that letter, plus a matrix that scales it to fit the view and centres
 * it. Touch moves draw strokes into the offscreen bitmap in letter coordinates, and onDraw masks
 * those strokes to the letter before drawing paint and grid to the screen. onDraw and onTouchEvent
 * rely on onSizeChanged having run first.
 */
package com.talvovex.paintalphabet.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameView extends View {	
	// for management
	private Context context;
	
	// my assets
	private Bitmap charBitmap, gridBitmap;
	/**
	 * Holds the strokes at the letter image's pixel size; canvas draws into it.
	 */
	private Bitmap canvasBitmap;
	private Canvas canvas;
	
	// drawing props
	private Paint bitmapPaint, maskPaint, strokePaint;
	
	/**
	 * Maps bitmap coordinates to view coordinates: first scale, then shift by the offsets.
	 */
	private float scale;
	private Matrix matrix;
	private float offsetX, offsetY;
	
	// for touchEvent
	private float lastX = -100, lastY = -100;
		
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
			
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	public GameView(Context context) {
		super(context);
		
		init(context);
	}
	
	/**
	 * Reverses the matrix for a single axis. For example, with scale 2 and offset 40, a touch at
	 * 140 maps to (140-40)/2 = 50 in bitmap pixels.
	 */
	private final float unscale(float f, float offset) { return (f-offset)/scale; }
	
	private void init(Context c) {
		this.context = c;
		
		this.setFocusable(true);
		
		setBackgroundColor(Color.WHITE);
		
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);
		
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setFilterBitmap(true);
		maskPaint.setDither(true);
		// SRC_IN keeps the source only where the destination already has alpha. Drawing the letter
		// through this paint therefore shows the letter's pixels only where strokes were painted,
		// and strokes outside the letter disappear.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setFilterBitmap(true);
		strokePaint.setDither(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		// The width is in bitmap pixels, because strokes are drawn before scaling. On screen a
		// stroke is 15*scale wide.
		strokePaint.setStrokeWidth(15);
	}
	
	public final void clearCanvas() {
		// Alpha 0 makes every pixel transparent, so the mask step has no strokes left to reveal.
		canvasBitmap.eraseColor(0x00ffffff);
		invalidate();
	}
	
	public final void loadLetter(int index) {		
		// The drawables are found by name. Index 3 looks up char_3 and grid_3.
		int charId = context.getResources().getIdentifier("char_" + index, "drawable", context.getPackageName());
		int gridId = context.getResources().getIdentifier("grid_" + index, "drawable", context.getPackageName());
		
		// recycle old bitmaps
		this.recycleBitmaps();
		
		// load new bitmaps
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		// inPurgeable lets the system drop the decoded pixels when memory is low.
		opt.inPurgeable = true;
		
		try (InputStream charStream = context.getResources().openRawResource(charId);
				InputStream gridStream = context.getResources().openRawResource(gridId)) {
			charBitmap = BitmapFactory.decodeStream(
					new BufferedInputStream(charStream), null, opt); 
			
			gridBitmap = BitmapFactory.decodeStream(
					new BufferedInputStream(gridStream), null, opt);
		} catch (IOException e) {
			// only closing can throw here, after both bitmaps are decoded
		}
		
		// clear canvas
		if (canvasBitmap != null) this.clearCanvas();
		
		// canvasBitmap is still null on the first call, which comes from onSizeChanged, so the
		// clear above is guarded. The redraw happens in both cases.
		invalidate();
	}
	
	public final void recycleBitmaps() {
		// Only charBitmap is checked, because both bitmaps are loaded and recycled together.
		if (charBitmap != null) {
			charBitmap.recycle();
			gridBitmap.recycle();
			
			gridBitmap = null;
			charBitmap = null;
			
			System.gc();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Draws the letter mask into the stroke bitmap through this.canvas, not the screen canvas.
		// Painted areas take on the letter's pixels before the scaled bitmaps are drawn on screen.
		this.canvas.drawBitmap(charBitmap, 0, 0, maskPaint);
		canvas.drawBitmap(canvasBitmap, matrix, bitmapPaint);
		canvas.drawBitmap(gridBitmap, matrix, bitmapPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Every size change reloads letter 0, and the stroke bitmap is then sized from that
		// letter.
		this.loadLetter(0);
		
		final int width = charBitmap.getWidth();
		final int height = charBitmap.getHeight();
		
		canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(canvasBitmap);
		
		// Takes the largest scale that fits both axes. A 800x600 view and a 400x400 letter give
		// min(2, 1.5) = 1.5.
		this.scale = Math.min(((float) w) / width, ((float) h) / height);
		
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		
		// Centres the scaled image. With the numbers above, offsetX = 0.5*(800-600) = 100 and
		// offsetY = 0.5*(600-600) = 0.
		offsetX = 0.5f*(w-width*scale);
		offsetY = 0.5f*(h-height*scale);
		matrix.postTranslate(offsetX, offsetY);
		
		super.onSizeChanged(w, h, oldw, oldh);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			
			break;
		case MotionEvent.ACTION_MOVE:
			float x1 = event.getX();
			float y1 = event.getY();
			
			// Draws the segment from the previous touch point to the current one, converted into
			// bitmap coordinates.
			canvas.drawLine(unscale(lastX, offsetX), unscale(lastY, offsetY), 
							unscale(x1, offsetX), unscale(y1, offsetY), strokePaint);
			this.invalidate();
			
			lastX = event.getX();
			lastY = event.getY();
			
			break;
		case MotionEvent.ACTION_UP:
			
			break;
		}
		
		// Returning true claims the gesture, so the MOVE events keep arriving.
		return true;
	}
}
