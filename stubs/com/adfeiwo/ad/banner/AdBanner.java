// Stand-in for the AdFeiwo banner SDK, which can't be had here: a view that shows no ad.
package com.adfeiwo.ad.banner;

import android.content.Context;
import android.view.View;

public class AdBanner extends View {
	public AdBanner(Context context, int width, int height) {
		super(context);
	}

	public void setAppKey(String appKey) {
	}

	/** The banner asks for an ad once it has a listener; there is never one. */
	public void setRecevieAdListener(RecevieAdListener listener) {
		listener.onFailedToRecevieAd(this);
	}
}
