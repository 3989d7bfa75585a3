/*
 * Runs Dictionary and ObjectList through their public calls, on the game statics that GdxTest
 * boots before each test.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

/** Dictionary and ObjectList. */
public class PlatformTest extends GdxTest {
    @Test
    public void dictionaryReplacesAKeyAndListsEachValueOnce() {
        Dictionary d = new Dictionary();
        d.put("a", 1);
        d.put("b", 2);
        // Putting "a" a second time replaces 1 with 3, so values() must hold only 2 and 3.
        d.put("a", 3);
        assertEquals(3, d.get("a"));
        assertNull(d.get("c"));
        Object[] values = d.values();
        // Sorting makes the check independent of the order values() returns.
        Arrays.sort(values);
        assertEquals("[2, 3]", Arrays.toString(values));
    }

    @Test
    public void objectListRemovesByObjectAndFromTheFrontAndRejectsBadIndices() {
        ObjectList list = new ObjectList();
        list.add("a");
        list.add("b");
        list.add("c");
        list.remove("b");
        // With "b" gone, the front is "a", so only "c" remains.
        list.removeFirst();
        assertEquals("[c]", list.items.toString());
        list.removeFirst();
        // The list is now empty, so both calls must throw.
        assertThrows(ArrayIndexOutOfBoundsException.class, list::removeFirst);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> list.get(0));
    }
}
