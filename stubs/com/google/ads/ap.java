// Stand-in for the ads SDK's Base64 encoder of the bytes ak reports.
package com.google.ads;

import java.util.Base64;

public class ap {
	public static String a(byte[] data, boolean urlSafe) {
		return (urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder()).encodeToString(data);
	}
}
