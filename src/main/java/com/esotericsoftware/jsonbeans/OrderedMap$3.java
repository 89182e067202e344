package com.esotericsoftware.jsonbeans;

class OrderedMap$3 extends ObjectMap.Values {
	final OrderedMap this$0;

	   OrderedMap$3(OrderedMap outer, ObjectMap map) {
	      super(map);
	      this$0 = outer;
	   }

	protected void advance() {
		nextIndex++;
		hasNext = nextIndex < map.size;
	}

	public Object next() {
		Object value = map.get(this$0.keys.get(nextIndex));
		advance();
		return value;
	}

	public void remove() {
		// nextIndex - 1 is the key whose value was most recently returned by next.
		map.remove(this$0.keys.get(nextIndex - 1));
		nextIndex--;
		hasNext = nextIndex < map.size;
	}
}
