/*
 * Draws random values from one RNG: scalars from common distributions, weighted indices, Poisson
 * counts, and points in boxes, disks and on circles. The methods that scatter points pair a
 * Poisson count with uniform placement to reach a given density.
 */
package xyz.ralvalin.random.sampling;

import xyz.ralvalin.geometry.Box;
import xyz.ralvalin.geometry.Circle;
import xyz.ralvalin.geometry.Interval;
import xyz.ralvalin.geometry.Vector;
import xyz.ralvalin.random.RNG;

public class Sampler {

	/**
	 * A shared generator with a fixed seed; the noise maps' default constructors draw their seeds
	 * from it.
	 */
	public static Sampler DEFAULT = new Sampler(-7959201965151222104L);


	private final RNG rng;


	public Sampler(RNG rng) {
		this.rng = rng;
	}


	public Sampler(long seed) {
		this(new RNG(seed));
	}


	public Sampler() {
		this(new RNG());
	}


	public RNG rng() {
		return rng;
	}


	/**
	 * Picks index i with probability weights[i] / sum by walking the cumulative sums past u. For
	 * example, weights {1, 3} with u = 2 stop when s reaches 4 and return 1.
	 */
	public int discrete(double... weights) {
		double sum = 0;
		for(double w : weights) {
			sum += w;
		}
		double u = sum * rng.nextDouble();

		int i = 0;
		for(double s = 0; s <= u; i++) {
			s += weights[i];
		}
		return i - 1;
	}


	public double uniform() {
		return rng.nextDouble();
	}


	public double uniform(double max) {
		return max * rng.nextDouble();
	}


	public double uniform(double min, double max) {
		double r = rng.nextDouble();
		// Linear interpolation; min 2, max 6 and r 0.25 give 3.
		return min * (1 - r) + max * r;
	}


	public double uniform(Interval a) {
		return a.interpolate(rng.nextDouble());
	}


	public double loguniform(Interval a) {
		return a.interpolateExponential(rng.nextDouble());
	}


	public double gaussian() {
		return rng.nextGaussian();
	}


	public double gaussian(double sd) {
		return sd * rng.nextGaussian();
	}


	public double gaussian(double mean, double sd) {
		return mean + sd * rng.nextGaussian();
	}


	public double exponential(double mean) {
		// Inverse-transform sampling of the exponential distribution.
		return -mean * Math.log(rng.nextDouble());
	}


	public int poisson(double rate) {
		// Large rates are split into chunks of at most 500, summed.
		RNG rngLocal = rng.split();
		int k = 0;
		while(rate > 0) {
			double rateSmall = Math.min(rate, 500);
			k += poissonSmall(rngLocal, rateSmall);
			rate -= rateSmall;
		}
		return k;
	}


	private int poissonSmall(RNG rngLocal, double rate) {
		int k = 0;
		double p = Math.exp(-rate);        // exp(-rate)*rate^k/k!
		double u = rngLocal.nextDouble();
		// Subtracts each term P(k) from u until u is used up. With rate 1 and u 0.5: 0.5 - 0.368 >
		// 0, so k becomes 1; then 0.132 - 0.368 ends the loop, returning 1.
		for (double s = u - p; s > 0; s -= p) {
			k++;
			p *= rate / k;
		}
		return k;
	}


	public double[] independentReals(Interval a, double density) {
		// A Poisson count followed by uniform placement gives independent points at the given
		// density, in no particular order.
		int n = poisson(density * Math.abs(a.length()));
		double[] events = new double[n];
		for(int i = 0; i < n; ++i) {
			events[i] = uniform(a);
		}
		return events;
	}


	public Vector[] independentVectors(Box a, double density) {
		int n = poisson(density * Math.abs(a.area()));
		Vector[] events = new Vector[n];
		for(int i = 0; i < n; ++i) {
			events[i] = randomInBox(a);
		}
		return events;
	}



	public Vector randomInBox() {
		return Vector.xy(rng.nextDouble(), rng.nextDouble());
	}


	public Vector randomInBox(Vector size) {
		return Vector.xy(rng.nextDouble() * size.x(), rng.nextDouble() * size.y());
	}


	public Vector randomInBox(Box a) {
		return Vector.xy(uniform(a.x()), uniform(a.y()));
	}


	public Vector randomInDisk(Circle c) {
		// Taking the square root of the uniform keeps points uniform by area instead of crowding
		// the centre.
		return Vector.polar(
				c.r() * Math.sqrt(rng.nextDouble()),
				rng.nextDouble()
		).add(c.c());
	}


	public Vector randomInDisk(double radius) {
		return Vector.polar(radius * Math.sqrt(rng.nextDouble()), rng.nextDouble());
	}


	public Vector randomOnCircle(Circle c) {
		return Vector.polar(
				c.r(),
				rng.nextDouble()
		).add(c.c());
	}


	public Vector randomOnCircle(double radius) {
		return Vector.polar(radius, rng.nextDouble());
	}


	public Vector randomGaussian(double sd) {
		return Vector.xy(sd * rng.nextGaussian(), sd * rng.nextGaussian());
	}
}
