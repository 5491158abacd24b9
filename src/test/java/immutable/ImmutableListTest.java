/*
 * Tests for ImmutableList. The empty list must equal an empty java.util list and refuse every
 * change made through the list or through its iterator. copyIntoArray must write a list's elements
 * into an array from a given offset and return the index just past the last one written.
 */
package immutable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class ImmutableListTest {

    @Test
    public void emptyListRefusesChanges() {
        List<String> list = ImmutableList.emptyList();
        assertEquals(Collections.emptyList(), list);
        assertFalse(list.listIterator().hasNext());

        ListIterator<String> iterator = list.listIterator();
        // Each change runs on its own. If a change succeeds, fail throws an AssertionError, which
        // is not an UnsupportedOperationException, so it escapes the catch and fails the test.
        Runnable[] changes = {
                () -> list.add("a"),
                () -> list.add(0, "a"),
                () -> list.addAll(Collections.singletonList("a")),
                () -> list.remove("a"),
                () -> list.clear(),
                () -> iterator.add("a"),
        };
        for (Runnable change : changes) {
            try {
                change.run();
                fail("change was allowed");
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void copyIntoArrayFillsFromTheOffsetAndReturnsTheNextPosition() {
        // A minimal subclass that gives only get and size, so copyIntoArray is exercised on
        // nothing but those two methods.
        ImmutableList<String> ab = new ImmutableList<String>() {
            public String get(int index) {
                return "ab".substring(index, index + 1);
            }

            public int size() {
                return 2;
            }
        };
        Object[] dst = {"x", null, null, null};
        // With offset 1, "a" goes to index 1 and "b" to index 2; index 0 keeps "x" and index 3
        // stays null. The return is 1 + 2 = 3.
        int end = ab.copyIntoArray(dst, 1);
        assertEquals(Arrays.asList("x", "a", "b", null), Arrays.asList(dst));
        assertEquals(3, end);
        // An empty list writes nothing and returns the offset it was given, here 3.
        assertEquals(3, ImmutableList.emptyList().copyIntoArray(dst, end));
    }
}
