// Stand-in for the Smaato SOMA SDK, which can't be had here.
package com.smaato.SOMA;

public interface AdListener {
	void onFailedToReceiveAd(AdDownloader adDownloader, ErrorCode errorCode);

	void onReceiveAd(AdDownloader adDownloader, SOMAReceivedBanner banner);
}
