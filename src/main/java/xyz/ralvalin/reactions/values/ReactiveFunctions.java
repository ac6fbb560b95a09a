/*
 * Factory methods that turn plain functions and arithmetic, trigonometric, comparison and boolean
 * operators into derived reactive values. Each call builds a new ReactiveF0 to ReactiveF3 node
 * that subscribes to its inputs and computes its first result immediately, so the result follows
 * later input changes. The operators unbox their inputs, so a null input value throws
 * NullPointerException when evaluated, both at construction and on later updates.
 */
package xyz.ralvalin.reactions.values;

import java.util.Objects;

import xyz.ralvalin.functions.F0;
import xyz.ralvalin.functions.F1;
import xyz.ralvalin.functions.F2;
import xyz.ralvalin.functions.F3;
import xyz.ralvalin.utils.Numeric;

public class ReactiveFunctions {

	/**
	 * The function is evaluated once here and never re-run, since it has no reactive inputs.
	 */
	public static <R> ReactiveValue<R> f(F0<R> f) {
		return new ReactiveF0<>(f);
	}

	public static <R, P0> ReactiveValue<R> f(ReactiveValue<P0> p0, F1<R, P0> f) {
		return new ReactiveF1<>(p0, f);
	}

	public static <R, P0, P1> ReactiveValue<R> f(ReactiveValue<P0> p0, ReactiveValue<P1> p1, F2<R, P0, P1> f) {
		return new ReactiveF2<>(p0, p1, f);
	}

	public static <R, P0, P1, P2> ReactiveValue<R> f(ReactiveValue<P0> p0, ReactiveValue<P1> p1, ReactiveValue<P2> p2, F3<R, P0, P1, P2> f) {
		return new ReactiveF3<>(p0, p1, p2, f);
	}


	/**
	 * Objects.equals treats two nulls as equal and does not throw on null.
	 */
	public static ReactiveValue<Boolean> equals(ReactiveValue<Object> r0, ReactiveValue<Object> r1) {
		return f(r0, r1, Objects::equals);
	}


	/**
	 * k is captured once and only r is reactive. Example: with r at 3.0, add(r, 2) yields 5.0, and
	 * changing r to 4.0 updates the result to 6.0.
	 */
	public static ReactiveValue<Double> add(ReactiveValue<Double> r, double k) {
		return f(r, (v) -> v + k);
	}

	public static ReactiveValue<Double> sub(ReactiveValue<Double> r, double k) {
		return f(r, (v) -> v - k);
	}

	public static ReactiveValue<Double> mul(ReactiveValue<Double> r, double k) {
		return f(r, (v) -> v * k);
	}

	/**
	 * Division follows double rules: with k = 0, a value of 1.0 gives Infinity and a value of 0.0
	 * gives NaN.
	 */
	public static ReactiveValue<Double> div(ReactiveValue<Double> r, double k) {
		return f(r, (v) -> v / k);
	}

	public static ReactiveValue<Double> add(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Numeric::add);
	}

	public static ReactiveValue<Double> sub(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Numeric::sub);
	}

	public static ReactiveValue<Double> mul(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Numeric::mul);
	}

	public static ReactiveValue<Double> div(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Numeric::div);
	}

	/**
	 * The square root of a negative value, such as -1.0, gives NaN.
	 */
	public static ReactiveValue<Double> sqrt(ReactiveValue<Double> r) {
		return f(r, Math::sqrt);
	}

	/**
	 * The log of 0.0 gives negative infinity, and the log of a negative value gives NaN.
	 */
	public static ReactiveValue<Double> log(ReactiveValue<Double> r) {
		return f(r, Math::log);
	}

	public static ReactiveValue<Double> exp(ReactiveValue<Double> r) {
		return f(r, Math::exp);
	}

	public static ReactiveValue<Double> pow(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Math::pow);
	}

	public static ReactiveValue<Double> sinT(ReactiveValue<Double> r) {
		return f(r, Numeric::sinT);
	}

	public static ReactiveValue<Double> cosT(ReactiveValue<Double> r) {
		return f(r, Numeric::cosT);
	}

	public static ReactiveValue<Double> tanT(ReactiveValue<Double> r) {
		return f(r, Numeric::tanT);
	}

	public static ReactiveValue<Double> asinT(ReactiveValue<Double> r) {
		return f(r, Numeric::asinT);
	}

	public static ReactiveValue<Double> acosT(ReactiveValue<Double> r) {
		return f(r, Numeric::acosT);
	}

	public static ReactiveValue<Double> atanT(ReactiveValue<Double> r) {
		return f(r, Numeric::atanT);
	}

	public static ReactiveValue<Double> mod(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Numeric::mod);
	}

	public static ReactiveValue<Double> mod1(ReactiveValue<Double> r) {
		// Uses Numeric's single-argument mod1, the fractional part.
		return f(r, Numeric::mod1);
	}

	/**
	 * Math.min and Math.max return NaN if either input is NaN.
	 */
	public static ReactiveValue<Double> min(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Math::min);
	}

	public static ReactiveValue<Double> max(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Math::max);
	}

	public static ReactiveValue<Boolean> not(ReactiveValue<Boolean> r) {
		return f(r, (v0) -> !v0);
	}

	public static ReactiveValue<Boolean> eqd(ReactiveValue<Boolean> r0, ReactiveValue<Boolean> r1) {
		return f(r0, r1, (v0, v1) -> v0 == v1);
	}

	public static ReactiveValue<Boolean> xor(ReactiveValue<Boolean> r0, ReactiveValue<Boolean> r1) {
		return f(r0, r1, (v0, v1) -> v0 ^ v1);
	}

	public static ReactiveValue<Boolean> or(ReactiveValue<Boolean> r0, ReactiveValue<Boolean> r1) {
		return f(r0, r1, (v0, v1) -> v0 || v1);
	}

	public static ReactiveValue<Boolean> and(ReactiveValue<Boolean> r0, ReactiveValue<Boolean> r1) {
		return f(r0, r1, (v0, v1) -> v0 && v1);
	}

	/**
	 * Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
	 */
	public static ReactiveValue<Boolean> eqb(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, Double::equals);
	}

	/**
	 * Uses primitive comparison, so unlike eqb, NaN is unequal to NaN and 0.0 equals -0.0.
	 */
	public static ReactiveValue<Boolean> neq(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, (v0, v1) -> v0.doubleValue() != v1.doubleValue());
	}

	/**
	 * Any comparison with NaN is false, so ls, lsEq, gt and gtEq all give false if either side is
	 * NaN.
	 */
	public static ReactiveValue<Boolean> ls(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, (v0, v1) -> v0 < v1);
	}

	public static ReactiveValue<Boolean> lsEq(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, (v0, v1) -> v0 <= v1);
	}

	public static ReactiveValue<Boolean> gt(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, (v0, v1) -> v0 > v1);
	}

	public static ReactiveValue<Boolean> gtEq(ReactiveValue<Double> r0, ReactiveValue<Double> r1) {
		return f(r0, r1, (v0, v1) -> v0 >= v1);
	}

}
