/*
 * Checks Interval_old_CyclicOrderReals, whose intervals are half-open [p, q). When p > q an
 * interval wraps through infinity and holds a ≥ p and a < q. Intersection, union, contains and
 * clamp are tried on plain and wrapped intervals.
 */
package xyz.ralvalin.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IntervalOldCyclicOrderRealsTest {

	private static Interval_old_CyclicOrderReals pq(double p, double q) {
		return Interval_old_CyclicOrderReals.pq(p, q);
	}

	@Test
	void intersectionUnionContainsClamp() {
		assertEquals(pq(1, 2), pq(0, 2).intersection(pq(1, 3)));
		assertEquals(pq(0, 3), pq(0, 2).union(pq(1, 3)));
		assertTrue(pq(0, 2).contains(0.0));
		assertFalse(pq(0, 2).contains(2.0));
		assertEquals(2.0, pq(0, 2).clamp(5));
	}

	@Test
	void reversedIntervalsWrapPastInfinity() {
		// pq(5, 1) holds every a >= 5 and every a < 1.
		Interval_old_CyclicOrderReals wrapped = pq(5, 1);
		assertTrue(wrapped.contains(100.0));
		assertTrue(wrapped.contains(-100.0));
		assertFalse(wrapped.contains(3.0));
		// Clamping goes to the nearer end: 3.5 is 1.5 from 5 but 2.5 from 1, and 2.5 is 1.5 from 1
		// but 2.5 from 5.
		assertEquals(5.0, wrapped.clamp(3.5));
		assertEquals(1.0, wrapped.clamp(2.5));
		assertEquals(pq(4, 2), wrapped.union(pq(4, 2)));
		assertEquals(pq(5, 8), wrapped.intersection(pq(3, 8)));
		// pq(-5, -10) holds every a ≥ -5, which covers all of [0, 10), so the intersection is [0,
		// 10) in either order.
		assertEquals(pq(0, 10), pq(0, 10).intersection(pq(-5, -10)));
		assertEquals(pq(0, 10), pq(-5, -10).intersection(pq(0, 10)));
		assertEquals(pq(0, 10), pq(0, 10).intersection(pq(20, 15)));
		// Disjoint intervals give null rather than an empty interval.
		assertNull(pq(0, 1).intersection(pq(2, 3)));
		assertNull(Interval_old_CyclicOrderReals.ZERO.union(Interval_old_CyclicOrderReals.ZERO));
		assertTrue(Interval_old_CyclicOrderReals.ZERO.complement().isFull());
		assertNotEquals(Interval_old_CyclicOrderReals.ZERO, Interval_old_CyclicOrderReals.FULL);
	}
}
