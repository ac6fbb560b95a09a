package xyz.ralvalin.random;

import java.util.SplittableRandom;

/**
 * A seedable random generator; the same seed gives the same sequence.
 */
public class RNG {

	/**
	 * SplittableRandom is not thread-safe, so an RNG needs outside locking or one split per
	 * thread.
	 */
	private final SplittableRandom random;

	private RNG(SplittableRandom random) {
		this.random = random;
	}

	public RNG(long seed) {
		this(new SplittableRandom(seed));
	}

	/**
	 * Without a seed, the sequence differs from run to run.
	 */
	public RNG() {
		this(new SplittableRandom());
	}

	public long nextLong() {
		return random.nextLong();
	}

	/**
	 * Uniform in [0, 1).
	 */
	public double nextDouble() {
		return random.nextDouble();
	}

	public double nextGaussian() {
		return random.nextGaussian();
	}

	/**
	 * A new generator, drawn from this one and independent of it from then on.
	 */
	public RNG split() {
		return new RNG(random.split());
	}
}
