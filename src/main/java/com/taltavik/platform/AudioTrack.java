package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * A looping music track, path + ".wav". Every live track is listed in tracks.
 */
public final class AudioTrack {
	public static ObjectList tracks = new ObjectList();
	Music music;
	boolean paused;

	public AudioTrack(int volume, String path) {
		if (path.startsWith("/")) path = path.substring(1);
		music = Gdx.audio.newMusic(Gdx.files.internal(path + ".wav"));
		music.setLooping(true);
		music.setVolume(volume / 100.0f);
		tracks.add(this);
	}

	public void play() {
		music.play();
	}

	public void stop() {
		music.stop();
	}

	/** Only a playing track is paused, so resume restarts only what pause stopped. */
	public void pause() {
		paused = music.isPlaying();
		music.pause();
	}

	public void resume() {
		if (paused) music.play();
		paused = false;
	}

	public void dispose() {
		music.dispose();
		tracks.remove(this);
	}
}
