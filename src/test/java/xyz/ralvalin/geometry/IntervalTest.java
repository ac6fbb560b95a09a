/*
 * Checks Interval on the real line: half-open containment, clamp, span, subtract, complement, the
 * grid helpers and iteration. It also checks that pq(p, q) with p > q stays descending and is not
 * swapped.
 */
package xyz.ralvalin.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IntervalTest {

	@Test
	void arithmeticOnTheRealLine() {
		Interval i = Interval.pq(0, 10);
		// span moves the nearer end just far enough to take in the value.
		assertEquals(Interval.pq(-2, 10), i.span(-2));
		assertEquals(7.0, i.clamp(7.0));
		assertEquals(10.0, i.clamp(12.0));
		assertEquals(Interval.pq(3, 10), i.subtract(Interval.pq(-5, 3)));
		assertEquals(Interval.pq(3, Double.POSITIVE_INFINITY), Interval.pq(Double.NEGATIVE_INFINITY, 3).complement());
		assertTrue(i.contains(0.0));
		assertFalse(i.contains(10.0));
		assertTrue(i.intersects(Interval.pq(9, 20)));
		assertFalse(i.intersects(Interval.pq(10, 20)));
		// The cell width is 3, so cell 2 starts at 2 + 2·3 = 8 and ends at 11.
		assertEquals(Interval.pq(8, 11), Interval.pq(2, 5).gridCell(2));
		// Cells of width 2 from 0 are [0,2), [2,4) and [4,6); the first three overlap [1, 5),
		// giving indices 0 up to 3 exclusive.
		assertEquals(Interval.pq(0, 3), Interval.pq(0, 2).gridIndices(Interval.pq(1, 5)));
		List<Double> visited = new ArrayList<>();
		// Steps by 1 from p while below q.
		Interval.pq(0.5, 3).forEach(visited::add);
		assertEquals(List.of(0.5, 1.5, 2.5), visited);
	}

	@Test
	void subtractKeepsOneIntervalOnly() {
		Interval i = Interval.pq(0, 10);
		// Taking out the middle would leave two pieces, and the result can only be one interval.
		assertThrows(IllegalArgumentException.class, () -> i.subtract(Interval.pq(2, 5)));
		assertEquals(Interval.pq(0, 4), i.subtract(Interval.pq(4, 15)));
		assertTrue(i.subtract(Interval.pq(-1, 11)).isEmpty());
		assertEquals(i, i.subtract(Interval.pq(20, 30)));
		assertEquals(Interval.pq(3, 10), i.subtract(Interval.pq(3, -5)));
		assertEquals(Interval.pq(10, 3), Interval.pq(10, 0).subtract(Interval.pq(-5, 3)));
	}

	@Test
	void complementNeedsAnInfiniteEnd() {
		// The complement of a bounded interval is two pieces, so it throws.
		assertThrows(IllegalStateException.class, () -> Interval.pq(0, 1).complement());
		assertEquals(Interval.pq(Double.NEGATIVE_INFINITY, 0), Interval.POSITIVE.complement());
	}

	@Test
	void descendingIntervalsKeepTheirOrientation() {
		Interval d = Interval.pq(10, 0);
		assertTrue(d.contains(10.0));
		assertFalse(d.contains(0.0));
		// On a descending interval the upper end is p, so span(12) moves p.
		assertEquals(Interval.pq(12, 0), d.span(12));
		assertEquals(0.0, d.clamp(-3.0));
		assertFalse(d.iterator().hasNext());
	}
}
