/*
 * Thin wrapper over one private SharedPreferences file shared by all the games, so keys must not
 * clash. Getters return the default when a key is missing; each setter or remove opens an editor
 * and applies at once, which updates memory immediately and writes to disk in the background.
 */
package com.obbevel.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The games' stored values, in one preferences file.
 */
public final class Prefs {

	final SharedPreferences preferences;

	public Prefs(Context context) {
		preferences = context.getSharedPreferences("obbevel", Context.MODE_PRIVATE);
	}

	public final int getInt(String key, int defaultValue) {
		// A key stored under another type makes a getter throw ClassCastException.
		return preferences.getInt(key, defaultValue);
	}

	public final void setInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public final void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public final String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public final void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public final void remove(String key) {
		preferences.edit().remove(key).apply();
	}

}
