/*
 * Wraps a raw `Hashtable` from keys to objects. `put` logs before replacing an existing key, and
 * `values` copies the current values into a new array in the table's enumeration order.
 */
package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Dictionary {
	public Hashtable map = new Hashtable();

	/**
	 * `Hashtable` throws `NullPointerException` for a null key, and `put` does the same for a null
	 * value.
	 */
	public final Object get(Object key) {
		return map.get(key);
	}

	public final void put(Object key, Object obj) {
		if (map.containsKey(key)) {
			Debug.log("DictionaryKeyValue: key (" + key + ") exists already, replacing", (short) 2);
		}
		map.put(key, obj);
	}

	public final boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	public final Object[] values() {
		Enumeration enumeration = map.elements();
		Object[] values = new Object[map.size()];
		int index = 0;
		while (enumeration.hasMoreElements()) {
			values[index] = enumeration.nextElement();
			index++;
		}
		return values;
	}
}
