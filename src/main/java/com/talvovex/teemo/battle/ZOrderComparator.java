/*
 * Orders entities by ascending Z, read through the editor's transformMapper, returning -1, 0 or 1.
 * Equal Z values return 0, so Collections.sort keeps their existing list order.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;

import java.util.Comparator;

class ZOrderComparator implements Comparator {
	final EditorSystem editor;

	ZOrderComparator(EditorSystem editor) {
		this.editor = editor;
	}

	public int compareByZ(Entity e1, Entity e2) {
		float z1 = editor.transformMapper.get(e1).getZ();
		float z2 = editor.transformMapper.get(e2).getZ();
		if (z1 > z2)
			return 1;
		else if (z1 < z2)
			return -1;
		else
			return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByZ((Entity) o1, (Entity) o2);
	}
}
