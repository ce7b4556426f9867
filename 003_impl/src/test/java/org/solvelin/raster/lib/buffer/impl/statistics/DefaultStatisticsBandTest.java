/*
 * Fills small one-tile bands with known values and runs DefaultStatisticsBand.calculate(). It
 * checks the no-data count, the extremes, the mean and the population variance. It also checks
 * both histogram kinds: range classes for a float band and one class per distinct value for an int
 * band.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.Buffer;
import java.util.List;

import org.junit.Test;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramClass;
import org.solvelin.raster.lib.buffer.impl.TiledBandFloat;
import org.solvelin.raster.lib.buffer.impl.TiledBandInt;

public class DefaultStatisticsBandTest {

	/**
	 * The bands here are of one tile, which starts as zeros and is never swapped out.
	 */
	private static final BandTileManager ONE_TILE = new BandTileManager() {
		public void load(Buffer buffer, int firstRow, int firstColumn) {
		}

		public void save(Buffer buffer, int firstRow, int firstColumn) {
		}
	};

	/**
	 * Value i goes to row i / columns and column i % columns, so on four columns index 5 lands at
	 * row 1, column 1.
	 */
	private static DefaultStatisticsBand calculate(TiledBandInt band, int... values) {
		for (int i = 0; i < values.length; i++) {
			band.setValue(i / band.getColumns(), i % band.getColumns(), values[i]);
		}
		DefaultStatisticsBand statistics = new DefaultStatisticsBand(band);
		statistics.calculate();
		return statistics;
	}

	@Test
	public void leavesNoDataCellsOut() {
		DefaultStatisticsBand statistics = calculate(new TiledBandInt(2, 4, new NoData(-9), ONE_TILE),
				4, -9, 2, 8, -9, 6, 10, 2);
		assertEquals(8, statistics.getBandLength());
		// The two -9 cells are counted and left out, leaving 4, 2, 8, 6, 10 and 2.
		assertEquals(2, statistics.getNoDataValuesCount());
		assertEquals(2, statistics.getMinimum(), 0);
		assertEquals(10, statistics.getMaximum(), 0);
		// 2 appears twice, so the second minimum equals the minimum, while the second maximum is 8
		// below 10.
		assertEquals(2, statistics.getSecondMinimum(), 0);
		assertEquals(8, statistics.getSecondMaximum(), 0);
		assertEquals(32 / 6d, statistics.getMean(), 1e-9);
		// The squared distances from the mean 16/3 sum to 160/3; divided by the 6 values, not 5,
		// that gives 80/9.
		assertEquals(80 / 9d, statistics.getVariance(), 1e-9);
	}

	@Test
	public void countsFloatValuesInRangeClasses() {
		TiledBandFloat band = new TiledBandFloat(2, 5, new NoData(null), ONE_TILE);
		for (int i = 0; i < 10; i++) {
			band.setValue(i / 5, i % 5, i);
		}
		DefaultStatisticsBand statistics = new DefaultStatisticsBand(band);
		statistics.calculate();
		List<HistogramClass> classes = statistics.getHistogram().getHistogramClasses();
		assertEquals(4, classes.size());
		assertEquals(0, classes.get(0).getMin(), 0);
		assertEquals(9, classes.get(3).getMax(), 0);
		long[] counts = new long[4];
		for (int i = 0; i < 4; i++) {
			counts[i] = classes.get(i).getValue();
		}
		// The ten values 0 to 9 spread 3, 2, 2 and 3 over the four classes, the maximum 9 falling
		// in the last.
		assertArrayEquals(new long[]{3, 2, 2, 3}, counts);
	}

	@Test
	public void countsIntegerValuesOneClassEach() {
		DefaultStatisticsBand statistics = calculate(new TiledBandInt(1, 5, new NoData(null), ONE_TILE),
				7, 3, 7, 3, 7);
		List<HistogramClass> classes = statistics.getHistogram().getHistogramClasses();
		// Classes come out ascending by value, from the TreeMap in DefaultHistogramBand: 3 before
		// 7.
		assertEquals(2, classes.size());
		assertEquals(3, classes.get(0).getMin(), 0);
		assertEquals(3, classes.get(0).getMax(), 0);
		assertEquals(2, classes.get(0).getValue());
		assertEquals(7, classes.get(1).getMin(), 0);
		assertEquals(3, classes.get(1).getValue());
	}
}
