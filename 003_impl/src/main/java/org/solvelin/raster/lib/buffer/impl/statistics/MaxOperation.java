/*
 * Keeps the largest value passed to addValue; with no values, getResult returns negative infinity.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

public class MaxOperation implements StatisticalOperation {

	double max = Double.NEGATIVE_INFINITY;

	public void pre() {
		// do nothing
	}

	public void addValue(Number value) {
		if (value.doubleValue() > max) {
			max = value.doubleValue();
		}
	}

	public void post() {
		// do nothing
	}

	public Object getResult() {
		return max;
	}

}
