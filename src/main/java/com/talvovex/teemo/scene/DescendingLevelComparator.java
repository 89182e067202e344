/*
 * Orders level file handles by their names read as integers, highest number first.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.files.FileHandle;

import java.util.Comparator;

class DescendingLevelComparator implements Comparator {
	final LevelChooseScene scene;

	DescendingLevelComparator(LevelChooseScene scene) {
		this.scene = scene;
	}

	/**
	 * Subtracts a from b so larger numbers come first: names "3" and "7" give 7 - 3 = 4, which
	 * puts "7" ahead of "3". A name that is not an integer throws NumberFormatException.
	 */
	public int compareLevels(FileHandle a, FileHandle b) {
		int levelA = Integer.parseInt(a.name());
		int levelB = Integer.parseInt(b.name());
		return levelB - levelA;
	}
    @Override
	public int compare(Object o1, Object o2) {
		return compareLevels((FileHandle) o1, (FileHandle) o2);
	}
}
