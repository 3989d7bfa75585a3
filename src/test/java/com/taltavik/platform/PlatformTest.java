package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

/** Job 16's Dictionary and ObjectList, and the platform helpers the jobs rest on. */
public class PlatformTest extends GdxTest {
    @Test
    public void dictionaryReplacesAKeyAndListsEachValueOnce() {
        Dictionary d = new Dictionary();
        d.put("a", 1);
        d.put("b", 2);
        d.put("a", 3);
        assertEquals(3, d.get("a"));
        assertNull(d.get("c"));
        Object[] values = d.values();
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
        list.removeFirst();
        assertEquals("[c]", list.items.toString());
        list.removeFirst();
        assertThrows(ArrayIndexOutOfBoundsException.class, list::removeFirst);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> list.get(0));
    }

    @Test
    public void fileUtilReadsInternalFilesAndAMissingOneThrows() throws IOException {
        assertTrue(FileUtil.readString("/levels/levels.txt").startsWith("701 "));
        assertThrows(IOException.class, () -> FileUtil.readString("levels/none.txt"));
    }

    @Test
    public void prefsAreNullUntilSetAndWrittenAtOnce() {
        assertNull(Prefs.get("k"));
        Prefs.set("k", "v");
        assertEquals("v", Prefs.get("k"));
        assertEquals("v", new HeadlessPreferences("com.taltavik.runner", ".prefs-test/").getString("k"));
    }

    @Test
    public void randomNumbersReachBothEndsOfTheirRangeAndIdsAreStable() {
        RandomUtil.release();
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 300; i++) {
            int n = RandomUtil.nextIntBetween(4, 6);
            assertTrue(n + " out of 4..6", n >= 4 && n <= 6);
            seen[n - 4] = true;
        }
        assertEquals("[true, true, true]", Arrays.toString(seen));
        assertEquals(RandomUtil.generateId("seed"), RandomUtil.generateId("seed"));
        assertNotEquals(RandomUtil.generateId("seed"), RandomUtil.generateId("seed2"));
    }
}
