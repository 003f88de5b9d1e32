/*
 * Landscape menu with a banner ad and three buttons, each starting one of the sound screens. Note
 * the order of the mapping: button_sonic1 opens ActivityB1, button_sonic2 opens ActivityC1 and
 * button_sonic3 opens ActivityA1. Every sound screen's menu button starts MainActivity2 again, so
 * moving back and forth adds more activities on top.
 */
package ru.torvonex.caralarmtrinketunlock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity2 extends Activity implements OnClickListener {

	Button button_sonic1;
	Button button_sonic2;
	Button button_sonic3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before any findViewById call; the orientation request comes after it
		// here, unlike the other screens.
		setContentView(R.layout.main2);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Each creation loads a new banner request into the adView from main2.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		button_sonic1 = (Button) findViewById(R.id.button_sonic1);
		button_sonic1.setOnClickListener(this);
		
		button_sonic2 = (Button) findViewById(R.id.button_sonic2);
		button_sonic2.setOnClickListener(this);
		
		button_sonic3 = (Button) findViewById(R.id.button_sonic3);
		button_sonic3.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Each case calls startActivity without finish, so this menu stays under the screen it
		// opens.
		switch (v.getId()) {	
			case R.id.button_sonic1:
			{
				Intent intent = new Intent(this, ActivityB1.class);
				startActivity(intent);
			}
			break;
			case R.id.button_sonic2:
			{
				Intent intent = new Intent(this, ActivityC1.class);
				startActivity(intent);
			}
			break;
			case R.id.button_sonic3:
			{
				Intent intent = new Intent(this, ActivityA1.class);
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
