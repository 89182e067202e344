/*
 * Static holder for game audio. playSound plays at once, playSoundQueue limits repeats of the same
 * Sound, and setMusic keeps a single looping track. Both sound paths check Config.isSoundEnable
 * first, and music follows Config.isMusicEnable. The queue only drains when update is called, so
 * without regular update calls a queued sound stays blocked.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.LinkedList;

public class AudioManager {

	private static Music currentMusic = null;

	/* Handle queue sounds */
	private static final int MAX_OCCURS_SAME_SOUND_IN_QUEUE = 1;
	private static final long MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE = 250;
	private static LinkedList<Sound> queue = new LinkedList<Sound>();
	private static long lastTime = System.currentTimeMillis();

	public static void init() {

	}

	public static void playSound(Sound sound) {
		if (Config.isSoundEnable()) {
			playSound(sound, false);
		}
	}

	private static boolean playSound(Sound sound, boolean useQueue) {
		boolean result = false;
		if (useQueue) {
			int count = 0;
			// Counting stops at the cap. With a cap of 1, any copy of this Sound still in the
			// queue blocks playing, and false is returned.
			for (Sound queueSound : queue) {
				if (queueSound == sound) {
					count++;
				}
				if (count >= MAX_OCCURS_SAME_SOUND_IN_QUEUE) {
					break;
				}
			}

			if (count < MAX_OCCURS_SAME_SOUND_IN_QUEUE) {
				sound.play();
				queue.addLast(sound);
				result = true;
			}
		} else {
			sound.play();
			result = true;
		}

		return result;
	}
	
	public static boolean playSoundQueue(Sound sound) {
		if (Config.isSoundEnable()) {
			return playSound(sound, true);
		} else {
			return false;
		}
	}

	public static void setMusic(Music music) {

		// Passing the track that is already set leaves it running instead of restarting it.
		if (currentMusic != null && currentMusic != music) {
			currentMusic.stop();
		}
		currentMusic = music;
		toogleMusic(Config.isMusicEnable());
	}

	public static void toogleMusic(boolean b) {
		if (currentMusic != null) {
			// A track that is already playing is left alone. Turning music off only pauses, so
			// turning it back on resumes from that point.
			if (b && !currentMusic.isPlaying()) {
				currentMusic.setLooping(true);
				currentMusic.play();
			} else if (!b) {
				currentMusic.pause();
			}
		}
	}

	/* Handle queued sounds */
	public static void update() {
		// Check if we need to poll the current sounds
		long thisTime = System.currentTimeMillis();
		// One entry leaves the queue per full 250 ms since lastTime, so 600 ms elapsed gives a
		// count of 2.
		long count = (thisTime - lastTime)
				/ MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE;

		while (!queue.isEmpty() && count > 0) {
			queue.removeFirst();
			count--;
		}

		// When the queue emptied first, lastTime moves to now; otherwise it advances by the
		// whole intervals that were spent, keeping the unspent remainder for the next call.
		if (count > 0) {
			lastTime = thisTime;
		} else {
			lastTime = thisTime - (thisTime - lastTime) % MILISECONDS_TO_REMOVE_A_SOUND_FROM_QUEUE;
		}
	}
}
