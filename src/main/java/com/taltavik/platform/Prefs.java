/*
 * Settings are opened on first use. get returns null for an absent key, and every set is flushed
 * immediately.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * String settings kept across runs. set writes through at once.
 */
public final class Prefs {
	static Preferences preferences;

	static Preferences preferences() {
		// Opened lazily because Gdx.app exists only once the application runs.
		if (preferences == null) preferences = Gdx.app.getPreferences("com.taltavik.runner");
		return preferences;
	}

	public static String get(String key) {
		return preferences().contains(key) ? preferences().getString(key) : null;
	}

	public static void set(String key, String value) {
		preferences().putString(key, value);
		preferences().flush();
	}
}
