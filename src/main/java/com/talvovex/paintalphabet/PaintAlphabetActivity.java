/*
 * Sets up a full-screen painting screen, gives three buttons listeners that hold this activity,
 * and loads a banner ad. The letter picker calls back into selectLetter, which passes the chosen
 * index on to the game view. On destroy, the view's letter bitmaps are released before the view
 * reference is dropped.
 */
package com.talvovex.paintalphabet;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talvovex.paintalphabet.gameview.GameView;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PaintAlphabetActivity extends Activity {
	
	GameView gameView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        // The cast needs the layout's gameview element to be a GameView.
        this.gameView = (GameView) findViewById(R.id.gameview);
        
        findViewById(R.id.ease_canvas_btn).setOnClickListener(new EraseCanvasClickListener(this));
        findViewById(R.id.select_letter_btn).setOnClickListener(new SelectLetterClickListener(this));
        findViewById(R.id.about_btn).setOnClickListener(new AboutClickListener(this));
        
        AdView adView = (AdView) this.findViewById(R.id.ads);
        adView.loadAd(new AdRequest());
    }
    
    public final void selectLetter(int index) {
    	// The index comes from the letter grid, which only passes values from 0 to 25.
    	gameView.loadLetter(index);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// This has to run before the field is nulled on the next line, or the bitmaps could no
		// longer be reached.
		this.gameView.recycleBitmaps();
		this.gameView = null;
		this.finish();
	}
}
