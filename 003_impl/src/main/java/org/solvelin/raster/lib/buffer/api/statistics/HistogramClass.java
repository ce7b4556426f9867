package org.solvelin.raster.lib.buffer.api.statistics;

public interface HistogramClass {

	public double getMin();

	public double getMax();

	/**
	 * Returns the number of values in the class.
	 */
	public long getValue();
}
