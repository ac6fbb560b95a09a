/*
 * Maps points to integer cell indices by pulling them back through the inverse transformation and
 * flooring, and maps indices back to points with the forward transformation. Cell i is the image
 * under t of the unit box translated by i, so its bounding box comes from its transformed corners.
 * Range queries pull the range's corners back into index space and visit every index in their
 * integer-widened bounding box.
 */
package xyz.ralvalin.geometry.grids;

import java.util.Arrays;
import java.util.List;

import xyz.ralvalin.functions.interfaces.Action1;
import xyz.ralvalin.functions.interfaces.Action2;
import xyz.ralvalin.geometry.Box;
import xyz.ralvalin.geometry.Transformation;
import xyz.ralvalin.geometry.Vector;

/**
 * Grid whose cells are images of the translated unit square under a fixed transformation.
 */
public class GridRegular extends Grid {
	
	/**
	 * Offsets to the edge-adjacent cells; neighbors returns them in this order.
	 */
	private final static Vector[] dNeighbors = {
			Vector.xy( 0, -1),
			Vector.xy( 1,  0),
			Vector.xy( 0,  1),
			Vector.xy(-1,  0),
	};
	
	private final Transformation t;
	private final Transformation tInv;


	public GridRegular(Transformation t) {
		this.t = t;
		this.tInv = t.inverse();
	}

	public Transformation transformation() {
		return t;
	}

	public Transformation transformationInversed() {
		return tInv;
	}



	@Override
	public Vector index(Vector p) {
		return tInv.applyTo(p).floor();
	}

	public Vector indexFractional(Vector p) {
		return tInv.applyTo(p);
	}



	public Vector point(Vector i) {
		return t.applyTo(i);
	}

	@Override
	public List<Vector> neighbors(Vector index) {
		Vector nbs[] = new Vector[dNeighbors.length];
		for (int i = 0; i < dNeighbors.length; i++) {
			nbs[i] = index.add(dNeighbors[i]);
		}
		return Arrays.asList(nbs);
	}

	public List<Vector> corners(Vector index) {
		return t.applyTo(Box.UNIT.translate(index).corners());
	}

	@Override
	public Box cellBoundingBox(Vector index) {
		return Box.bounding(corners(index));
	}
	
	
	
	@Override
	public void forEachIndexOverlapping(Box range, Action1<Vector> cellAction) {
		Box b = Box.bounding(tInv.applyTo(range.corners()));
		// Flooring the low corner and ceiling the high corner keeps cells that the range covers
		// only partly.
		b = Box.pq(b.p().floor(), b.q().ceil());
		for (Vector i : b) cellAction.execute(i);
	}
	
	public void forEachCellWithTransformationOverlapping(Box range, Action2<Vector, Transformation> cellAction) {
		forEachIndexOverlapping(range, i -> cellAction.execute(i, t.applyAfter(Transformation.translation(i))));
	}

}
