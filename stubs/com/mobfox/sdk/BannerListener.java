// Stand-in for the MobFox SDK, which can't be had here.
package com.mobfox.sdk;

public interface BannerListener {
	void adClicked();

	void bannerLoadFailed(RequestException requestException);

	void bannerLoadSucceeded();

	void noAdFound();
}
