/*
 * Tests general helpers and reflection lookups. The cached wrappers reuse results per argument and
 * store no nulls. In-place array compaction reports the new length. A grid visit covers each cell.
 * Array factories are checked, as are a bridge that runs a function through an action and
 * type-filtered callbacks.
 */
package xyz.ralvalin.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.functions.interfaces.Function0;
import xyz.ralvalin.functions.interfaces.Function1;
import xyz.ralvalin.functions.interfaces.Function2;
import xyz.ralvalin.geometry.Vector;

class UtilsTest {

	@Test
	void utilityHelpers() {
		int[] calls = {0};
		// The second call with 3 reuses the stored 9, so the function runs once.
		Function1<Integer, Integer> square = Utils.cached((Function1<Integer, Integer>) x -> { calls[0]++; return x * x; });
		assertEquals(9, square.at(3));
		assertEquals(9, square.at(3));
		assertEquals(1, calls[0]);
		// The cache key is both arguments: ("ab",2) runs once, ("ab",1) runs again, and calls goes
		// from 1 to 3.
		Function2<String, String, Integer> repeat = Utils.cached((Function2<String, String, Integer>) (s, n) -> { calls[0]++; return s.repeat(n); });
		assertEquals("abab", repeat.at("ab", 2));
		assertEquals("abab", repeat.at("ab", 2));
		assertEquals("ab", repeat.at("ab", 1));
		assertEquals(3, calls[0]);

		// Only adjacent repeats collapse: 3,3,5,3,7,7 becomes 3,5,3,7, and the third 3 is kept
		// because a 5 separates it. The return is the new length, 4.
		long[] runs = {3, 3, 5, 3, 7, 7};
		assertEquals(4, Utils.compressDuplicates(runs, runs.length));
		assertArrayEquals(new long[] {3, 5, 3, 7}, Arrays.copyOf(runs, 4));
		// The entries other than -1 move to the front in order, and the count 2 is returned.
		long[] holes = {-1, 4, -1, 6};
		assertEquals(2, Utils.removeMinusOnes(holes, 4));
		assertEquals(List.of(4L, 6L), List.of(holes[0], holes[1]));

		Set<Vector> cells = ConcurrentHashMap.newKeySet();
		// Every (x, y) with x below 3 and y below 2 is visited, giving 6 cells. A concurrent key
		// set takes adds from any thread the callback runs on.
		Utils.parallelY(Vector.xy(3, 2), (x, y) -> cells.add(Vector.xy(x, y)));
		assertEquals(6, cells.size());
		assertTrue(cells.contains(Vector.xy(2, 1)));

		// The index-taking factory gets 0, 1, 2, while the plain supplier fills every slot with
		// its own result.
		String[] created = Utils.createArrayF(3, i -> "#" + i);
		assertArrayEquals(new String[] {"#0", "#1", "#2"}, created);
		String[] repeated = Utils.createArray(2, () -> "x");
		assertArrayEquals(new String[] {"x", "x"}, repeated);

		// The function's value comes back only if the action is executed; an action that never
		// runs gives null.
		assertEquals(42, (int) Utils.functionAsAction(action -> action.execute(), () -> 42));
		assertNull(Utils.functionAsAction(action -> { }, () -> 42));

		List<String> strings = new ArrayList<>();
		Consumer<String> add = strings::add;
		// The consumer runs only for instances of the class. The predicate form gives false for
		// other types and otherwise the predicate's answer.
		Utils.ifType("text", String.class, add);
		Utils.ifType(5, String.class, add);
		assertEquals(List.of("text"), strings);
		Predicate<String> isEmpty = String::isEmpty;
		assertFalse(Utils.ifType(5, String.class, isEmpty));
		assertTrue(Utils.ifType("", String.class, isEmpty));
	}

	@Test
	void cacheStoresNoNulls() {
		int[] calls = {0};
		// A null result is not stored, so each call runs the function again.
		Function0<String> nothing = Utils.cached((Function0<String>) () -> { calls[0]++; return null; });
		nothing.at();
		nothing.at();
		assertEquals(2, calls[0]);
		long[] one = {8};
		assertEquals(1, Utils.removeDuplicates(one));
		// A single element stays at length 1, and an empty array compacts to 0.
		assertEquals(0, Utils.compressDuplicates(new int[0], 0));
	}

	/**
	 * Public members that the reflection lookups below find by name.
	 */
	public static class Target {
		public int field = 7;
		public String hello(String name) { return "hello " + name; }
		public void fail() { throw new IllegalStateException(); }
	}

	@Test
	void reflectionLookups() throws Exception {
		Target target = new Target();
		// Method lookup accepts an instance, and invoke passes the trailing arguments on to the
		// method.
		assertEquals("hello a", Reflection.invoke(Reflection.methodByName(target, "hello"), target, "a"));
		assertEquals(7, Reflection.fieldByName(target, "field").get(target));
		// A missing method gives IllegalArgumentException, while a missing field gives
		// NoSuchFieldException.
		assertThrows(IllegalArgumentException.class, () -> Reflection.methodByName(Target.class, "missing"));
		assertThrows(NoSuchFieldException.class, () -> Reflection.fieldByName(target, "missing"));
		// An exception thrown inside the invoked method comes back wrapped in
		// InvocationTargetException.
		assertThrows(InvocationTargetException.class, () -> Reflection.invoke(Reflection.methodByName(target, "fail"), target));
	}
}
