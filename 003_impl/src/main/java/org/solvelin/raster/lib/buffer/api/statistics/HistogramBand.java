package org.solvelin.raster.lib.buffer.api.statistics;

import java.util.List;

public interface HistogramBand {

	/**
	 * Returns the classes in ascending order.
	 */
	public List<HistogramClass> getHistogramClasses();
}
