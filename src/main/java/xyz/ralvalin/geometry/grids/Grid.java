package xyz.ralvalin.geometry.grids;

import java.util.List;

import xyz.ralvalin.functions.interfaces.Action1;
import xyz.ralvalin.functions.interfaces.Action2;
import xyz.ralvalin.geometry.Box;
import xyz.ralvalin.geometry.Vector;

/**
 * A generic grid type.
 * Support mapping points to indices, range queries.
 */
public abstract class Grid {

	/**
	 * Maps a point to the index of the cell that contains it.
	 */
	public abstract Vector index(Vector p);

	public abstract List<Vector> neighbors(Vector index);

	public abstract Box cellBoundingBox(Vector index);
	
	
	
	/**
	 * Executes specified action for each grid index overlapping the range.
	 */
	public abstract void forEachIndexOverlapping(Box range, Action1<Vector> cellAction);
	
	public void forEachCellOverlapping(Box range, Action2<Vector, Box> cellAction) {
		// The bounding box is built for each index as it is visited, not precomputed.
		forEachIndexOverlapping(range, i -> cellAction.execute(i, cellBoundingBox(i)));
	}
	
}
