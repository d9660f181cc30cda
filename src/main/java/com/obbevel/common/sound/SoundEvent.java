/*
 * The ordinals index SoundEffects' sound table: START 0, PLACEMENT 1, GAME_OVER 2, COMBO 3;
 * reordering changes what a raw number plays.
 */
package com.obbevel.common.sound;

/**
 * Game events with a sound; SoundEffects.play takes their ordinal.
 */
public enum SoundEvent {
	START,
	PLACEMENT,
	GAME_OVER,
	COMBO
}
