/*
 * Static planar-geometry helpers for orientation tests, tangents to circles, line and half-plane
 * intersections, clipping lines to boxes and polygons to half-planes, and circles through points.
 * Lines are handled as p + t·d, so most intersection methods work with the parameter t and turn it
 * into points or segments through LineBase.point and LineBase.segment. Interval objects hold
 * ranges of t, and clipping narrows such a range step by step.
 */
package xyz.ralvalin.geometry;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import xyz.ralvalin.utils.Numeric;
import xyz.ralvalin.utils.Utils;

public class Geometry {


	/**
	 * Computes the cross product of the vectors a-o and b-o.
	 * If the triplet is ordered clockwise (visual, that is (0,1), (y,x) coordinates), {@code Geometry.cross(o, a, b)} is greater than zero.
	 */
	public static double cross(Vector o, Vector a, Vector b) {
        return a.sub(o).cross(b.sub(o));
    }
    
    /**
     * Gives -1, 0 or +1 by the sign of the cross product; 0 means the three points are collinear.
     */
    public static double direction(Vector o, Vector a, Vector b) {
        return Math.signum(cross(o, a, b));
    }

	public static List<LineSegment> tangents(Vector p, Circle c) {
		Vector n = c.c().sub(p);

		double r = c.r();
		double r_sq = r * r;
		double n_sq = n.lengthSquared();
		// z is the squared distance from p to the circle minus nothing else: |n|² − r², and it is
		// negative exactly when p lies strictly inside the circle. For p=(0,0), centre (2,0), r=1:
		// z=3, m=0.75, g≈0.433.
		double z = n_sq - r_sq;

		if (z < 0) {
			return List.of();
		}

		double m = z / n_sq;
		double g = Math.sqrt(z) * r / n_sq;

		Vector e1 = n.asBase(-m, -g);

		// The first segment starts at p, and the second starts at p − e1 and so ends at p;
		// tangents(Circle, Vector) reverses the list.
		return List.of(
				LineSegment.pd(p, n.asBase(m, -g)),
				LineSegment.pd(p.sub(e1), e1)
		);

	}
	
	public static List<LineSegment> tangents(Circle c, Vector p) {
		return Lists.reverse(tangents(p, c));
	}

	public static List<LineSegment> tangents(Circle c0, Circle c1) {
		Vector n = c1.c().sub(c0.c());

		// The difference of radii makes z negative when one circle lies inside the other, so no
		// tangent exists; with equal radii r=0, g=0 and m=1.
		double r = c1.r() - c0.r();
		double r_sq = r * r;
		double n_sq = n.lengthSquared();
		double z = n_sq - r_sq;

		if (z < 0) {
			return List.of();
		}

		double m = z / n_sq;
		double g = Math.sqrt(z) * r / n_sq;

		Vector e0 = n.asBase(+m, -g);
		Vector e1 = n.asBase(-m, -g);
		// d depends only on m, g and |n|²; each start point is its circle's centre, offset along
		// the perpendicular of that segment's direction by the radius divided by d.
		double d = Math.sqrt((m * m + g * g) * n_sq);

		return List.of(
				LineSegment.pd(c0.c().sub(e0.perp().mul(c0.r() / d)), e0),
				LineSegment.pd(c1.c().sub(e1.perp().mul(c1.r() / d)), e1)
		);
	}

	/**
	 * Requires p to be nonzero. For p=(2,0) and r_sq=4, the line passes through (1,0)
	 * perpendicular to p.
	 */
	public static Line polarInverse(Vector p, double r_sq) {
		return Line.pd(
				p.mul(r_sq / p.lengthSquared()),
				p.perp()
		);
	}

	public static boolean areParallel(LineBase l0, LineBase l1) {
		// Exact comparison with no tolerance, so nearly parallel lines count as not parallel.
		return l0.d().cross(l1.d()) == 0;
	}
    
    public static double intersectionTime(Line l, Line o) {
        // Returns t with l.point(t) on o; for parallel lines the denominator is 0 and the result
        // is infinite or NaN.
        return o.d().cross(l.p().to(o.p())) / o.d().cross(l.d());
    }
	
	
	public static Interval intersectionTime(Line l, HalfPlane h) {
		double s = h.d().cross(l.d());
		double q = h.d().cross(l.p().to(h.p()));
		double t = q / s;

		// s gives the side from which l enters h, so the valid times run from t upward or
		// downward. If l is parallel (s == 0), the sign of q picks (+∞, +∞), which isEmpty treats
		// as empty, or the full interval.
		if (s > 0) {
			return Interval.pq(t, +Double.POSITIVE_INFINITY);
		}
		else if (s < 0) {
			return Interval.pq(-Double.POSITIVE_INFINITY, t);
		}
		else {
			if (q > 0) {
				return Interval.pq(+Double.POSITIVE_INFINITY, +Double.POSITIVE_INFINITY);
			}
			else {
				return Interval.pq(-Double.POSITIVE_INFINITY, +Double.POSITIVE_INFINITY);
			}
		}
	}
	
    
    public static Vector intersection(Line l0, Line l1) {
        return l0.point(intersectionTime(l0, l1));
    }
	
	
	
	public static boolean intersecting(LineSegment s, Line l) {
		return Numeric.inUnitInterval(intersectionTime(s.line(), l));
	}
	
	
	public static boolean intersecting(LineSegment s0, LineSegment s1) {
        Line l0 = s0.line();
        Line l1 = s1.line();
        return
				Numeric.inUnitInterval(intersectionTime(l0, l1)) &&
				Numeric.inUnitInterval(intersectionTime(l1, l0));
    }
	
	
	private static LineSegment intersection(Line l, Interval i, Box b) {
		// Clamping pulls both ends of i into each half-plane's time range and can collapse i to
		// one time, giving a zero-length segment. Subtracting the inverted half-plane's
		// half-infinite range removes times outside that side.
		i = i.clamp(intersectionTime(l, b.side(0).halfPlane()));
		i = i.clamp(intersectionTime(l, b.side(3).halfPlane()));
		i = i.subtract(intersectionTime(l, b.side(2).halfPlane().inverted()));
		i = i.subtract(intersectionTime(l, b.side(1).halfPlane().inverted()));
		
		return l.segment(i);
	}
	
	public static LineSegment intersection(Line l, Box b) {
		return intersection(l, l.interval(), b);
	}
	
	public static LineSegment intersection(LineSegment l, Box b) {
		return intersection(l.line(), l.interval(), b);
	}
	
	public static LineSegment intersection(Ray l, Box b) {
		return intersection(l.line(), l.interval(), b);
	}
	
	public static Polygon intersection(Polygon p, HalfPlane h) {
		ImmutableList.Builder<Vector> u = ImmutableList.builder();
		for (LineSegment s : p.sides()) {
			// Vertices on the boundary are kept, since contains accepts a cross product of 0.
			if (contains(h, s.p())) {
				u.add(s.p());
			}
			double t = intersectionTime(s.line(), h.line());
			// t is measured along the side itself, so 0 < t < 1 is a crossing strictly inside the
			// side; parallel sides yield no finite t here and add nothing.
			if (t > 0 && t < 1) {
				u.add(s.point(t));
			}
		}
		return Polygon.of(u.build());
	}

	
	
	public static double projectionTime(Line l, Vector p) {
		// Time of the orthogonal projection of p; needs a nonzero direction.
		return l.d().dot(l.p().to(p)) / l.d().lengthSquared();
	}
	
	
	
	public static boolean contains(HalfPlane h, Vector p) {
		return h.d().cross(h.p().to(p)) >= 0;
	}
	
	
    
	public static Line bisector(LineSegment l) {
		return Line.pd(l.c(), l.d().perp());
	}

    
    public static Circle circleThroughPoints(Vector a, Vector b) {
        return Circle.cr(
                a.add(b).div(2),
                b.sub(a).div(2).length()
        );
    }
    
    
    /**
     * The centre is where two perpendicular bisectors cross; for collinear points they are
     * parallel and intersectionTime divides by zero. The radius is negated when cross(a, b, c) <
     * 0, so its sign carries the orientation of the triplet.
     */
    public static Circle circleThroughPoints(Vector a, Vector b, Vector c) {
        Line b2 = Geometry.bisector(LineSegment.pq(a, b));
        Line b0 = Geometry.bisector(LineSegment.pq(b, c));
        Vector center = Geometry.intersection(b2, b0);
        double r = center.distanceTo(a);
        if (Geometry.cross(a, b, c) < 0) {
            r = -r;
        }
        return Circle.cr(center, r);
    }
	
	
	
	/**
	 * The arithmetic mean of the points; with no points the zero sum is divided by a count of 0.
	 */
	public static Vector center(Iterable<Vector> points) {
		int count = 0;
		Vector s = Vector.ZERO;
		for (Vector p : points) {
			s = s.add(p);
			count++;
		}
		return s.div(count);
	}
	
	public static Vector center(Vector ... points) {
		return center(Utils.iterable(points));
	}
	

	public static Vector center(Vector a, Vector b) {
		return a.add(b).div(2);
	}
	

}
