package com.esotericsoftware.jsonbeans;

import java.util.ArrayList;

/**
 * ObjectMap that also keeps its keys in insertion order in a list. The list and the hash table
 * must always hold the same keys.
 */
public class OrderedMap<K, V> extends ObjectMap<K, V> {
	final ArrayList<K> keys;

	/** Creates a new ordered map. */
	public OrderedMap() {
		keys = new ArrayList();
	}

	/** Creates a new ordered map. */
	public OrderedMap(int initialCapacity) {
		super(initialCapacity);
		keys = new ArrayList(initialCapacity);
	}

	/** Creates a new ordered map. */
	public OrderedMap(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
		keys = new ArrayList(initialCapacity);
	}

	public void clear() {
		keys.clear();
		super.clear();
	}

	public Entries<K, V> entries() {
		// These iterators walk the key list by index instead of the hash table, so they give
		// insertion order.
		return new OrderedMap$1(this, this);
	}

	public Keys<K> keys() {
		return new OrderedMap$2(this, this);
	}

	/** @return The ordered keys for this map. Note this list is live and will change when this map is modified. */
	public ArrayList<K> orderedKeys() {
		return keys;
	}

	public V put(K key, V value) {
		// Only new keys are appended, so putting an existing key again never moves or duplicates
		// it.
		if (!containsKey(key)) keys.add(key);
		return super.put(key, value);
	}

	public V remove(K key) {
		// Removing from the list costs time linear in the number of keys.
		keys.remove(key);
		return super.remove(key);
	}

	public String toString() {
		if (size == 0) return "{}";
		StringBuilder buffer = new StringBuilder(32);
		buffer.append('{');
		ArrayList<K> keys = this.keys;
		int n = keys.size();
		for (int i = 0; i < n; i++) {
			K key = keys.get(i);
			if (i > 0) buffer.append(", ");
			buffer.append(key);
			buffer.append('=');
			buffer.append(get(key));
		}
		buffer.append('}');
		return buffer.toString();
	}

	public Values<V> values() {
		return new OrderedMap$3(this, this);
	}
}
