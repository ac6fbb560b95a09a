/*
 * Checks the plane routines of Geometry against answers worked by hand: tangents from a point and
 * between circles, polar lines, intersections of lines, segments, boxes and half-planes,
 * projections, bisectors and circles through points. Computed points are compared coordinate by
 * coordinate within EPS because they carry rounding, while exact results are compared as whole
 * records.
 */
package xyz.ralvalin.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class GeometryTest {

	private static final double EPS = 1e-9;

	/**
	 * The message supplier builds its text only when an assertion fails.
	 */
	private static void assertNear(Vector expected, Vector actual) {
		assertEquals(expected.x(), actual.x(), EPS, () -> expected + " vs " + actual);
		assertEquals(expected.y(), actual.y(), EPS, () -> expected + " vs " + actual);
	}

	@Test
	void planeGeometry() {
		Vector o = Vector.xy(0, 0);
		assertEquals(1.0, Geometry.direction(o, Vector.xy(1, 0), Vector.xy(0, 1)));

		// The first tangent ends at the lower touch point and the second starts at the upper one,
		// so their directions are opposite.
		List<LineSegment> tangents = Geometry.tangents(o, Circle.cr(Vector.xy(5, 0), 3));
		assertNear(Vector.xy(3.2, -2.4), tangents.get(0).q());
		assertNear(Vector.xy(3.2, 2.4), tangents.get(1).p());
		// Two unit circles 4 apart have their outer tangents along y = -1 and y = 1.
		List<LineSegment> outer = Geometry.tangents(Circle.cr(o, 1), Circle.cr(Vector.xy(4, 0), 1));
		assertEquals(LineSegment.pq(Vector.xy(0, -1), Vector.xy(4, -1)), outer.get(0));
		assertEquals(LineSegment.pq(Vector.xy(4, 1), Vector.xy(0, 1)), outer.get(1));

		assertEquals(Line.pd(Vector.xy(1, 0), Vector.xy(0, 4)), Geometry.polarInverse(Vector.xy(4, 0), 4));

		Vector x = Geometry.intersection(Line.pq(o, Vector.xy(2, 2)), Line.pq(Vector.xy(0, 2), Vector.xy(2, 0)));
		assertNear(Vector.xy(1, 1), x);

		// The segment runs (1, -1) + t·(2, 4); it reaches y = 0 at t = 0.25, giving (1.5, 0), and
		// y = 2 at t = 0.75, giving (2.5, 2).
		LineSegment clipped = Geometry.intersection(
				LineSegment.pq(Vector.xy(1, -1), Vector.xy(3, 3)),
				Box.pq(Vector.xy(0, 0), Vector.xy(4, 2)));
		assertNear(Vector.xy(1.5, 0), clipped.p());
		assertNear(Vector.xy(2.5, 2), clipped.q());

		Polygon square = Polygon.of(Box.pq(o, Vector.xy(2, 2)).corners());
		// The boundary runs up x = 1, and the half-plane is its left side, x ≤ 1, so the left half
		// of the square remains, starting from the square's first vertex.
		Polygon half = Geometry.intersection(square, HalfPlane.pq(Vector.xy(1, 0), Vector.xy(1, 2)));
		assertEquals(List.of(Vector.xy(0, 0), Vector.xy(1, 0), Vector.xy(1, 2), Vector.xy(0, 2)), half.vertices());

		// (2, 7) projects to x = 2, which is halfway along a line running from 0 to 4.
		assertEquals(0.5, Geometry.projectionTime(Line.pq(o, Vector.xy(4, 0)), Vector.xy(2, 7)), EPS);
		// Through the midpoint (1, 0), with direction (0, 2), the perpendicular of (2, 0).
		assertEquals(Line.pd(Vector.xy(1, 0), Vector.xy(0, 2)), Geometry.bisector(LineSegment.pq(o, Vector.xy(2, 0))));

		Circle c2 = Geometry.circleThroughPoints(o, Vector.xy(2, 0));
		assertNear(Vector.xy(1, 0), c2.c());
		assertEquals(1.0, c2.r(), EPS);
		Circle c3 = Geometry.circleThroughPoints(Vector.xy(1, 0), Vector.xy(0, 1), Vector.xy(-1, 0));
		assertNear(o, c3.c());
		assertEquals(1.0, c3.r(), EPS);
		assertNear(Vector.xy(1, 1), Geometry.center(o, Vector.xy(2, 0), Vector.xy(2, 2), Vector.xy(0, 2)));
	}

	@Test
	void clockwiseTripletGivesNegativeRadius() {
		// These are the points of the counter-clockwise case in reverse order; the sign of r
		// carries the orientation.
		Circle c = Geometry.circleThroughPoints(Vector.xy(-1, 0), Vector.xy(0, 1), Vector.xy(1, 0));
		assertEquals(-1.0, c.r(), EPS);
	}

	@Test
	void parallelLineIsAllInsideOrAllOutsideAHalfPlane() {
		// The half-plane y >= 0 lies to the left of the x axis run in +x.
		HalfPlane upper = HalfPlane.pd(Vector.ZERO, Vector.xy(1, 0));
		// A line parallel to the boundary is inside the half-plane for every t (y = 1) or for none
		// (y = -1).
		assertEquals(Interval.FULL, Geometry.intersectionTime(Line.pd(Vector.xy(0, 1), Vector.xy(1, 0)), upper));
		assertTrue(Geometry.intersectionTime(Line.pd(Vector.xy(0, -1), Vector.xy(1, 0)), upper).isEmpty());
		// y = -1 + 2t is at least 0 from t = 0.5 on; with the direction reversed, y = 1 - 2t
		// qualifies only up to 0.5.
		assertEquals(Interval.pq(0.5, Double.POSITIVE_INFINITY),
				Geometry.intersectionTime(Line.pd(Vector.xy(0, -1), Vector.xy(0, 2)), upper));
		assertEquals(Interval.pq(Double.NEGATIVE_INFINITY, 0.5),
				Geometry.intersectionTime(Line.pd(Vector.xy(0, 1), Vector.xy(0, -2)), upper));
	}

	@Test
	void clippingLinesAndRaysToABox() {
		Box box = Box.pq(Vector.xy(0, 0), Vector.xy(4, 2));
		LineSegment line = Geometry.intersection(Line.pd(Vector.xy(0, 1), Vector.xy(1, 0)), box);
		assertNear(Vector.xy(0, 1), line.p());
		assertNear(Vector.xy(4, 1), line.q());
		// A ray is clipped from its own start, (2, 1), not from the box edge.
		LineSegment ray = Geometry.intersection(Ray.pd(Vector.xy(2, 1), Vector.xy(1, 0)), box);
		assertNear(Vector.xy(2, 1), ray.p());
		assertNear(Vector.xy(4, 1), ray.q());
		assertTrue(Geometry.intersecting(LineSegment.pq(Vector.ZERO, Vector.xy(2, 2)), LineSegment.pq(Vector.xy(0, 2), Vector.xy(2, 0))));
		assertFalse(Geometry.intersecting(LineSegment.pq(Vector.ZERO, Vector.xy(2, 2)), LineSegment.pq(Vector.xy(3, 0), Vector.xy(4, -1))));
		// A point at the centre has no tangent, so the list is empty.
		assertTrue(Geometry.tangents(Vector.xy(5, 0), Circle.cr(Vector.xy(5, 0), 3)).isEmpty());
	}
}
