package com.esotericsoftware.jsonbeans;

import java.util.ArrayList;

/**
 * Keeps an ObjectMap's entries in insertion order by shadowing the key set with a list. put
 * appends only unseen keys and remove drops a key from both structures, so the list and the map
 * keep the same keys. Iteration, values and toString walk that list by index and look each key up
 * in the map. Removing through an iterator goes through this class's remove, which shifts the
 * list, and the iterator steps its index back to match.
 */
public class OrderedMap<K, V> extends ObjectMap<K, V> {
	/**
	 * Holds each key once, in the order it was first put; a lookup by index here is how every
	 * iterator reaches the next key.
	 */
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
		return new Entries(this) {
			protected void advance() {
				nextIndex++;
				// map.size can stand in for keys.size() because put and remove keep both counts
				// equal.
				hasNext = nextIndex < map.size;
			}

			public ObjectMap.Entry next() {
				entry.key = keys.get(nextIndex);
				entry.value = map.get(entry.key);
				advance();
				return entry;
			}

			public void remove() {
				map.remove(entry.key);
				// The removal shifts every later key down one slot, so stepping back makes the
				// next call read the key that moved into the freed slot.
				nextIndex--;
			}
		};
	}

	public Keys<K> keys() {
		return new Keys(this) {
			protected void advance() {
				nextIndex++;
				hasNext = nextIndex < map.size;
			}

			public Object next() {
				Object key = keys.get(nextIndex);
				advance();
				return key;
			}

			public void remove() {
				// next has already advanced, so the key it last returned sits at nextIndex - 1.
				map.remove(keys.get(nextIndex - 1));
				nextIndex--;
			}
		};
	}

	/** @return The ordered keys for this map. Note this list is live and will change when this map is modified. */
	public ArrayList<K> orderedKeys() {
		return keys;
	}

	public V put(K key, V value) {
		// A key that is already present keeps its original position; only its value is replaced.
		if (!containsKey(key)) keys.add(key);
		return super.put(key, value);
	}

	public V remove(K key) {
		// The list removal scans linearly, so removing from a large map costs time proportional to
		// its size.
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
		return new Values(this) {
			protected void advance() {
				nextIndex++;
				hasNext = nextIndex < map.size;
			}

			public Object next() {
				Object value = map.get(keys.get(nextIndex));
				advance();
				return value;
			}

			public void remove() {
				map.remove(keys.get(nextIndex - 1));
				nextIndex--;
			}
		};
	}
}
