/*
 * Maps each long key to a repeatable Gaussian-style 2D vector. Two seeded MapToRndNumber instances
 * give uniforms u0 and u1, and Vector.polar receives radius sqrt(-2 ln u0) with u1 as its angle
 * argument, in the Box–Muller construction.
 */
package xyz.ralvalin.random.fixed.noise;

import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.random.RNG;
import xyz.ralvalin.random.sampling.Sampler;

public class MapToRndVectorGaussian extends MapToRnd<Vector> {

	private final MapToRndNumber map0;
	private final MapToRndNumber map1;


	public MapToRndVectorGaussian(long seed) {
		RNG rng = new RNG(seed);
		map0 = new MapToRndNumber(rng.nextLong());
		map1 = new MapToRndNumber(rng.nextLong());
	}


	public MapToRndVectorGaussian() {
		this(Sampler.DEFAULT.rng().nextLong());
	}


	@Override
	public Vector get(long key) {
		double u0 = map0.getDouble(key);
		double u1 = map1.getDouble(key);
		double r = Math.sqrt(-2 * Math.log(u0));
		return Vector.polar(r, u1);
	}
}
