/*
 * ReactiveAsyncUpdatable reads its source only when update() is called. The NOW executor runs that
 * work on the calling thread, so derived values are already current when the asserts run. The
 * tests then check derived values after their inputs change, and that a bound value follows
 * whichever source it is set to.
 */
package xyz.ralvalin.reactions.values;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.jupiter.api.Test;

import xyz.ralvalin.functions.A1;

class ReactiveValuesTest {

	private static final Executor NOW = Runnable::run;

	/** A value a test sets: it republishes the given number on update(). */
	private static ReactiveAsyncUpdatable<Double> settable(double[] source) {
		// The third argument is the value before any update.
		return new ReactiveAsyncUpdatable<>(NOW, () -> source[0], source[0]);
	}

	@Test
	void computedValuesFollowTheirInputs() {
		double[] side = {1};
		ReactiveAsyncUpdatable<Double> v = settable(side);
		ReactiveValue<Double> square = ReactiveFunctions.mul(v, v);
		ReactiveValue<Double> plusOne = ReactiveFunctions.add(square, 1);
		ReactiveValue<Boolean> big = ReactiveFunctions.gt(square, ReactiveFunctions.f(() -> 4.0));
		ReactiveValue<Double> sum3 = ReactiveFunctions.f(v, square, plusOne, (a, b, c) -> a + b + c);
		ReactiveFMany<Double> many = new ReactiveFMany<>(() -> v.get() * 10, v);
		ReactiveControllable<Double> controllable = new ReactiveControllable<>(() -> v.get() - 1, v);
		ReactiveBound<Double> bound = new ReactiveBound<>(square);
		List<String> invalidated = new ArrayList<>();
		A1<EventInvalidated> listener = e -> invalidated.add("square");
		square.onInvalidate().add(listener);

		assertEquals(1.0, square.get());
		side[0] = 3;
		v.update();
		// With side 3: square 9, plusOne 10, big true since 9 > 4, sum3 3 + 9 + 10 = 22, many 30,
		// controllable 2.
		assertEquals(9.0, square.get());
		assertEquals(10.0, plusOne.get());
		assertEquals(true, big.get());
		assertEquals(22.0, sum3.get());
		assertEquals(30.0, many.get());
		assertEquals(2.0, controllable.get());
		assertEquals(9.0, bound.get());
		assertEquals(List.of("square"), invalidated);

		v.update();
		assertEquals(List.of("square"), invalidated);

		// Rebinding follows plusOne: 9 + 1 = 10 now, and 2 × 2 + 1 = 5 after the source becomes 2.
		bound.setSource(plusOne);
		assertEquals(10.0, bound.get());
		side[0] = 2;
		v.update();
		assertEquals(5.0, bound.get());
	}

	@Test
	void functionsOfValues() {
		double[] x = {0.25};
		ReactiveAsyncUpdatable<Double> v = settable(x);
		ReactiveValue<Double> mod1 = ReactiveFunctions.mod1(ReactiveFunctions.sub(v, 1));
		ReactiveValue<Double> sin = ReactiveFunctions.sinT(v);
		ReactiveValue<Boolean> notEqual = ReactiveFunctions.neq(v, ReactiveFunctions.f(() -> 0.25));
		// mod1(0.25 - 1) = mod1(-0.75) = 0.25, a result in [0, 1). sinT gives 1 at 0.25 and -1 at
		// 1.75, as sin(2πt) would.
		assertEquals(0.25, mod1.get());
		assertEquals(1.0, sin.get());
		assertEquals(false, notEqual.get());
		x[0] = 1.75;
		v.update();
		assertEquals(0.75, mod1.get());
		assertEquals(-1.0, sin.get());
		assertEquals(true, notEqual.get());
	}
}
