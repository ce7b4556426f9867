/*
 * Builds a histogram of a raster band as one statistical operation. pre() creates the histogram
 * band, each addValue() passes the value on to it as a double, and getResult() returns that band.
 * For data types 4 and 5, pre() first derives equal-width class ranges from the minimum, maximum,
 * length and no-data count already held in the StatisticsBand.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

import java.util.ArrayList;
import java.util.List;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramBand;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramClass;
import org.solvelin.raster.lib.buffer.api.statistics.StatisticsBand;

public class HistogramOperation implements StatisticalOperation {

	private StatisticsBand statisticsBand;
	private List<HistogramClass> histogramClasses;
	private HistogramBand histogramBand;
	private Band band;

	public HistogramOperation(StatisticsBand statisticsBand, Band band) {
		this.statisticsBand = statisticsBand;
		this.band = band;
	}

	public void pre() {
		int dataType = statisticsBand.getDataType();
		if (dataType != 5 && dataType != 4) {
			/*
			 * Only data types 4 and 5 need histogram class ranges; the other
			 * types are counted without them.
			 */
			histogramBand = new DefaultHistogramBand(band);
		} else {
			calculateHistogramClasses();
			histogramBand = new DefaultHistogramBand(band, histogramClasses);
		}

	}

	private void calculateHistogramClasses() {
		// The class count is the ceiling of the square root of the valid value count. For example,
		// a length of 100 with 19 no-data values gives 9 classes, and a range of 0 to 90 gives a
		// width of 10. With zero valid values no loop class is built, and one class spans the
		// minimum to the maximum.
		int classesNumber = (int) Math.ceil(Math.sqrt(statisticsBand
				.getBandLength() - statisticsBand.getNoDataValuesCount()));
		this.histogramClasses = new ArrayList<HistogramClass>(classesNumber);
		double range = statisticsBand.getMaximum() - statisticsBand.getMinimum();

		double widthInterval = range / classesNumber;
		double minInterval = statisticsBand.getMinimum();
		for (int i = 0; i < classesNumber - 1; i++) {
			double maxInterval = minInterval + widthInterval;
			DefaultHistogramClass histogramClass = new DefaultHistogramClass(
					minInterval, maxInterval);
			histogramClass.setValue(0L);
			histogramClasses.add(histogramClass);
			minInterval = maxInterval;
		}

		/*
		 * The last range ends at the maximum value of the raster band
		 */
		DefaultHistogramClass histogramClass = new DefaultHistogramClass(
				minInterval, statisticsBand.getMaximum());
		histogramClasses.add(histogramClass);
	}

	/**
	 * pre() must run first, since the histogram band is created there.
	 */
	public void addValue(Number value) {
		((DefaultHistogramBand) this.histogramBand).addValue(value
				.doubleValue());
	}

	public void post() {
		// do nothing

	}

	public Object getResult() {
		return histogramBand;
	}

}
