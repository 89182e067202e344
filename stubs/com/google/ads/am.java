// Stand-in for the ads SDK's decoder of ak's hidden data: it holds and decodes nothing, and refuses every call.
package com.google.ads;

public class am {
	public static byte[] a(String data) throws a {
		throw new a();
	}

	public static byte[] a(byte[] data, String key) throws a, ao {
		throw new a();
	}

	public static class a extends Exception {
	}
}
