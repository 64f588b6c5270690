/*
 * Stand-in for com.iflytek.cloud.SpeechSynthesizer of the iFlytek MSC speech SDK (a vendor jar,
 * not on Maven Central). Only the members com.lornerix.util.SpeechUtil calls. It does not
 * synthesise speech: startSpeaking records the text (getSpokenTexts(), and the log under tag
 * "SpeechSynthesizer") and reports begin and completion to the listener at once.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {

	private static final String TAG = "SpeechSynthesizer";

	private static final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer();
	}

	/**
	 * The texts asked to be spoken, oldest first (the live list; it may be cleared).
	 */
	public static List<String> getSpokenTexts() {
		return spokenTexts;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	/**
	 * @return 0 (success)
	 */
	public int startSpeaking(String text, SynthesizerListener listener) {
		spokenTexts.add(text);
		Log.i(TAG, "speak: " + text);
		if (listener != null) {
			listener.onSpeakBegin();
			listener.onCompleted(null);
		}
		return 0;
	}
}
