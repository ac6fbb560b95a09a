/*
 * SetPoissonR and SetPoissonVector are seeded random point sets whose local density comes from a
 * function. The tests check three things: that the points do not depend on how they are queried,
 * whether intervals are split or box corners swapped; that the counts match density times length
 * or area; and that the neighbour searches agree with interval queries.
 */
package xyz.ralvalin.random.fixed.noise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Box;
import xyz.ralvalin.geometry.Interval;
import xyz.ralvalin.geometry.Vector;

class SetPoissonTest {

	@Test
	void pointsOnTheLineAreTheSameWhateverTheQuery() {
		SetPoissonR set = new SetPoissonR(t -> 3.0, 2, 42);
		List<Double> all = set.eventsIn(Interval.pq(-10, 10));
		// Density 3 over a length of 20 expects 60 points, within 25.
		assertEquals(60, all.size(), 25);
		List<Double> parts = new ArrayList<>(set.eventsIn(Interval.pq(-10, 0.5)));
		parts.addAll(set.eventsIn(Interval.pq(0.5, 10)));
		assertEquals(new HashSet<>(all), new HashSet<>(parts));
		// A new set with the same density, second argument and seed yields the very same events.
		assertEquals(new SetPoissonR(t -> 3.0, 2, 42).eventsIn(Interval.pq(3, 3.7)), set.eventsIn(Interval.pq(3, 3.7)));

		double next = set.eventFollowing(0.5);
		assertTrue(next >= 0.5);
		assertTrue(set.eventsIn(Interval.pq(0.5, next)).isEmpty());
		// Searching strictly after the value just below next finds next itself; searching strictly
		// after next finds a later point.
		assertEquals(next, set.eventFollowingStrictly(Math.nextDown(next)));
		assertTrue(set.eventFollowingStrictly(next) > next);
		double previous = set.eventPreceding(0.5);
		assertTrue(previous <= 0.5);
		assertTrue(set.eventsIn(Interval.pq(Math.nextUp(previous), 0.5)).isEmpty());
		assertTrue(set.eventPrecedingStrictly(previous) < previous);
	}

	@Test
	void densityDecidesWherePointsAre() {
		SetPoissonR set = new SetPoissonR(t -> t < 0 ? 0.0 : 5.0, 1, 1);
		assertTrue(set.eventsIn(Interval.pq(-20, 0)).isEmpty());
		// Zero density below 0 leaves no points there. Density 5 over [0, 20] expects 100 points.
		assertEquals(100, set.eventsIn(Interval.pq(0, 20)).size(), 30);
	}

	@Test
	void pointsInThePlane() {
		SetPoissonVector set = new SetPoissonVector(v -> v.x() < 0 ? 0.0 : 2.0, Vector.xy(1, 2), 5);
		Box box = Box.pq(Vector.xy(-3, -3.5), Vector.xy(7.5, 6.5));
		List<Vector> events = set.eventsIn(box);
		// Only x ≥ 0 has density: 7.5 wide by 10 tall is 75, times density 2 gives 150 expected.
		assertEquals(150, events.size(), 40);
		for (Vector e : events) {
			assertTrue(box.contains(e));
			assertTrue(e.x() >= 0);
		}
		// Swapping the corners gives the same list in the same order.
		assertEquals(events, set.eventsIn(Box.pq(box.q(), box.p())));
	}
}
