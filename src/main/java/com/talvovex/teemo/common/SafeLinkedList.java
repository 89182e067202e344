package com.talvovex.teemo.common;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * To iterate an ArrayList or LinkedList, we can not modify its elements while
 * iterating otherwise ConcurrentModificationException will be thrown. With
 * SafeLinkedList, You can iterate it by calling following code:
 * 
 * <pre>
 * mySafeLinkedList.beginIterating();
 * while(mySafeLinkedList.hasNext())
 * {
 * 	E e = mySafeLinkedList.next();
 * }
 * mySafeLinkedList.endIterating();
 * </pre>
 * 
 * NOTE 1: You can still add new elements, and remove existing elements while
 * iterating, but these operations may not be processed correctly in the
 * current iterating.
 * <p>
 * 
 * NOTE 2: You can not begin iterating while there is any other iterating.
 * 
 * @param <E>
 */
public class SafeLinkedList<E> {
	/**
	 * Flag marks visited state: it differs from currentFlag until the element is returned in the
	 * current pass.
	 */
	private class Node {
		private E value;
		private boolean flag = false;

		private Node(E value, boolean flag) {
			this.value = value;
			this.flag = flag;
		}
	}

	private LinkedList linkedList = new LinkedList();
	private boolean currentFlag = false;
	private boolean isModified = false;
	private boolean isIterating = false;
	private int size = 0;
	private int iteratedCount = 0;
	private Iterator currentIterator = null;
	private Node currentNode = null;

	public void add(E o) {
		isModified = true;
		size++;
		// Added mid-pass with the unvisited flag so the ongoing pass still returns it.
		linkedList.add(new Node(o, !currentFlag));
	}

	public void beginIterating() {
		if (isIterating) {
			throw new Error(
					"Can not begin iterating while iterating, must end iterating first");
		} else {
			isIterating = true;
			isModified = false;
			iteratedCount = 0;
			// iteratedCount is reset here but never incremented, so the early exit in hasNext only
			// triggers while size is 0.
			currentIterator = linkedList.iterator();
		}
	}

	public void endIterating() {
		isIterating = false;
		// Leftover items mean mixed flags; resetting them all to currentFlag before the flip makes
		// every item unvisited for the next pass.
		if (currentIterator.hasNext()) { // We have not iterated all
			for (Node node : (LinkedList<Node>) linkedList) {
				node.flag = currentFlag;
			}
		}
		currentFlag = !currentFlag;
	}

	public boolean hasNext() {
		if (!isModified && iteratedCount == size) {
			return false;
		} else {
			if (size <= 0) {
				return false;
			} else {
				// Any add or remove during the pass replaces the iterator, avoiding
				// ConcurrentModificationException; flags skip already returned items.
				if (isModified) {
					isModified = false;
					currentIterator = linkedList.iterator();
				}

				Node node = null;
				currentNode = null;
				while (currentIterator.hasNext()) {
					node = (Node) currentIterator.next();
					if (node.flag != currentFlag) {
						currentNode = node;
						break;
					}
				}
				return (currentNode != null);
			}
		}
	}

	/**
	 * Call only after hasNext() returned true; marking the node visited keeps it from being
	 * returned again this pass.
	 */
	public E next() {
		currentNode.flag = currentFlag;
		return currentNode.value;
	}

	/**
	 * Removes only the first element whose value equals o; a null stored value throws on equals.
	 */
	public boolean remove(Object o) {
		for (Iterator it = linkedList.iterator(); it.hasNext();) {
			Node node = (Node) it.next();
			if (node.value.equals(o)) {
				isModified = true;
				size--;
				it.remove();
				return true;
			}
		}
		return false;
	}
}
