package com.obbevel.quadromino;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obbevel.common.sound.SoundEvent;
import com.obbevel.common.ui.TileType;

/**
 * Drawables loaded on first use, and the maps from tile types and sound events to the case
 * numbers of Quadromino's switches.
 */
final class ResourceCache {
    final Context context;
    Drawable shadowDrawable, altShadowDrawable;
    Drawable bonus0Drawable, bonus1Drawable, bonus2Drawable, bonus3Drawable, bonus4Drawable;
    Drawable ball0Drawable, iconDrawable;

    private static int[] tileCases, soundCases;

    ResourceCache(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Case ordinal + 1 for every tile type; getTileDrawable handles only some of them.
     */
    static int[] tileSwitchMap() {
        if (tileCases == null) {
            final int[] cases = new int[TileType.values().length];
            for (int i = 0; i < cases.length; ++i) {
                cases[i] = i + 1;
            }
            tileCases = cases;
        }
        return tileCases;
    }

    static int[] soundSwitchMap() {
        if (soundCases == null) {
            final int[] cases = new int[SoundEvent.values().length];
            cases[SoundEvent.START.ordinal()] = 1;
            cases[SoundEvent.COMBO.ordinal()] = 2;
            cases[SoundEvent.PLACEMENT.ordinal()] = 3;
            cases[SoundEvent.GAME_OVER.ordinal()] = 4;
            soundCases = cases;
        }
        return soundCases;
    }
}
