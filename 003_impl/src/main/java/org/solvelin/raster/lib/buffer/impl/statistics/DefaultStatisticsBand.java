/*
 * Each pass calls pre() on every operation, hands every cell that is not no-data to all of them in
 * row-major order, then calls post(), so a pass reads the band once however many operations it
 * feeds. Results come back as Objects from getResult() and are unboxed into fields. Until
 * calculate() runs, the getters return zeros and a null histogram.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.NoData;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramBand;
import org.solvelin.raster.lib.buffer.api.statistics.StatisticsBand;

/**
 * The statistics of a band, computed by calculate() in two passes over its cells: the second
 * pass's operations read the first pass's mean, minimum and maximum.
 */
public class DefaultStatisticsBand implements StatisticsBand {

	private Band band;
	private long noDataValuesCount;
	private double minimum;
	private double maximum;
	private double secondMinimum;
	private double secondMaximum;
	private double mean;
	private double variance;
	private HistogramBand histogram;

	public DefaultStatisticsBand(Band band) {
		this.band = band;
	}

	/**
	 * The first-pass fields are assigned before the second run starts; moving those assignments
	 * after it would leave the variance and histogram operations reading zeros.
	 */
	public void calculate() {
		StatisticalOperation min = new MinOperation();
		StatisticalOperation max = new MaxOperation();
		StatisticalOperation secondMin = new SecondMinOperation();
		StatisticalOperation secondMax = new SecondMaxOperation();
		StatisticalOperation meanOperation = new MeanOperation();
		run(min, max, secondMin, secondMax, meanOperation);
		// Each result is unboxed from Double, so an operation returning another type or null
		// throws here.
		minimum = (Double) min.getResult();
		maximum = (Double) max.getResult();
		secondMinimum = (Double) secondMin.getResult();
		secondMaximum = (Double) secondMax.getResult();
		mean = (Double) meanOperation.getResult();

		StatisticalOperation varianceOperation = new VarianceOperation(this);
		StatisticalOperation histogramOperation = new HistogramOperation(this, band);
		run(varianceOperation, histogramOperation);
		variance = (Double) varianceOperation.getResult();
		histogram = (HistogramBand) histogramOperation.getResult();
	}

	/**
	 * Gives every value but the no-data ones to the operations, and counts those.
	 */
	private void run(StatisticalOperation... operations) {
		for (StatisticalOperation operation : operations) {
			operation.pre();
		}
		NoData noData = band.getNoData();
		long noDataCount = 0;
		for (int row = 0; row < band.getRows(); row++) {
			for (int column = 0; column < band.getColumns(); column++) {
				Number value = (Number) band.get(row, column);
				// Compared as doubles, so a no-data value given as Integer -9 matches a cell read
				// back as any Number equal to -9.
				if (noData.isDefined() && value.doubleValue() == noData.getValue().doubleValue()) {
					noDataCount++;
					continue;
				}
				for (StatisticalOperation operation : operations) {
					operation.addValue(value);
				}
			}
		}
		for (StatisticalOperation operation : operations) {
			operation.post();
		}
		// Set last: the operations' pre() reads the count of the pass before.
		noDataValuesCount = noDataCount;
	}

	@Override
	public int getDataType() {
		return band.getDataType();
	}

	@Override
	public long getBandLength() {
		// The cast comes before the multiplication, so 50000 rows by 50000 columns gives
		// 2500000000 rather than an overflowed int.
		return (long) band.getRows() * band.getColumns();
	}

	@Override
	public long getNoDataValuesCount() {
		return noDataValuesCount;
	}

	@Override
	public double getMinimum() {
		return minimum;
	}

	@Override
	public double getMaximum() {
		return maximum;
	}

	@Override
	public double getSecondMinimum() {
		return secondMinimum;
	}

	@Override
	public double getSecondMaximum() {
		return secondMaximum;
	}

	@Override
	public double getMean() {
		return mean;
	}

	@Override
	public double getVariance() {
		return variance;
	}

	@Override
	public HistogramBand getHistogram() {
		return histogram;
	}
}
