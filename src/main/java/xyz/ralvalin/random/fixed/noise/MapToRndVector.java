/*
 * Maps each long key to a repeatable 2D vector whose x and y both lie in [0, 1). Each coordinate
 * comes from its own MapToRndNumber, seeded by the first two longs of an RNG built from the seed.
 */
package xyz.ralvalin.random.fixed.noise;

import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.random.RNG;
import xyz.ralvalin.random.sampling.Sampler;

public class MapToRndVector extends MapToRnd<Vector> {

	private final MapToRndNumber map0;
	private final MapToRndNumber map1;


	public MapToRndVector(long seed) {
		RNG rng = new RNG(seed);
		map0 = new MapToRndNumber(rng.nextLong());
		map1 = new MapToRndNumber(rng.nextLong());
	}


	public MapToRndVector() {
		this(Sampler.DEFAULT.rng().nextLong());
	}


	@Override
	public Vector get(long key) {
		return Vector.xy(map0.getDouble(key), map1.getDouble(key));
	}
}
