/*
 * Stores one int in encoded form. set scales and offsets the value with a seed derived from the
 * previous encoded value, and records a checker. get reverses the encoding and throws an Error
 * when the result does not match the checker.
 */
package com.talvovex.teemo.common;

public class EncryptInt {
	EncryptInt() {

	}

	public EncryptInt(int v) {

		set(v);
	}

	private int[] x = new int[1];
	private int seed = 0;
	private transient int checker = -1;

	private static int encrypt(int x, int seed) {
		return x * 22 - 7 + 123 + seed;
	}

	private static int decrypt(int x, int seed, int checker) {
		int result = (x - 123 - seed + 7) / 22;
		if (checker >= 0) {
			int check = result + seed;
			if (check < 0) {
				check *= -1;
			}
			if (check != checker) {				
				Global.platformSpecific.showBackgroundMessage(S.hack_detached);
				throw new Error("Hacked");
			}
		}
		return result;
	}

	public void decrease(int v) {
		increase(-v);
	}

	public int get() {
		return decrypt(x[0], seed, checker);
	}

	public void increase(int v) {
		set(decrypt(x[0], seed, checker) + v);
	}

	public void set(int v) {

		// The seed is recomputed from the old encoded value on every write: new EncryptInt(5)
		// stores 226 with seed 0, then set(7) uses seed 46 and stores 316.
		if (seed > 0) {
			seed = (x[0] % 50) * -1;
		} else {
			seed = x[0] % 60;
		}
		
		x[0] = encrypt(v, seed);
		
		checker = seed + v;
		if (checker < 0) {
			checker *= -1;
		}
	}

	@Override
	public String toString() {
		return String.valueOf(get());
	}
}
