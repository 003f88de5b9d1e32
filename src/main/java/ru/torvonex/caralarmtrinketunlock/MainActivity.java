/*
 * Landscape entry screen showing a banner ad and one button that opens MainActivity2. It also
 * requests a full-screen interstitial ad. A listener shows the interstitial as soon as it finishes
 * loading, so it appears over this screen without any user action.
 */
package ru.torvonex.caralarmtrinketunlock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {

	Button button_sonic1;
	
	public InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.main);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		button_sonic1 = (Button) findViewById(R.id.button_sonic1);
		button_sonic1.setOnClickListener(this);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		
	    // Create ad request.
	    AdRequest adRequestInt = new AdRequest.Builder().build();
	    // The listener is attached before loadAd, so the onAdLoaded callback is in place when the
	    // load completes.
	    interstitial.setAdListener(new AdListener() {
	    	
	    	public void onAdClosed() {
				   
			} 

	    	 public void onAdLoaded() {
	                // show is called only when the ad reports it is loaded; the null check covers
	                // the field having been cleared.
	                if (interstitial != null && interstitial.isLoaded()) {
	                    interstitial.show();
	                }
	            }
	    });
	    
		// Begin loading your interstitial.
	    interstitial.loadAd(adRequestInt);
	    
	}
	
	@Override
	public void onClick(View v) {
		// Only button_sonic1 is handled; other ids are ignored.
		switch (v.getId()) {	
			case R.id.button_sonic1:
			{
				// Starts MainActivity2 without finishing this one, so Back returns here.
				Intent intent = new Intent(this, MainActivity2.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		((AdView) findViewById(R.id.adView)).destroy();
		super.onDestroy();
	}
}
