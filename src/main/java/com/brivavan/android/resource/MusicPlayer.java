/*
 * init() loads one Music per path and sets its looping; play and stop look a track up by name and
 * act only on tracks that loaded.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Music tracks, found like sounds (see SoundPlayer.find). Without an audio device nothing is
 * loaded or played.
 */
public class MusicPlayer {
	public static String[] paths = new String[0];
	public static Music[] musics = new Music[0];

	/**
	 * loops must be parallel to musicPaths. A load that throws leaves that slot null and is only
	 * logged.
	 */
	public static void init(String[] musicPaths, boolean[] loops) {
		paths = musicPaths;
		musics = new Music[paths.length];
		for (int i = 0; i < paths.length; i++) {
			if (Gdx.audio != null)
				try {
					musics[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i]));
					musics[i].setLooping(loops[i]);
				} catch (Exception e) {
					Gdx.app.log("MusicPlayer", "no music " + paths[i]);
				}
		}
	}

	/**
	 * Takes an index into the order given to init(), not a name.
	 */
	public static void setVolume(int index, float v) {
		if (musics[index] != null)
			musics[index].setVolume(v);
	}

	public static void play(String name) {
		int i = SoundPlayer.find(paths, name);
		if (i >= 0 && musics[i] != null)
			musics[i].play();
	}

	public static void stop(String name) {
		int i = SoundPlayer.find(paths, name);
		if (i >= 0 && musics[i] != null)
			musics[i].stop();
	}
}
