/*
 * Landscape screen whose three buttons each play and pause their own raw sound clip, with a banner
 * ad and a menu button that returns to MainActivity2. initViews must run after setContentView; it
 * binds each Button field to a prepared MediaPlayer. Each playAndStop handler reads its button's
 * label to decide the next step: the play label leads to a start, any other label leads to a
 * pause. onDestroy tears down the banner and all three players.
 */
package ru.torvonex.caralarmtrinketunlock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityB1 extends Activity implements OnClickListener {

	Button menu;
	
	Button Button1;
	Button Button2;
	Button Button3;
	
	/**
	 * One player per button; each is created in initViews and released in onDestroy, after which
	 * it can no longer be used.
	 */
	MediaPlayer mediaPlayer;
	MediaPlayer mediaPlayer2;
	MediaPlayer mediaPlayer3;
	
	/**
	 * Initially true; inverted on each pause of Button3, so after three pauses it is false.
	 */
	boolean bIcon = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.b1);

		// Runs after setContentView so that findViewById can resolve the three buttons in the b1
		// layout.
		initViews();
		
		// A new banner request is loaded each time the activity is created.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
		menu = (Button) findViewById(R.id.menu);
		menu.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		((AdView) findViewById(R.id.adView)).destroy();
		mediaPlayer.release();
		mediaPlayer2.release();
		mediaPlayer3.release();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Only the menu id has a case; clicks from other views are ignored.
		switch (v.getId()) {	
			case R.id.menu:
			{
				// The current activity is not finished, so it stays on the back stack under the
				// menu.
				Intent intent = new Intent(this, MainActivity2.class);
				startActivity(intent);
			}
			break;
		}
	}
	
	private void initViews() {
		//Button1
		Button1 = (Button) findViewById(R.id.Button1);
		// create returns a player that is already prepared, which lets playAndStop call start
		// without a prepare step.
		mediaPlayer = MediaPlayer.create(this, R.raw.w02);
		//Button2
		Button2 = (Button) findViewById(R.id.Button2);
		mediaPlayer2 = MediaPlayer.create(this, R.raw.w2);
		//Button3
		Button3 = (Button) findViewById(R.id.Button3);
		mediaPlayer3 = MediaPlayer.create(this, R.raw.w002);
	}
	
	public void onClick1(View view) {

	}
	
	public int loopsLeft = -1;
	
	//Вариант без зацикливания и кнопкой
	public void playAndStop(View view){
        
		// contentEquals lets the CharSequence returned by getText be compared with the play string
		// by its characters. Trace: the label reads play, so it becomes pause and playback starts;
		// on the next tap the label reads pause and the else branch runs.
		if(getString(R.string.play_str).contentEquals(Button1.getText())){
                
            Button1.setText(getString(R.string.pause_str));
            // The colour turns black on the first start and stays black, because the else branch
            // does not reset it.
            Button1.setTextColor(Color.BLACK);
           
            try{
                mediaPlayer.start(); // no need to call prepare(); create() does that for you
                startPlayProgressUpdater();
            }catch (IllegalStateException e){
                mediaPlayer.pause();
            }

        }else{
               // pause keeps the current position, so the next start resumes from that point.
               mediaPlayer.pause();
               Button1.setText(getString(R.string.play_str));
        }
    }
	
     private void startPlayProgressUpdater() {
          
          // Checked once right after start: if the player reports it is not playing, the label
          // goes back to play. A clip that ends by itself leaves the label at pause, so the next
          // tap only pauses it and the tap after that replays it.
          if(!mediaPlayer.isPlaying()){
               mediaPlayer.pause();
               Button1.setText(getString(R.string.play_str));
          }
     }
     
     
     //Button2
     public void playAndStop2(View view){
         
 		if(getString(R.string.play_str).contentEquals(Button2.getText())){
                 
             Button2.setText(getString(R.string.pause_str));
             Button2.setTextColor(Color.BLACK);
            
             try{
                 mediaPlayer2.start(); // no need to call prepare(); create() does that for you
                 startPlayProgressUpdater2();
             }catch (IllegalStateException e){
                 mediaPlayer2.pause();
             }

         }else{
                mediaPlayer2.pause();
                Button2.setText(getString(R.string.play_str));
         }
     }
     
     private void startPlayProgressUpdater2() {
           
           if(!mediaPlayer2.isPlaying()){
                mediaPlayer2.pause();
                Button2.setText(getString(R.string.play_str));
           }
      }
     
     //Button3
     public void playAndStop3(View view){
         
  		if(getString(R.string.play_str).contentEquals(Button3.getText())){
        	// Button3 shows the a1 background while playing and a2 after a pause.
        	Button3.setBackgroundResource(R.drawable.a1);
                 
             Button3.setText(getString(R.string.pause_str));
             Button3.setTextColor(Color.BLACK);
            
             try{
                 mediaPlayer3.start(); // no need to call prepare(); create() does that for you
                 startPlayProgressUpdater3();
             }catch (IllegalStateException e){
                 mediaPlayer3.pause();
             }
       
         }else{
                mediaPlayer3.pause();
                Button3.setText(getString(R.string.play_str));
                Button3.setBackgroundResource(R.drawable.a2);
       			bIcon = ! bIcon;
         }
     }
     
     private void startPlayProgressUpdater3() {
           
           if(!mediaPlayer3.isPlaying()){
                mediaPlayer3.pause();
                Button3.setText(getString(R.string.play_str));
           }
      }

	/**
	 * Static accessor for the landscape orientation constant; it needs no instance.
	 */
	public static int getScreenOrientationLandscape() {
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
}
