package xyz.ralvalin.utils.aggregators;

import xyz.ralvalin.geometry.Vector;

public class AggregatorSumVectorQuantize implements Aggregator<Vector, Vector> {

	private final double quant;
	private long sumX;
	private long sumY;

	
	public AggregatorSumVectorQuantize(double quant) {
		this.quant = quant;
		reset();
	}
	
	
	@Override
	public void reset() {
		sumX = 0;
		sumY = 0;
	}

	
	@Override
	synchronized public void add(Vector e) {
		// Each coordinate is rounded to a whole number of quants, so summing is exact and
		// order-independent. With quant 0.5 and x = 1.3: 2.6 rounds to 3, which contributes 1.5.
		sumX += Math.round(e.x() / quant);
		sumY += Math.round(e.y() / quant);
	}
	

	@Override
	public Vector result() {
		return Vector.xy(sumX * quant, sumY * quant);
	}

}
