/*
 * Single shared looping music player. init pauses any current music and creates a player for the
 * new resource; restart rewinds to the start and plays; the static stop pauses without releasing.
 * Every method checks for a null player first.
 */
package com.obbevel.common.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The game's looping background music.
 */
public final class MusicPlayer {

	static final MusicPlayer instance = new MusicPlayer();

	MediaPlayer player;

	public static MusicPlayer getInstance() {
		return instance;
	}

	/**
	 * MediaPlayer.create gives null when the sound can't be read; the game then plays silently.
	 */
	public final void init(Context context, int resId) {
		// Pauses the old player before its reference is replaced.
		stop();
		player = MediaPlayer.create(context, resId);
		if (player != null) {
			player.setLooping(true);
		}
	}

	/**
	 * Plays the music from its start.
	 */
	public final void restart() {
		if (player != null) {
			player.seekTo(0);
			player.start();
		}
	}

	public static void stop() {
		if (instance.player != null && instance.player.isPlaying()) {
			instance.player.pause();
		}
	}

}
