/*
 * A histogram class holds its range and a count that starts at zero; DefaultHistogramBand raises
 * the count by one through setValue for each value it adds, and for integer bands min equals max.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

import org.solvelin.raster.lib.buffer.api.statistics.HistogramClass;

public class DefaultHistogramClass implements HistogramClass {

	private double min;
	private double max;
	private long value = 0;

	public DefaultHistogramClass(double min, double max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public double getMin() {
		return min;
	}

	@Override
	public double getMax() {
		return max;
	}

	@Override
	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
