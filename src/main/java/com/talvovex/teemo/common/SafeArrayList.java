/*
 * Keeps items in a list that can be added to and removed from while a caller walks it with
 * beginIterating, hasNext, next and endIterating. Each node carries a flag, and a node is still
 * due in the current pass while its flag differs from currentFlag. next marks a node done by
 * copying currentFlag into it, and endIterating flips currentFlag so every node is due again in
 * the following pass.
 */
package com.talvovex.teemo.common;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * See SafeLinkedList
 * @param <E>
 * @see SafeLinkedList
 */
public class SafeArrayList<E>
{
	private class Node
	{
		private E value;
		private boolean flag = false;

		private Node(E value, boolean flag)
		{
			this.value = value;
			this.flag = flag;
		}
	}

	private ArrayList arrayList = new ArrayList();
	private boolean currentFlag = false;
	private boolean isModified = false;
	private boolean isIterating = false;
	private int size = 0;
	private int iteratedCount = 0;
	private int currentIndex = 0;
	private Node currentNode = null;

	public void add(E o)
	{
		isModified = true;
		size++;
		// New items get the opposite flag so the current or next pass still visits them.
		arrayList.add(new Node(o, !currentFlag));
	}

	public void beginIterating()
	{
		if (isIterating)
		{
			throw new Error(
					"Can not begin iterating while iterating, must end iterating first");
		}
		else
		{
			isIterating = true;
			isModified = false;
			iteratedCount = 0;
			currentIndex = 0;
		}
	}

	public void endIterating()
	{
		isIterating = false;
		if (currentIndex < size) // We have not iterated all
		{
			// An early stop leaves some nodes unmarked; marking all of them first means the flip
			// below leaves every node due.
			for (Node node : (ArrayList<Node>) arrayList)
			{
				node.flag = currentFlag;
			}
		}
		currentFlag = !currentFlag;
	}

	public boolean hasNext()
	{
		if (!isModified && iteratedCount == size)
		{
			return false;
		}
		else
		{
			if (size <= 0)
			{
				return false;
			}
			else
			{
				// After any add or remove the scan restarts at index 0, because a removal shifts
				// indices. Nodes already visited are skipped by their flag.
				if (isModified)
				{
					isModified = false;
					currentIndex = 0;
				}

				Node node = null;
				currentNode = null;
				while(currentIndex < size)
				{
					// For example, with [a, b] both due, the first call stops at a; after next
					// marks a, the second call steps past it to b, and the third reaches index 2
					// and returns false.
					node = (Node)arrayList.get(currentIndex);
					if (node.flag != currentFlag)
					{
						currentNode = node;
						break;
					}
					else
					{
						currentIndex++;
					}
				}
				return (currentNode != null);
			}
		}
	}

	public E next()
	{
		currentNode.flag = currentFlag;
		return currentNode.value;
	}

	public boolean remove(E o)
	{
		for (Iterator it = arrayList.iterator(); it.hasNext();)
		{
			Node node = (Node) it.next();
			// equals is called on each stored value, so the stored values must not be null. Only
			// the first match is removed.
			if (node.value.equals(o))
			{
				isModified = true;
				size--;
				it.remove();
				return true;
			}
		}
		return false;
	}
}
