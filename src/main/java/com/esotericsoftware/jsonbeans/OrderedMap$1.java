package com.esotericsoftware.jsonbeans;

class OrderedMap$1 extends ObjectMap.Entries {
	final OrderedMap this$0;

	   OrderedMap$1(OrderedMap outer, ObjectMap map) {
	      super(map);
	      this$0 = outer;
	   }

	/**
	 * Iteration ends once nextIndex reaches the map size.
	 */
	protected void advance() {
		nextIndex++;
		hasNext = nextIndex < map.size;
	}

	/**
	 * Takes the key at nextIndex from the ordered list, then looks its value up in the map.
	 */
	public ObjectMap.Entry next() {
		entry.key = this$0.keys.get(nextIndex);
		entry.value = map.get(entry.key);
		advance();
		return entry;
	}

	public void remove() {
		map.remove(entry.key);
		nextIndex--;
	}
}
