/*
 * Tests growable int, long and object arrays, including synchronized variants, together with
 * sorting, compaction and write-through to wrapped arrays.
 */
package xyz.ralvalin.utils.performance;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

class GrowableArraysTest {

	@Test
	void growablePrimitiveAndObjectArrays() {
		// A capacity of 1 forces growth while five values are added. After set(0,7) the array is
		// 7,-2,5,9,-2; sorting and removing duplicates gives -2,5,7,9.
		ArrayInts ints = new ArrayIntsSynchronized(1);
		for (int v : new int[] {5, -2, 5, 9, -2}) ints.add(v);
		ints.set(0, 7);
		ints.sort();
		ints.compressDuplicates();
		assertArrayEquals(new int[] {-2, 5, 7, 9}, ints.toArray());

		ArrayLongs longs = new ArrayLongs(2);
		// The value 4L<<32|3 has 3 in its low 32 bits. Removing the -1s leaves it and 1, and
		// ordering by the low bits puts 1 first.
		for (long v : new long[] {-1, 4L << 32 | 3, -1, 1}) longs.add(v);
		longs.removeMinusOnes();
		longs.sortByLow32();
		assertArrayEquals(new long[] {1, 4L << 32 | 3}, longs.toArray());

		ArrayLongs_old old = new ArrayLongs_old(1);
		for (long v : new long[] {3, 1, 3, 2}) old.add(v);
		// Sorting 3,1,3,2 and dropping duplicates leaves 1,2,3, and size() drops to 3.
		old.sortByLow32AndRemoveDuplicates();
		assertArrayEquals(new long[] {1, 2, 3}, old.toArray());
		assertEquals(3, old.size());

		ArrayObjects<String> objects = new ArrayObjectsSynchronized<>(1);
		objects.add("b");
		objects.add("c");
		objects.add("a");
		objects.sort(Comparator.naturalOrder());
		List<String> iterated = new ArrayList<>();
		objects.forEach(iterated::add);
		assertEquals(List.of("a", "b", "c"), iterated);
		objects.clear();
		assertEquals(0, objects.size());
	}

	@Test
	void backedArraysWriteThroughAndCannotGrow() {
		int[] backing = {1, 2};
		// Wrapping an existing array writes through to it, but the array cannot grow, and reads
		// past its length throw.
		ArrayInts ints = new ArrayInts(backing);
		ints.set(1, 5);
		assertEquals(5, backing[1]);
		assertThrows(UnsupportedOperationException.class, () -> ints.add(3));
		assertThrows(IndexOutOfBoundsException.class, () -> ints.get(2));
		assertThrows(UnsupportedOperationException.class, () -> new ArrayLongs(new long[0]).add(1));
		assertThrows(UnsupportedOperationException.class, () -> new ArrayObjects<>(new String[] {"a"}).add("b"));
		assertThrows(IllegalArgumentException.class, () -> new ArrayInts(0));

		// set and get work at index 3, yet size() stays 0, so set here does not change the size.
		ArrayIntsUnsafe unsafe = new ArrayIntsUnsafe(4);
		unsafe.set(3, 8);
		assertEquals(8, unsafe.get(3));
		assertEquals(0, unsafe.size());
	}
}
