/*
 * Keeps the smallest value passed to addValue; with no values, getResult returns positive
 * infinity.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

public class MinOperation implements StatisticalOperation {

	double min = Double.POSITIVE_INFINITY;

	public void pre() {
		// do nothing
	}

	public void addValue(Number value) {
		if (value.doubleValue() < min) {
			min = value.doubleValue();
		}
	}

	public void post() {
		// do nothing
	}

	public Object getResult() {
		return min;
	}

}
