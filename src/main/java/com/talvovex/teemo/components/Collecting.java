/*
 * Artemis component for timed resource collection. The caller lowers currentTimeOut each frame and
 * calls next, which pays out amount each time the timer runs out and rearms it by adding timeOut.
 * A total caps the sum paid across calls unless it equals INFINITY_TOTAL. recycle resets the
 * counters with a new total and marks the component recycled. Two optional after-out commands are
 * only stored here.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.components.Touchable.TouchableCommand;
import com.talvovex.teemo.components.Visual.VisualCommand;

public class Collecting extends Component {

	/**
	 * Total value meaning collection has no cap.
	 */
	public static final int INFINITY_TOTAL = -1;

	private float timeOut = 0;
	private int kind = 0;
	private int amount = 0;
	private int total = 0;
	private VisualCommand afterOutVisualCommand = null;
	private TouchableCommand afterOutTouchableCommand = null;

	private float currentTimeOut = 0;
	private int collectedAmount = 0;
	private boolean recycled = false;

	public Collecting(int kind, float timeOut, int amount, int total) {
		super();
		setup(kind, timeOut, amount, total);
		// The timer starts full, so the first payout needs one whole timeOut of elapsed time.
		this.currentTimeOut = this.timeOut;
	}

	public void decreaseCurrentTimeOut(float value) {
		this.currentTimeOut -= value;
	}

	public TouchableCommand getAfterOutTouchableCommand() {
		return afterOutTouchableCommand;
	}

	public VisualCommand getAfterOutVisualCommand() {
		return afterOutVisualCommand;
	}

	public int getAmount() {
		return amount;
	}

	public int getCollectedAmount() {
		return collectedAmount;
	}

	public float getCurrentTimeOut() {
		return currentTimeOut;
	}

	public int getKind() {
		return kind;
	}

	public float getTimeOut() {
		return timeOut;
	}

	public int getTotal() {
		return total;
	}

	public boolean isFinish() {
		return this.currentTimeOut <= 0;
	}

	public boolean isRecycled() {
		return this.recycled;
	}

	/**
	 * Returns 0 unless the timer has expired. Adding timeOut instead of resetting keeps the
	 * overshoot: -0.2 with timeOut 1 becomes 0.8. It pays at most once per call even if several
	 * periods have passed.
	 */
	public int next() {
		int collectedMoney = 0;
		if (this.currentTimeOut <= 0) {
			this.currentTimeOut += this.timeOut;
			boolean limitedTotal = this.total != INFINITY_TOTAL
					&& this.collectedAmount <= this.total;
			if (limitedTotal) {
				// Pays only the remainder: with total 10, collected 8 and amount 5 it returns 2
				// and collected becomes 10. Later calls then return 0.
				if (this.collectedAmount + this.amount > this.total) {
					collectedMoney = this.total - this.collectedAmount;
					this.collectedAmount = this.total;
				} else {
					this.collectedAmount += this.amount;
					collectedMoney = this.amount;
				}
			} else {
				collectedMoney = this.amount;
			}
		}
		return collectedMoney;
	}

	/**
	 * Setting currentTimeOut to 0 makes the next call to next pay out immediately.
	 */
	public void recycle(int total) {
		this.total = total;
		this.collectedAmount = 0;
		this.currentTimeOut = 0;
		this.recycled = true;
	}

	public Collecting setAfterOutTouchableCommand(
			TouchableCommand afterOutTouchableCommand) {
		this.afterOutTouchableCommand = afterOutTouchableCommand;
		return this;
	}

	public Collecting setAfterOutVisualCommand(
			VisualCommand afterOutVisualCommand) {
		this.afterOutVisualCommand = afterOutVisualCommand;
		return this;
	}

	private void setup(float timeOut, int amount) {
		setup(amount);
		this.timeOut = timeOut;
	}

	public void setup(int amount) {
		this.amount = amount;
	}

	/**
	 * The private overloads chain, so the public setup(int) changes only amount.
	 */
	private void setup(int kind, float timeOut, int amount, int total) {
		setup(timeOut, amount);
		this.kind = kind;
		this.total = total;
	}
}
