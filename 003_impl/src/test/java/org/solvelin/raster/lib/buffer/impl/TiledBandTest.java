/*
 * Drives a TiledBandInt of 5 by 100000 cells, split into tiles of two whole rows starting at rows
 * 0, 2 and 4. Its tile manager keeps saved tiles in a map, so each test passes only if values
 * survive tiles being saved and loaded again.
 */
package org.solvelin.raster.lib.buffer.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

public class TiledBandTest {

	/**
	 * Wide enough that a 1 MiB tile holds two rows: the band has three tiles.
	 */
	private static final int ROWS = 5;
	private static final int COLUMNS = 100000;

	/**
	 * Keys tiles by first row only: a tile spans every column, so its first column is always 0.
	 */
	private static class IntTileManager implements BandTileManager {

		Map<Integer, int[]> tiles = new HashMap<Integer, int[]>();

		public void load(Buffer buffer, int firstRow, int firstColumn) {
			// A tile never saved is copied in as a zeroed array of the buffer's capacity.
			int[] tile = tiles.getOrDefault(firstRow, new int[buffer.capacity()]);
			System.arraycopy(tile, 0, buffer.array(), 0, tile.length);
		}

		public void save(Buffer buffer, int firstRow, int firstColumn) {
			// Cloned so that later writes into the band's buffer don't change the saved tile.
			tiles.put(firstRow, ((int[]) buffer.array()).clone());
		}
	}

	private IntTileManager tileManager = new IntTileManager();

	private TiledBandInt band(Integer noData) {
		return new TiledBandInt(ROWS, COLUMNS, new NoData(noData), tileManager);
	}

	@Test
	public void keepsCellsWhenTilesAreSwapped() {
		TiledBandInt band = band(null);
		// Row 4 lies in the tile starting at 4 - 4 % 2 = 4 and row 2 in the one at 2, so these
		// three writes touch all three tiles.
		band.setValue(0, 0, 7);
		band.set(4, COLUMNS - 1, 9);
		band.setValue(2, 5, 3);
		assertEquals(7, band.getValue(0, 0));
		assertEquals(9, band.get(4, COLUMNS - 1));
		assertEquals(3, band.getValue(2, 5));
		// Row 3 shares the tile starting at row 2 but was never written.
		assertEquals(0, band.getValue(3, 5));
		// Each of the three tiles has been saved at least once.
		assertEquals(3, tileManager.tiles.size());
	}

	@Test
	public void fillsEveryTile() {
		TiledBandInt band = band(-1);
		band.fill(4);
		assertEquals(4, band.getValue(0, 0));
		assertEquals(4, band.getValue(4, COLUMNS - 1));
		band.fill(null);
		assertEquals(-1, band.getValue(0, 1));
		assertEquals(-1, band.getValue(4, 2));

		band = band(null);
		band.fill(null);
		assertEquals(0, band.getValue(4, 3));
	}

	@Test
	public void putsAndFetchesRows() {
		TiledBandInt band = band(null);
		int[] row = band.createRowBuffer();
		for (int column = 0; column < COLUMNS; column++) {
			row[column] = column;
		}
		band.putRow(3, row);
		// Reads a cell of the first tile, while row 3 lies in the tile starting at row 2.
		band.getValue(0, 0);
		int[] fetched = band.createRowBuffer();
		band.fetchRow(3, fetched);
		assertArrayEquals(row, fetched);
		assertEquals(COLUMNS - 1, band.getValue(3, COLUMNS - 1));
		assertEquals(0, band.getValue(2, COLUMNS - 1));
	}

	@Test
	public void tellsObserversOfASet() {
		TiledBandInt band = band(null);
		List<DefaultBandNotification> notifications = new ArrayList<DefaultBandNotification>();
		band.addObserver((observable, notification) -> notifications.add((DefaultBandNotification) notification));
		band.set(1, 2, 6);
		assertEquals(1, notifications.size());
		assertEquals("set_band_notification", notifications.get(0).getType());
		assertArrayEquals(new Object[]{1, 2, 6}, notifications.get(0).getValues());
	}
}
