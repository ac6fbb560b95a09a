/*
 * Checks GridRegular for cells 10 wide whose origin cell starts at (5, 5): the index of a point,
 * the order of neighbours, cell boxes and the visits to cells overlapping a box.
 */
package xyz.ralvalin.geometry.grids;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.geometry.Box;
import xyz.ralvalin.geometry.Transformation;
import xyz.ralvalin.geometry.Vector;

class GridRegularTest {

	@Test
	void cellsOfAScaledShiftedGrid() {
		GridRegular grid = new GridRegular(new Transformation(Vector.xy(10, 0), Vector.xy(0, 10), Vector.xy(5, 5)));
		// ((27 - 5)/10, (-3 - 5)/10) = (2.2, -0.8), floored to (2, -1).
		assertEquals(Vector.xy(2, -1), grid.index(Vector.xy(27, -3)));
		// Neighbours come in the order below, right, above, left.
		assertEquals(List.of(Vector.xy(2, -2), Vector.xy(3, -1), Vector.xy(2, 0), Vector.xy(1, -1)), grid.neighbors(Vector.xy(2, -1)));
		assertEquals(Box.pq(Vector.xy(25, -5), Vector.xy(35, 5)), grid.cellBoundingBox(Vector.xy(2, -1)));

		Set<Vector> visited = new HashSet<>();
		// The box maps to index coordinates -0.5 up to 1.5 on each axis, which touches the cells
		// -1, 0 and 1, so 9 cells in all.
		grid.forEachIndexOverlapping(Box.pq(Vector.xy(0, 0), Vector.xy(20, 20)), visited::add);
		Set<Vector> expected = new HashSet<>();
		for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) expected.add(Vector.xy(x, y));
		assertEquals(expected, visited);

		List<Box> boxes = new ArrayList<>();
		grid.forEachCellOverlapping(Box.pq(Vector.xy(6, 6), Vector.xy(7, 7)), (i, b) -> boxes.add(b));
		assertEquals(List.of(Box.pq(Vector.xy(5, 5), Vector.xy(15, 15))), boxes);

		List<Vector> mapped = new ArrayList<>();
		// Each cell's transformation takes local (1, 1) to the cell's far corner.
		grid.forEachCellWithTransformationOverlapping(Box.pq(Vector.xy(6, 6), Vector.xy(7, 7)), (i, t) -> mapped.add(t.applyTo(Vector.xy(1, 1))));
		assertEquals(List.of(Vector.xy(15, 15)), mapped);
	}
}
