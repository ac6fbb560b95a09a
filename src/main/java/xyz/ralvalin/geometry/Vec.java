/*
 * Holds a fixed-length array of doubles behind a private constructor. `of` clones its argument, so
 * later writes to the caller's array don't reach the vector, and every operation builds a fresh
 * array through zip.
 */
package xyz.ralvalin.geometry;

import java.util.Arrays;
import java.util.function.DoubleBinaryOperator;

import xyz.ralvalin.random.RNG;

/**
 * An immutable vector of n doubles.
 */
public final class Vec {

	private final double[] x;

	private Vec(double[] x) {
		this.x = x;
	}

	public static Vec of(double... x) {
		return new Vec(x.clone());
	}

	public static Vec fill(int n, double value) {
		double[] x = new double[n];
		Arrays.fill(x, value);
		return new Vec(x);
	}

	/**
	 * Each coordinate uniform in [0, 1).
	 */
	public static Vec random(int n, RNG rng) {
		double[] x = new double[n];
		for (int i = 0; i < n; i++) {
			x[i] = rng.nextDouble();
		}
		return new Vec(x);
	}

	public int dim() {
		return x.length;
	}

	public double x(int i) {
		return x[i];
	}

	public Vec mul(double k) {
		// Scales by zipping with a vector filled with k, so (1, 2)·3 pairs with (3, 3) and gives
		// (3, 6).
		return zip(this, fill(dim(), k), (a, b) -> a * b);
	}

	public static Vec add(Vec a, Vec b) {
		return zip(a, b, Double::sum);
	}

	public static Vec sub(Vec a, Vec b) {
		return zip(a, b, (u, v) -> u - v);
	}

	/**
	 * Per coordinate.
	 */
	public static Vec mul(Vec a, Vec b) {
		return zip(a, b, (u, v) -> u * v);
	}

	/**
	 * The result has a's length. A shorter b throws ArrayIndexOutOfBoundsException, and extra
	 * coordinates of b are ignored.
	 */
	private static Vec zip(Vec a, Vec b, DoubleBinaryOperator op) {
		double[] x = new double[a.dim()];
		for (int i = 0; i < x.length; i++) {
			x[i] = op.applyAsDouble(a.x[i], b.x[i]);
		}
		return new Vec(x);
	}
}
