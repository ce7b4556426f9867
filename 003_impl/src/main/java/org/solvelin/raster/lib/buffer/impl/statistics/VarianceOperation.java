/*
 * Computes the population variance around a mean read from the StatisticsBand when constructed, so
 * that mean must already be set. post() divides the sum of squared deviations by the count.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

import org.solvelin.raster.lib.buffer.api.statistics.StatisticsBand;

public class VarianceOperation implements StatisticalOperation {

	double sigmaSquare = 0;
	long n = 0;
	double variance;
	double mean;

	public VarianceOperation(StatisticsBand statisticsBand) {
		this.mean = statisticsBand.getMean();
	}

	@Override
	public void pre() {
		// do nothing
	}

	@Override
	public void addValue(Number value) {
		double doubleValue = value.doubleValue();
		sigmaSquare += Math.pow(doubleValue - mean, 2);
		n++;
	}

	@Override
	public void post() {
		variance = 0d;
		// Fewer than two values leave the variance at 0. For example, 2 and 4 around a mean of 3
		// give 2/2 = 1.
		if (n > 1) {
			variance = sigmaSquare / n;
		}
	}

	@Override
	public Object getResult() {
		return variance;
	}

}
