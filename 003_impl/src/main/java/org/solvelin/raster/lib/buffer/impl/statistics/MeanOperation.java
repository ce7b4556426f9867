/*
 * Adds up the values and counts them, and post() divides the sum by the count. With no values the
 * mean is NaN, and before post() it is 0.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

public class MeanOperation implements StatisticalOperation {

	double sigma = 0;
	long n = 0;
	double mean;

	@Override
	public void pre() {
		// do nothing

	}

	@Override
	public void addValue(Number value) {
		sigma += value.doubleValue();
		n++;
	}

	@Override
	public void post() {
		mean = sigma / n;

	}

	@Override
	public Object getResult() {
		return mean;
	}

}
