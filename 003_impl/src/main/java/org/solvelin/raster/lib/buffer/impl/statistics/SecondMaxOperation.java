package org.solvelin.raster.lib.buffer.impl.statistics;

/*
 * Calculate the max and second max value in the raster in one operation
 */
public class SecondMaxOperation implements StatisticalOperation {

	double max = Double.NEGATIVE_INFINITY;
	double secondMax = Double.NEGATIVE_INFINITY;

	public void pre() {
		// do nothing
	}

	/**
	 * A repeat of the max fills secondMax: 5, 5 gives 5; 5, 3, 7 gives 5.
	 */
	public void addValue(Number value) {
		if (value.doubleValue() > max) {
			secondMax = max;
			max = value.doubleValue();
		} else if (value.doubleValue() > secondMax) {
			secondMax = value.doubleValue();
		}
	}

	public void post() {
		// do nothing
	}

	public Object getResult() {
		return secondMax;
	}

}
