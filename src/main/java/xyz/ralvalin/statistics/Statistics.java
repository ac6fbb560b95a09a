/*
 * Keeps weighted running sums (count, total weight, weighted sum and weighted sum of squares) plus
 * min and max. Mean, standard deviation and RMS are all derived from these sums. Whole instances
 * can be merged with add(Statistics), subtracted with minus, or scaled to unit weight with
 * normalized.
 */
package xyz.ralvalin.statistics;

public class Statistics {
	protected int count = 0;
	protected double weightSum = 0;
	protected double sum = 0;
	protected double sumSq = 0;

	/**
	 * The infinite starting values let the first add replace both min and max.
	 */
	protected double min = +Double.POSITIVE_INFINITY;
	protected double max = -Double.POSITIVE_INFINITY;


	public Statistics() {
	}

	public synchronized void add(double value, double weight) {
		count++;
		weightSum += weight;
		sum += weight * value;
		sumSq += weight * value * value;
		if (value < min) min = value;
		if (value > max) max = value;
	}

	public void add(double value) {
		add(value, 1);
	}

	public int count() {
		return count;
	}

	public double sum() {
		return sum;
	}
	public double weightSum() { return weightSum; }

	public double min() { return min; }
	public double max() { return max; }

	public synchronized double mean() {
		// With no adds this is 0/0, which gives NaN.
		return sum / weightSum;
	}

	public synchronized double stdev() {
		// This is the weighted population variance. For values 1 and 3, each with weight 1: (10 -
		// 16/2)/2 = 1, so stdev is 1.
		double d = (sumSq - sum * sum / weightSum) / weightSum;
		// Rounding can push the difference slightly below zero, and clamping keeps sqrt from
		// returning NaN.
		if (d < 0) d = 0;
		return Math.sqrt(d);
	}

	public synchronized double rms() {
		return Math.sqrt(sumSq / weightSum);
	}

	/**
	 * Dividing the sums by weightSum leaves mean and stdev unchanged but sets the total weight to
	 * 1.
	 */
	public synchronized Statistics normalized() {
		Statistics r = new Statistics();
		r.count = count;
		r.weightSum = 1;
		r.sum = sum / weightSum;
		r.sumSq = sumSq / weightSum;
		r.min = min;
		r.max = max;
		return r;
	}


	public synchronized Statistics minus(Statistics o) {
		Statistics r = new Statistics();
		r.count = this.count - o.count;
		r.weightSum = this.weightSum - o.weightSum;
		r.sum = this.sum - o.sum;
		r.sumSq = this.sumSq - o.sumSq;
		// Min and max cannot be recovered from differences of sums, so they are marked NaN.
		r.min = Double.NaN;
		r.max = Double.NaN;
		return r;
	}

	public synchronized void add(Statistics o) {
		count += o.count;
		weightSum += o.weightSum;
		sum += o.sum;
		sumSq += o.sumSq;
		// Math.min and Math.max return NaN if either argument is NaN, so merging in a minus result
		// makes both NaN.
		min = Math.min(min, o.min);
		max = Math.max(max, o.max);
	}

	@Override
	public synchronized String toString() {
		return String.format(
				"wsm: %9.1f      min: %9.3f      max: %9.3f      avg: %9.3f      std: %9.3f",
				weightSum, min, max, mean(), stdev()
		);
	}

	public synchronized String toStringShort() {
		return String.format("%6.4f ± %6.4f (%6.0f)", mean(), stdev(), weightSum());
	}

	public synchronized String toStringFormat(String format) {
		return String.format(format, mean(), stdev());
	}

}
