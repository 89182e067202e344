// Stand-in for the easy-facebook SDK's account data.
package com.easy.facebook.android.data;

public class User {
	private String first_name;

	public String getFirst_name() {
		return first_name;
	}
}
