/*
 * Holds a queue of timed text notices, each NoticeLine counting its own live time down to zero.
 * The component supplies a default live time and a dx, dy offset. Every add stamps a new line with
 * the current default live time.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.LinkedList;

public class Noticer extends Component {

	/**
	 * Each line is finished once decreaseLiveTime has brought its live time to exactly zero.
	 */
	public static class NoticeLine {
		private String message = "";
		private float liveTime = 0;
		private boolean repeat = false;
		private boolean playSelectionNotWorking = false;

		/**
		 * @param liveTime
		 *            must >= 0
		 */
		public NoticeLine(String message, float liveTime, boolean repeat,
				boolean playSelectionNotWorking) {
			this.message = message;
			this.liveTime = liveTime;
			this.repeat = repeat;
			this.playSelectionNotWorking = playSelectionNotWorking;
			// The check runs after the assignments, so a negative value throws an Error instead of
			// creating a line.
			if (this.liveTime < 0) {
				throw new Error("Live time must not be negative");
			}
		}

		/**
		 * The result is clamped at zero so that isFinish, which tests for exact equality with 0,
		 * becomes true. For example, 0.1 minus a 0.3 delta stores 0, not -0.2.
		 */
		public void decreaseLiveTime(float delta) {
			liveTime -= delta;
			if (liveTime < 0)
				liveTime = 0;
		}

		public float getLiveTime() {
			return liveTime;
		}

		public String getMessage() {
			return message;
		}

		public boolean isFinish() {
			return liveTime == 0;
		}

		public boolean isPlaySelectionNotWorking() {
			return playSelectionNotWorking;
		}

		public boolean isRepeat() {
			return repeat;
		}

		/**
		 * Unlike the constructor, this setter does not reject negative values.
		 */
		public void setLiveTime(float liveTime) {
			this.liveTime = liveTime;
		}

		public void setRepeat(boolean repeat) {
			this.repeat = repeat;
		}
	}

	private float liveTime = 0;
	private float dx = 0;
	private float dy = 0;

	private LinkedList<NoticeLine> lines = new LinkedList<Noticer.NoticeLine>();

	public Noticer(float liveTime, float dx, float dy) {
		setup(liveTime, dx, dy);
	}

	/**
	 * The line copies the default live time at this moment, so a later setup call does not change
	 * lines already queued.
	 */
	public void add(String message) {
		lines.add(new NoticeLine(message, liveTime, false, false));
	}

	public void add(String message, boolean repeat,
			boolean playSelectionNotWorking) {
		lines.add(new NoticeLine(message, liveTime, repeat,
				playSelectionNotWorking));
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}

	/**
	 * Returns the live list itself, so callers can remove or reorder lines in place.
	 */
	public LinkedList<NoticeLine> getLines() {
		return lines;
	}

	public float getLiveTime() {
		return liveTime;
	}

	public int getNumLines() {
		return lines.size();
	}

	public void setup(float liveTime, float dx, float dy) {
		this.liveTime = liveTime;
		this.dx = dx;
		this.dy = dy;
	}
}
