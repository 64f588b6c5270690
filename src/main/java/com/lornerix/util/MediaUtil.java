/*
 * Plays a raw audio resource once and releases its player when playback ends.
 */
package com.lornerix.util;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaUtil {
	/**
	 * 播放raw中的音频
	 */
	public static void start(Context context, int rawId, MediaPlayer.OnCompletionListener listener) {
		MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
		// create returns null when the resource cannot be played; nothing then happens, and the
		// listener is never called.
		if (mediaPlayer == null) {
			return;
		}
		final MediaPlayer.OnCompletionListener callback = listener;
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (callback != null) {
					callback.onCompletion(mp);
				}
				// The player is released after the callback, so the callback still gets a usable
				// player.
				mp.release();
			}
		});
		mediaPlayer.start();
	}
}
