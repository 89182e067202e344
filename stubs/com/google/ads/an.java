// Stand-in for the ads SDK's table of ak's hidden data: it holds none.
package com.google.ads;

public class an {
	public static String a() {
		return "";
	}

	public static String b() {
		return "";
	}

	public static String c() {
		return "";
	}

	public static String d() {
		return "";
	}

	public static String e() {
		return "";
	}

	public static String f() {
		return "";
	}

	public static String g() {
		return "";
	}

	public static String h() {
		return "";
	}

	public static String i() {
		return "";
	}

	public static String j() {
		return "";
	}

	public static String k() {
		return "";
	}

	public static String l() {
		return "";
	}
}
