/*
 * Lazily creates one Profiler per id, named by id.toString(), with all of them sharing the pool's
 * timer and half-life. The LinkedHashMap keeps insertion order, so profilers() lists them in the
 * order they were first requested. The static get goes through the shared COMMON_POOL.
 */
package xyz.ralvalin.time;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfilerPool {

	public static final ProfilerPool COMMON_POOL = new ProfilerPool();

	private final Timer timer;
	private final double timeHalfDecay;

	private final Map<Object, Profiler> map = new LinkedHashMap<>();


	public ProfilerPool(Timer timer, double timeHalfDecay) {
		this.timer = timer;
		this.timeHalfDecay = timeHalfDecay;
	}

	public ProfilerPool(Timer timer) {
		this(timer, Profiler.halfTimeDefault);
	}

	public ProfilerPool(double halfTime) {
		this(Profiler.timerDefault, halfTime);
	}

	public ProfilerPool() {
		this(Profiler.timerDefault, Profiler.halfTimeDefault);
	}


	public synchronized Profiler getProfiler(Object id) {
		// Equal ids return the same Profiler, so enter and exit from different call sites add to
		// one record.
		return map.computeIfAbsent(id, o -> new Profiler(o.toString(), timer, timeHalfDecay));
	}


	public Collection<Profiler> profilers() {
		// This is a read-only view of the live map values rather than a copy, so it shows
		// profilers added later.
		return Collections.unmodifiableCollection(map.values());
	}


	public static Profiler get(Object id) {
		return COMMON_POOL.getProfiler(id);
	}

}
