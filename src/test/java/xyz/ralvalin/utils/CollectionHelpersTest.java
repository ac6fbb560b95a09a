/*
 * Exercises small collection helpers: a bounded array iterator, a live concatenation view,
 * in-place list edits, a map of lazily created collections, an index-addressed bit set and a
 * read-only list computed from indices.
 */
package xyz.ralvalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.utils.performance.FunctionBackedList;

class CollectionHelpersTest {

	@Test
	void collectionHelpers() {
		List<String> iterated = new ArrayList<>();
		// The bound 2 stops iteration before index 2, so "c" is never reached.
		new ArrayIterator<>(new String[] {"a", "b", "c"}, 2).forEachRemaining(iterated::add);
		assertEquals(List.of("a", "b"), iterated);

		List<Integer> first = new ArrayList<>(List.of(1, 2));
		Set<Integer> second = new HashSet<>(Set.of(3));
		// The view reads its sources live, so adding 4 to the set afterwards raises its size from
		// 3 to 4. Clearing the view empties the backing list too.
		CollectionConcatenated<Number> both = CollectionConcatenated.of(first, second);
		assertEquals(List.of(1, 2, 3), new ArrayList<>(both));
		assertEquals(3, both.size());
		second.add(4);
		assertEquals(4, both.size());
		assertThrows(UnsupportedOperationException.class, () -> both.addAll(List.of(5)));
		both.clear();
		assertTrue(both.isEmpty());
		assertTrue(first.isEmpty());

		// Trace: [a,b]; toggling "a" removes it to give [b]; toggling "c" adds it to give [b,c];
		// replacing gives [B,c]; a null old value adds "d" to give [B,c,d]; a null new value
		// removes "c" to give [B,d].
		List<String> list = new ArrayList<>(List.of("a", "b"));
		ListUtils.toggle(list, "a");
		ListUtils.toggle(list, "c");
		ListUtils.replace(list, "b", "B");
		ListUtils.replaceAddRemove(list, null, "d");
		ListUtils.replaceAddRemove(list, "c", null);
		assertEquals(List.of("B", "d"), list);
		assertEquals("B", ListUtils.first(list));
		assertNull(ListUtils.first(List.of()));

		// The factory builds a fresh list the first time a key is asked for. Later setFor calls on
		// the same key return that same list, so both adds land in one list.
		MapToCollection<String, Integer, List<Integer>> byKey = new MapToCollection<>(k -> new ArrayList<>());
		byKey.setFor("even").add(2);
		byKey.setFor("even").add(4);
		assertEquals(List.of(2, 4), byKey.setFor("even"));
		assertTrue(byKey.contains("even", 4));
		assertFalse(byKey.contains("odd", 4));

		// Indices 70 and 129 go past the first 64 bits. Toggling bit 3 twice leaves it clear
		// again.
		BitSet bits = new BitSet(130);
		bits.set1(70);
		bits.set(129, 1);
		bits.toggle(3);
		assertTrue(bits.contains(70));
		assertEquals(1, bits.value(129));
		assertTrue(bits.contains(3));
		bits.set0(70);
		bits.toggle(3);
		assertTrue(bits.doesNotContain(70));
		assertTrue(bits.doesNotContain(3));
		bits.set1(2);
		bits.set1(9);
		// ANDing the set bit 9 with 0 clears it, while bit 2 is untouched by either call.
		bits.setAnd(5, 1);
		bits.setAnd(9, 0);
		assertTrue(bits.contains(2));
		assertTrue(bits.doesNotContain(9));

		// Each element is computed from its index as i*i, and the list refuses to add.
		FunctionBackedList<Integer> squares = new FunctionBackedList<>(4, i -> i * i);
		assertEquals(List.of(0, 1, 4, 9), squares);
		assertThrows(UnsupportedOperationException.class, () -> squares.add(16));
	}
}
