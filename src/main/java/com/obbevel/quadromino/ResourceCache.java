/*
 * Holds the context drawables are loaded from and one field per tile drawable; a null field means
 * that drawable has not been loaded yet.
 */
package com.obbevel.quadromino;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables that getTileDrawable loads on first use.
 */
final class ResourceCache {
    final Context context;
    Drawable shadowDrawable, altShadowDrawable;
    Drawable bonus0Drawable, bonus1Drawable, bonus2Drawable, bonus3Drawable, bonus4Drawable;
    Drawable ball0Drawable, iconDrawable;

    ResourceCache(final Context context) {
        super();
        this.context = context;
    }
}
