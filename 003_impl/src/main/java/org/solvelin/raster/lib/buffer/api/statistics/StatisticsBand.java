package org.solvelin.raster.lib.buffer.api.statistics;

/**
 * The statistics of a band's values, no-data cells left out.
 */
public interface StatisticsBand {

	public int getDataType();

	/**
	 * Returns the number of cells.
	 */
	public long getBandLength();

	public long getNoDataValuesCount();

	public double getMinimum();

	public double getMaximum();

	public double getSecondMinimum();

	public double getSecondMaximum();

	public double getMean();

	public double getVariance();

	public HistogramBand getHistogram();
}
