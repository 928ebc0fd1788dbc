// Stand-in for the AdFeiwo banner SDK's listener, which can't be had here.
package com.adfeiwo.ad.banner;

public interface RecevieAdListener {
	void onFailedToRecevieAd(AdBanner adBanner);

	void onSucessedRecevieAd(AdBanner adBanner);
}
