package com.esotericsoftware.jsonbeans;

class OrderedMap$2 extends ObjectMap.Keys {
	final OrderedMap this$0;

	   OrderedMap$2(OrderedMap outer, ObjectMap map) {
	      super(map);
	      this$0 = outer;
	   }

	protected void advance() {
		nextIndex++;
		hasNext = nextIndex < map.size;
	}

	public Object next() {
		Object key = this$0.keys.get(nextIndex);
		advance();
		return key;
	}

	public void remove() {
		// nextIndex - 1 is the key most recently returned by next.
		map.remove(this$0.keys.get(nextIndex - 1));
		nextIndex--;
	}
}
