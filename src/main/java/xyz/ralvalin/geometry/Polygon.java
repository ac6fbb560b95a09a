package xyz.ralvalin.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon given by its vertices in order.
 */
public record Polygon(List<Vector> vertices) {

	public static Polygon of(List<Vector> vertices) {
		// Copied, so later changes to the caller's list do not reach the polygon.
		return new Polygon(List.copyOf(vertices));
	}

	/**
	 * From each vertex to the next, and from the last back to the first.
	 */
	public List<LineSegment> sides() {
		// No vertices give no sides; a single vertex gives one side from it to itself.
		int n = vertices.size();
		List<LineSegment> sides = new ArrayList<>(n);
		for (int i = 0; i < n; i++) {
			sides.add(LineSegment.pq(vertices.get(i), vertices.get((i + 1) % n)));
		}
		return sides;
	}
}
