/*
 * Measures a code section. enter records the timer time, and exit adds the elapsed time to running
 * totals and feeds two decaying statistics stamped at the enter time. One statistic gets 1 per
 * call and the other gets the duration, so reading them gives calls per second and the share of
 * time spent inside. Calls must alternate enter and exit, and a second enter without an exit
 * throws.
 */
package xyz.ralvalin.time;

import xyz.ralvalin.statistics.DecayStatistics;

public class Profiler {

	public static final Timer timerDefault = new Timer();
	public static final double halfTimeDefault = 1.0;

	private final String name;
	private final Timer timer;

	private final DecayStatistics statsCount;
	private final DecayStatistics statsDuration;

	private int count;
	private double duration;
	private double timeEnter;



	public Profiler(String name, Timer timer, double timeHalfDecay) {
		this.name  = name;
		this.timer = timer;
		count = 0;
		// NaN marks "not inside the section", which is the state enter checks for.
		timeEnter = Double.NaN;
		statsCount = new DecayStatistics(timeHalfDecay);
		statsDuration = new DecayStatistics(timeHalfDecay);
	}

	public Profiler(String name) {
		this(name, timerDefault, halfTimeDefault);
	}

	public Profiler(String name, Timer timer) {
		this(name, timer, halfTimeDefault);
	}

	public Profiler(String name, double halfTime) {
		this(name, timerDefault, halfTime);
	}

	public synchronized void enter() {
		if (!Double.isNaN(timeEnter)) {
			throw new IllegalStateException("Profiler " + name + " already entered.");
		}
		timeEnter = timer.getTime();
	}


	public synchronized void exit() {
		double timeExit = timer.getTime();
		double timeDuration = timeExit - timeEnter;
		count++;
		duration += timeDuration;

		// Both samples are stamped at the enter time, so a call and its duration decay together.
		statsCount.add(1, timeEnter);
		statsDuration.add(timeDuration, timeEnter);

		// Clearing the mark is what allows the next enter.
		timeEnter = Double.NaN;
	}


	public int getCount() {
		return count;
	}


	public double getDuration() {
		return duration;
	}


	public synchronized double getCountsPerSecond() {
		double timeNow = timer.getTime();
		return statsCount.getValue(timeNow);
	}


	public synchronized double getTimePerSecond() {
		double timeNow = timer.getTime();
		return statsDuration.getValue(timeNow);
	}


	public String getName() {
		return name;
	}


	@Override
	public synchronized String toString() {
		// Prints calls per second, then the fraction of time spent inside, then the name.
		return String.format("%7.1f  %5.3f  %s", getCountsPerSecond(), getTimePerSecond(), getName());
	}

}
