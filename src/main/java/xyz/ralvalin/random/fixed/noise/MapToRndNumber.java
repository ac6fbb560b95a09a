/*
 * Maps keys to repeatable pseudo-random numbers. Each key is reduced to a long, XORed with the
 * seed, mixed by Hashing, then XORed with a mask derived from the seed. The double, object and
 * array overloads only reduce their key to a long and hand it to the long-key methods.
 */
package xyz.ralvalin.random.fixed.noise;

import xyz.ralvalin.random.sampling.Sampler;
import xyz.ralvalin.utils.Hashing;
import xyz.ralvalin.utils.Numeric;

public class MapToRndNumber {

	private final long seed;
	private final long maskLong;
	private final int maskInt;


	public MapToRndNumber(long seed) {
		this.seed = seed;
		// The mask is the seed times 31, wrapping on overflow; maskInt keeps its low 32 bits.
		maskLong = 0x1FL * seed;
		maskInt = (int) maskLong;
	}


	/**
	 * Draws the seed from the shared Sampler.DEFAULT generator, which advances that generator.
	 */
	public MapToRndNumber() {
		this(Sampler.DEFAULT.rng().nextLong());
	}


	/**
	 * The same parent seed and salt reproduce the same child.
	 */
	public MapToRndNumber split(Object salt) {
		return new MapToRndNumber(Hashing.hash64(new Object[]{seed, salt}));
	}


	public long getLong(long key) {
		return Hashing.mix64(key ^ seed) ^ maskLong;
	}


	public int getInt(long key) {
		return Hashing.mix32(key ^ seed) ^ maskInt;
	}


	/**
	 * The top 53 bits, scaled by 2^-53, give a value in [0, 1); with all bits set the result is 1
	 * - 2^-53.
	 */
	public double getDouble(long key) {
		return (getLong(key) >>> 11) * 0x1.0p-53;
	}


	/**
	 * Box–Muller form: u0 gives the radius sqrt(-2 ln u0), u1 comes from the complemented key, and
	 * the key's sign picks cosine or sine.
	 */
	public double getGaussian(long key) {
		double u0 = getDouble(key);
		double u1 = getDouble(~key);
		double r = Math.sqrt(-2 * Math.log(u0));
		return (key >= 0) ? r * Numeric.cosT(u1) : r * Numeric.sinT(u1);
	}


	/**
	 * Raw bits make 0.0 and -0.0 distinct keys.
	 */
	public long getLong(double key) {
		return getLong(Double.doubleToRawLongBits(key));
	}


	public int getInt(double key) {
		return getInt(Double.doubleToRawLongBits(key));
	}


	public double getDouble(double key) {
		return getDouble(Double.doubleToRawLongBits(key));
	}


	public double getGaussian(double key) {
		return getGaussian(Double.doubleToRawLongBits(key));
	}


	/**
	 * The int hash code widens to the long overload, so keys with equal hashCodes give equal
	 * results.
	 */
	public long getLong(Object key) {
		return getLong(key.hashCode());
	}


	public int getInt(Object key) {
		return getInt(key.hashCode());
	}


	public double getDouble(Object key) {
		return getDouble(key.hashCode());
	}


	public double getGaussian(Object key) {
		return getGaussian(key.hashCode());
	}


	/**
	 * Arrays are hashed to one long first.
	 */
	public long getLong(long... key) {
		return getLong(Hashing.hash64(key));
	}


	public int getInt(long... key) {
		return getInt(Hashing.hash64(key));
	}


	public double getDouble(long... key) {
		return getDouble(Hashing.hash64(key));
	}


	public double getGaussian(long... key) {
		return getGaussian(Hashing.hash64(key));
	}


	public long getLong(int... key) {
		return getLong(Hashing.hash64(key));
	}


	public int getInt(int... key) {
		return getInt(Hashing.hash64(key));
	}


	public double getDouble(int... key) {
		return getDouble(Hashing.hash64(key));
	}


	public double getGaussian(int... key) {
		return getGaussian(Hashing.hash64(key));
	}


	public long getLong(double... key) {
		return getLong(Hashing.hash64(key));
	}


	public int getInt(double... key) {
		return getInt(Hashing.hash64(key));
	}


	public double getDouble(double... key) {
		return getDouble(Hashing.hash64(key));
	}


	public double getGaussian(double... key) {
		return getGaussian(Hashing.hash64(key));
	}


	public long getLong(Object[] key) {
		return getLong(Hashing.hash64(key));
	}


	public int getInt(Object[] key) {
		return getInt(Hashing.hash64(key));
	}


	public double getDouble(Object[] key) {
		return getDouble(Hashing.hash64(key));
	}


	public double getGaussian(Object[] key) {
		return getGaussian(Hashing.hash64(key));
	}
}
