package org.solvelin.raster.lib.buffer.impl.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramBand;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramClass;

/**
 * Counts the values of a band in histogram classes.
 */
public class DefaultHistogramBand implements HistogramBand {

	/**
	 * The given classes, or null where there is a class per value.
	 */
	private List<HistogramClass> classes;
	private TreeMap<Double, DefaultHistogramClass> classesByMin = new TreeMap<Double, DefaultHistogramClass>();

	/**
	 * One class per distinct value added, for the integer data types.
	 */
	public DefaultHistogramBand(Band band) {
	}

	/**
	 * The given classes, in ascending order and each ending where the next starts, for the float
	 * and double data types: a value counts in the class whose range holds it, the maximum in the
	 * last class.
	 */
	public DefaultHistogramBand(Band band, List<HistogramClass> classes) {
		this.classes = classes;
		for (HistogramClass histogramClass : classes) {
			classesByMin.put(histogramClass.getMin(), (DefaultHistogramClass) histogramClass);
		}
	}

	public void addValue(double value) {
		DefaultHistogramClass histogramClass;
		if (classes != null) {
			histogramClass = classesByMin.floorEntry(value).getValue();
		} else {
			histogramClass = classesByMin.get(value);
			if (histogramClass == null) {
				histogramClass = new DefaultHistogramClass(value, value);
				classesByMin.put(value, histogramClass);
			}
		}
		histogramClass.setValue(histogramClass.getValue() + 1);
	}

	@Override
	public List<HistogramClass> getHistogramClasses() {
		if (classes != null) {
			return classes;
		}
		return new ArrayList<HistogramClass>(classesByMin.values());
	}
}
