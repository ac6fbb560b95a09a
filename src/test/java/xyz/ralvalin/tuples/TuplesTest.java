/*
 * Tests the two-element Pair and the Tuple2 and Tuple3 value types. The tests look an element up
 * by its partner or index, and check equality, mapping, swapping, iteration and building a pair
 * from a supplier.
 */
package xyz.ralvalin.tuples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TuplesTest {

	@Test
	void pairsAndTuples() {
		Pair<String> pair = new Pair<>("a", "b");
		assertEquals("b", pair.other("a"));
		assertEquals("a", pair.other("b"));
		assertEquals(1, pair.index("b"));
		assertTrue(pair.contains("a"));
		assertFalse(pair.contains("c"));
		assertEquals(new Pair<>("b", "a"), pair.swapped());
		assertEquals(new Pair<>(1, 1), pair.map(String::length));
		assertEquals("(a,b)", pair.toString());
		List<String> elements = new ArrayList<>();
		// The cap of five stops collection if the iterator never ends, so getting exactly "a" then
		// "b" shows it stops after two elements.
		pair.iterator().forEachRemaining(e -> { if (elements.size() < 5) elements.add(e); });
		assertEquals(List.of("a", "b"), elements);
		int[] next = {0};
		// The supplier is called twice in order, yielding 0 and then 1, so the first element is 0
		// and the second is 1.
		assertEquals(new Pair<>(0, 1), new Pair<Integer>(() -> next[0]++));

		assertEquals(new Tuple2<>("x", 1), new Tuple2<>("x", 1));
		assertEquals(new Tuple3<>(1, 2, 3).hashCode(), new Tuple3<>(1, 2, 3).hashCode());
	}

	@Test
	void elementNotInThePairIsRefused() {
		Pair<String> pair = new Pair<>("a", "b");
		assertThrows(IllegalArgumentException.class, () -> pair.other("c"));
		assertThrows(IllegalArgumentException.class, () -> pair.index("c"));
		// When both elements are equal, asking for the partner of that value gives the value back
		// instead of throwing.
		assertEquals("a", new Pair<>("a", "a").other("a"));
	}
}
