// Stand-in for the MobFox SDK, which can't be had here: a view that shows no ad.
package com.mobfox.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobFoxView extends View {
	public MobFoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view asks for an ad once it has a listener; the request always fails. */
	public void setBannerListener(BannerListener listener) {
		listener.bannerLoadFailed(new RequestException("no ad service here"));
	}

	public void pause() {
	}

	public void resume() {
	}
}
