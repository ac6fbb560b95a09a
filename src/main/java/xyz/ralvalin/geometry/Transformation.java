package xyz.ralvalin.geometry;

import java.util.List;

/**
 * An affine map of the plane: v goes to {@code ex·v.x + ey·v.y + t}. The linear part's columns
 * ex and ey are the images of the unit vectors; t is the offset.
 */
public record Transformation(Vector ex, Vector ey, Vector t) {

	public static Transformation translation(Vector t) {
		// The linear part is the identity; only the offset t moves points.
		return new Transformation(Vector.xy(1, 0), Vector.xy(0, 1), t);
	}

	private Vector applyLinear(Vector v) {
		return ex.mul(v.x()).add(ey.mul(v.y()));
	}

	public Vector applyTo(Vector v) {
		return applyLinear(v).add(t);
	}

	public List<Vector> applyTo(List<Vector> vs) {
		return vs.stream().map(this::applyTo).toList();
	}

	/**
	 * This applied after s: v goes to {@code this.applyTo(s.applyTo(v))}.
	 */
	public Transformation applyAfter(Transformation s) {
		// s's columns go through this linear part only, while s's offset goes through the whole
		// map.
		return new Transformation(applyLinear(s.ex), applyLinear(s.ey), applyTo(s.t));
	}

	/**
	 * A singular linear part gives non-finite coordinates.
	 */
	public Transformation inverse() {
		// A zero determinant means the linear part is singular.
		double det = ex.cross(ey);
		// Columns of the 2×2 inverse: swap the diagonal, negate the rest, then divide by det.
		Vector exInv = Vector.xy(ey.y(), -ex.y()).div(det);
		Vector eyInv = Vector.xy(-ey.x(), ex.x()).div(det);
		Transformation linearInv = new Transformation(exInv, eyInv, Vector.ZERO);
		// The offset is the inverse applied to t, negated, so t maps back to the origin.
		return new Transformation(exInv, eyInv, linearInv.applyTo(t).mul(-1));
	}
}
