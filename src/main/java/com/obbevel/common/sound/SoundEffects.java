/*
 * Loads one short sound per SoundEvent into a SoundPool and plays them by ordinal. init asks the
 * activity for each event's resource, and an id of 0 leaves that event silent. play must follow
 * init, and its argument must be a valid ordinal or the array index throws.
 */
package com.obbevel.common.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.obbevel.common.ObbevelActivity;

/**
 * The game's short sounds, one per SoundEvent.
 */
public final class SoundEffects {

	static final SoundEffects instance = new SoundEffects();

	SoundPool pool;

	int[] sounds;

	public static SoundEffects getInstance() {
		return instance;
	}

	public final void init(ObbevelActivity activity) {
		// At most four sounds play at once.
		pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		SoundEvent[] events = SoundEvent.values();
		sounds = new int[events.length];
		for (int i = 0; i < events.length; i++) {
			int resId = activity.getSoundResource(events[i]);
			// The ordinal is the index, so sounds[2] belongs to GAME_OVER. SoundPool loads
			// asynchronously, so a play soon after init may be silent.
			sounds[i] = resId == 0 ? 0 : pool.load(activity, resId, 1);
		}
	}

	/**
	 * Plays the sound of the event with this ordinal.
	 */
	public final void play(int event) {
		if (sounds[event] != 0) {
			pool.play(sounds[event], 1f, 1f, 1, 0, 1f);
		}
	}

}
