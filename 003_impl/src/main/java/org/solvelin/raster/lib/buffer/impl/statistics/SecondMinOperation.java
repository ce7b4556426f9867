package org.solvelin.raster.lib.buffer.impl.statistics;

/*
 * Calculate the min and second min value in the raster in one operation
 */
public class SecondMinOperation implements StatisticalOperation {

	double min = Double.POSITIVE_INFINITY;
	double secondMin = Double.POSITIVE_INFINITY;

	@Override
	public void pre() {
		// do nothing
	}

	@Override
	public void addValue(Number value) {
		// The old min moves down before being replaced. A repeat of the min fills secondMin: 2, 2
		// gives 2; 4, 6, 1 gives 4.
		if (value.doubleValue() < min) {
			secondMin = min;
			min = value.doubleValue();
		} else if (value.doubleValue() < secondMin) {
			secondMin = value.doubleValue();
		}
	}

	@Override
	public void post() {
		// do nothing
	}

	@Override
	public Object getResult() {
		return secondMin;
	}

}
