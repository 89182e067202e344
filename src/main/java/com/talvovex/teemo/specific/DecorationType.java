/*
 * Lists map decoration kinds and the property key that stores one.
 */
package com.talvovex.teemo.specific;

public enum DecorationType {
	Error, Lake0, Cave0, FlagHolder0;

	public final static String DECORATION_TYPE_KEY = "doNOTchange_decoration_type";
}
