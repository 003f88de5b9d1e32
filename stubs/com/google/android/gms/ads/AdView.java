// Stand-in for the Google Mobile Ads SDK's banner: no network; loadAd shows a plain placeholder strip and destroy clears it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike the SDK banner, this stub has no setAdListener and fires no callbacks.
	 */
	public void loadAd(AdRequest request) {
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
		setTextColor(Color.BLACK);
		setText("Ad");
	}

	public void destroy() {
		setText(null);
	}
}
