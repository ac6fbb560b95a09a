/*
 * Tracks an exponentially decaying rate: add first decays the stored value to the new time, then
 * adds the value times ln 2 over the half-life, and getValue only decays.
 */
package xyz.ralvalin.statistics;

public class DecayStatistics {

	private final double decayRate;

	private double timeLast;
	private double valueLast;


	public DecayStatistics(double timeHalfDecay) {
		decayRate = Math.log(2) / timeHalfDecay;
		valueLast = 0;
		timeLast = Double.NEGATIVE_INFINITY;
	}

	public synchronized double getValue(double time) {
		return valueLast * Math.exp(-decayRate * (time - timeLast));
	}

	public synchronized void add(double value, double time) {
		valueLast = this.getValue(time) + value * decayRate;
		timeLast = time;
	}


}
