// Plain stand-in for the iFlytek speech SDK (a speech service): creating the utility does nothing else; no speech service is here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private SpeechUtility() {
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
