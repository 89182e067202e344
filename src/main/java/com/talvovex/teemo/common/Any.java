/*
 * Stores one value as its string form and converts it back on demand. Each constructor and set
 * overload writes the string, and getInt, getFloat and getBoolean parse it again on every call.
 */
package com.talvovex.teemo.common;

public class Any {

	private String data;

	public Any() {
		data = "";
	}

	public Any(float data) {
		set(data);
	}
	
	public Any(int data) {
		set(data);
	}
	
	public Any(String data) {
		set(data);
	}
	
	public Any(boolean data) {
		set(data);
	}

	public boolean getBoolean() {
		boolean b = false;
		if (Global.DEV_LEVELS) {
			try {
				b = Boolean.parseBoolean(data);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			b = Boolean.parseBoolean(data);
		}

		return b;

	}
	
	public float getFloat() {
		float result = 0;
		// When Global.DEV_LEVELS is set, a parse failure prints the stack trace and returns 0;
		// otherwise the NumberFormatException reaches the caller.
		if (Global.DEV_LEVELS) {
			try {
				result = Float.parseFloat(data);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			result = Float.parseFloat(data);
		}
		
		return result;
		
	}

	public int getInt() {
		int result = 0;
		if (Global.DEV_LEVELS) {
			try {
				// A value stored with set(1.5f) is held as "1.5", which Integer.parseInt rejects,
				// while set(2) read through getFloat gives 2.0.
				result = Integer.parseInt(data);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			result = Integer.parseInt(data);
		}
		
		return result;
		
	}

	public String getString() {
		return data;
	}

	public void set(float data) {
		this.data = String.valueOf(data);
	}
	
	public void set(int data) {
		this.data = String.valueOf(data);
	}
	
	public void set(String data) {
		this.data = data;
	}
	
	public void set(boolean data) {
		this.data = String.valueOf(data);
	}
}
