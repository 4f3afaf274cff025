/*
 * Static playback hooks reached from Live_UnityInterface. play_destroyPlayer routes through
 * play_release, and play_isPlaying reports status as an int.
 */
package com.xd.boli.bolilivemodule;

import android.content.Context;

public class LiveManager_play {

	private static Context mContext;
	private static String playUrl;

	public static void play_init(Context mContext) {

	}

	public static void play_livePlay() {

	}

	public static void play_destroyPlayer() {

		play_release();
	}

	private static void play_prepare() {

	}

	private static void play_release() {

	}

	/**
	 * Returns 0 in every case. The int matches the int status methods in Live_UnityInterface.
	 */
	public static int play_isPlaying() {

		return 0;
	}
}
