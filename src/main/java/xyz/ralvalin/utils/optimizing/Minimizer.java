/*
 * Random local search: each step tries a point offset from the best one by (2·random − 1) times r
 * times a shrinking scale, and keeps the new point only if f is strictly lower there.
 */
package xyz.ralvalin.utils.optimizing;

import java.util.function.ToDoubleFunction;

import xyz.ralvalin.geometry.Vec;
import xyz.ralvalin.random.RNG;

public class Minimizer {


	private final RNG rng = new RNG();

	
	private static final double SCALE_FACTOR = 0.9999;
	private static final double SCALE_LIMIT  = 1e-5;
	
	

	public Vec minimize(ToDoubleFunction<Vec> f, Vec c, Vec r) {
		double bestV = f.applyAsDouble(c);
		Vec bestP = c;
		Vec one = Vec.fill(r.dim(), 1.0);
		// The scale shrinks by 0.9999 per step from 1 until it falls to 1e-5, which takes about
		// 115,000 evaluations of f.
		for (double scale = 1; scale > SCALE_LIMIT; scale *= SCALE_FACTOR) {
			Vec p = Vec.add(bestP, 
					Vec.mul(
							Vec.sub(
									Vec.random(r.dim(), rng).mul(2.0),
									one
							),
							r.mul(scale)
					)
			);
			double v = f.applyAsDouble(p);
			if (v < bestV) {
				bestV = v;
				bestP = p;
			}
		}
		return bestP;
	}
	
}
