// Stand-in for the ads SDK's wire-format helper: a field's tag from its number and wire type.
package com.google.ads;

public final class au {
	public static int a(int fieldNumber, int wireType) {
		return fieldNumber << 3 | wireType;
	}
}
