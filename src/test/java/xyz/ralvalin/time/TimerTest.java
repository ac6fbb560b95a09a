/*
 * Drives Timer from a hand-set clock to check its speed factor, pause, capture, clamping, looping,
 * stop at end and bounds. Each expected time is worked out from how far the clock moved since the
 * timer was created.
 */
package xyz.ralvalin.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class TimerTest {

	private final double[] now = {100};
	private final TimeProvider provider = () -> now[0];

	@Test
	void scaledPausableBoundedClock() {
		Timer timer = new Timer(2, 0, 10, false, true, provider);
		assertEquals(0.0, timer.getTime());
		now[0] = 103;
		// 3 seconds at speed 2 gives 6.
		assertEquals(6.0, timer.getTime());
		timer.pause();
		now[0] = 104;
		assertEquals(6.0, timer.getTime());
		timer.resume();
		now[0] = 105;
		assertEquals(8.0, timer.getTime());
		timer.capture();
		now[0] = 105.5;
		// Capture freezes the reading but time keeps running: on release, 0.5 s × 2 gives 9.
		// Pause, by contrast, loses the paused second.
		assertEquals(8.0, timer.getTime());
		timer.release();
		assertEquals(9.0, timer.getTime());
		now[0] = 200;
		assertEquals(10.0, timer.getTime());
		timer.setTime(4);
		assertEquals(4.0, timer.getTime());
		assertEquals(" 4.00", timer.toString());
		// On the system clock too, a new timer starts at its minimum, not at the clock's origin.
		assertEquals(0, new Timer().getTime(), 60);
	}

	@Test
	void clampingLoopingAndRewinding() {
		Timer looping = new Timer(1, 0, 10, true, true, provider);
		now[0] = 113;
		// 13 s loops to 3. The backwards timer, made at 113, runs -3 and wraps to 7.
		assertEquals(3.0, looping.getTime());
		Timer backwards = new Timer(-1, 0, 10, true, true, provider);
		now[0] = 116;
		assertEquals(7.0, backwards.getTime());

		Timer clamped = new Timer(1, 0, 10, false, true, provider);
		now[0] = 146;
		assertEquals(10.0, clamped.getTime());
		clamped.stopIfEnd();
		assertFalse(clamped.isRunning());
		assertEquals(10.0, clamped.getTime());
		clamped.resume();
		// Resuming a timer stopped at its end restarts it from the minimum.
		assertEquals(0.0, clamped.getTime());
		now[0] = 147;
		assertEquals(1.0, clamped.getTime());

		// A maximum below the minimum pulls the minimum, and the time, down to it.
		clamped.setMax(-5);
		assertEquals(-5.0, clamped.getMin());
		assertEquals(-5.0, clamped.getTime());
	}
}
