// Stand-in for the MobFox SDK, which can't be had here.
package com.mobfox.sdk;

public class RequestException extends Exception {
	public RequestException(String message) {
		super(message);
	}
}
