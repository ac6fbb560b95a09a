/*
 * Calls four parts of the library once each and prints what they give: the tangents from the
 * origin to a circle, an int array after SortInts.sort, a reactive value combined with itself by
 * ReactiveFunctions.mul, and a Poisson draw from a sampler seeded with 7.
 */
import java.util.Arrays;

import xyz.ralvalin.geometry.Circle;
import xyz.ralvalin.geometry.Geometry;
import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.random.sampling.Sampler;
import xyz.ralvalin.reactions.values.ReactiveFunctions;
import xyz.ralvalin.reactions.values.ReactiveValue;
import xyz.ralvalin.utils.performance.SortInts;

/**
 * How a caller uses the library: a geometry result, a sort, a reactive value and a sampled number.
 */
public class Example {

	public static void main(String[] args) {
		// The centre is 5 from the origin and the radius is 3, so each tangent is 4 long and
		// touches the circle at (3.2, ±2.4).
		var tangents = Geometry.tangents(Vector.xy(0, 0), Circle.cr(Vector.xy(5, 0), 3));
		System.out.println("Tangents from (0, 0) to the circle at (5, 0) with radius 3: " + tangents);

		int[] values = {42, -7, 1000, 0, -300, 5};
		SortInts.sort(values);
		System.out.println("Radix-sorted: " + Arrays.toString(values));

		ReactiveValue<Double> side = ReactiveFunctions.f(() -> 1.5);
		ReactiveValue<Double> area = ReactiveFunctions.mul(side, side);
		System.out.println("Reactive area of a square with side " + side + ": " + area);

		Sampler sampler = new Sampler(7);
		System.out.println("Poisson sample with rate 4, seed 7: " + sampler.poisson(4));
	}
}
