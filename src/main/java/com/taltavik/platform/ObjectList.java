/*
 * Wraps a raw `Vector` with append, indexed read, removal of the first equal element, and removal
 * at index 0.
 */
package com.taltavik.platform;

import java.util.Vector;

public final class ObjectList {
	public Vector items = new Vector();

	public final void add(Object obj) {
		items.addElement(obj);
	}

	public final Object get(int index) {
		return items.elementAt(index);
	}

	public final void remove(Object obj) {
		items.removeElement(obj);
	}

	public final void removeFirst() {
		items.removeElementAt(0);
	}
}
