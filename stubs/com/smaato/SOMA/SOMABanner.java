// Stand-in for the Smaato SOMA SDK, which can't be had here: a view that shows no ad.
package com.smaato.SOMA;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SOMABanner extends View implements AdDownloader {
	private AdListener listener;

	public SOMABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefresh(boolean autoRefresh) {
	}

	public void addAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void setMediaType(MediaType mediaType) {
	}

	public void setAdSpaceId(int adSpaceId) {
	}

	public void setPublisherId(int publisherId) {
	}

	public void setLocationUpdateEnabled(boolean enabled) {
	}

	/** There is never an ad: the listener hears that the load failed. */
	public void asyncLoadNewBanner() {
		listener.onFailedToReceiveAd(this, ErrorCode.NO_AD_AVAILABLE);
	}
}
