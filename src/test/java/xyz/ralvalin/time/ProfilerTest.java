/*
 * Drives a Timer from a hand-set clock so that profiler counts, durations and rates come out
 * exactly. A pool hands back one profiler per name. A profiler refuses a nested enter and stays
 * usable afterwards.
 */
package xyz.ralvalin.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProfilerTest {

	@Test
	void profilesEnteredAndExitedIntervals() {
		double[] now = {0};
		Timer timer = new Timer(() -> now[0]);
		ProfilerPool pool = new ProfilerPool(timer, 10);
		Profiler work = pool.getProfiler("work");
		assertSame(work, pool.getProfiler("work"));
		for (int i = 0; i < 4; i++) {
			work.enter();
			// Four intervals, each 0.25 inside and 0.75 outside, give count 4, total duration 1.0
			// and a ratio of 0.25.
			now[0] += 0.25;
			work.exit();
			now[0] += 0.75;
		}
		assertEquals(4, work.getCount());
		assertEquals(1.0, work.getDuration(), 1e-12);
		assertEquals(List.of(work), List.copyOf(pool.profilers()));
		// Decayed rates: about one entry per second, and a quarter of the time inside.
		assertEquals(0.25, work.getTimePerSecond() / work.getCountsPerSecond(), 1e-12);
		assertEquals("work", work.getName());
		// ProfilerPool.get goes to COMMON_POOL.
		assertSame(ProfilerPool.get("shared"), ProfilerPool.COMMON_POOL.getProfiler("shared"));
	}

	@Test
	void enteringTwiceIsRefused() {
		Profiler profiler = new Profiler("twice", new Timer(() -> 0));
		profiler.enter();
		// The refused enter is not counted, so the later enter and exit bring the count to 2.
		assertThrows(IllegalStateException.class, profiler::enter);
		profiler.exit();
		profiler.enter();
		profiler.exit();
		assertEquals(2, profiler.getCount());
	}
}
