/*
 * Factory interface returning an Artemis component; Generating keeps a list of these.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public interface ComponentCreator {
	public Component create();
}
