// Stand-in for the Smaato SOMA SDK, which can't be had here.
package com.smaato.SOMA;

public interface AdDownloader {
	enum MediaType {
		TXT
	}
}
