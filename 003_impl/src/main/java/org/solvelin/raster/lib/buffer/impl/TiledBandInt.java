/*
 * Stores an int band tile by tile; only the tile last loaded by the inherited loadTile sits in
 * data, and its origin fields drive all index arithmetic. get and doSet bridge the untyped Object
 * API to the primitive getValue and setValue, and setValue broadcasts each change to observers.
 * Bulk operations load every tile in turn and work on its backing int[] directly.
 */
package org.solvelin.raster.lib.buffer.impl;

import java.nio.IntBuffer;
import java.util.Arrays;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

public class TiledBandInt extends AbstractTiledBand implements Band.BandInt  {

	public TiledBandInt(int rows, int columns, NoData noData, BandTileManager tm) {
		super(rows, columns, noData, tm);
		this.data = IntBuffer.allocate(calculateBufferSizeToAllocate(rows, columns));
	}

	@Override
	public int getDataType() {
		return 3;
	}

	@Override
	protected int getDataSize() {
		// Four bytes per cell (32 bits / 8).
		return Integer.SIZE / 8;
	}

	@Override
	public Object get(int row, int column) {
		return getValue(row, column);
	}

	@Override
	protected void doSet(int row, int column, Object value) {
		setValue(row, column, (Integer)value);
	}

	@Override
	protected void doFill(Object value) {
		value = nullValueToNoData(value);
		if(value == null) value = (int)0;
		for (int row = 0; row < rows; row += rowsInTile) {
			for (int col= 0; col < columns; col += columnsInTile) {
				loadTile(row, col);
				// Each tile is reached once through its first cell, and then its whole backing
				// array is overwritten.
				Arrays.fill((int[])data.array(), (Integer)value);
			}
		}
	}

	@Override
	public int getValue(int row, int column) {
		loadTile(row, column);
		return ((IntBuffer)data).get(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile));
	}

	@Override
	public void setValue(int row, int column, int value) {
		doSetValue(row, column, value);
		notifyObservers(new DefaultBandNotification("set_band_notification", new Object[]{row, column, value}));
	}

	protected void doSetValue(int row, int column, int value) {
		loadTile(row, column);
		((IntBuffer)data).put(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile), value);
	}

	@Override
	public int[] createRowBuffer() {
		return new int[getColumns()];
	}

	@Override
	public void fetchRow(int row, Object buffer) {
		int[] buf = (int[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			int[] tileData = (int[])data.array();
			System.arraycopy(tileData, (row - firstRowOfTile) * columnsInTile, buf, col, columnsInTile);
		}
	}

	@Override
	protected void doPutRow(int row, Object buffer) {
		int[] buf = (int[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			int[] tileData = (int[])data.array();
			// Writes columnsInTile values from buf, starting at the tile's first column, into this
			// row's slot of the tile, which begins at (row - firstRowOfTile) * columnsInTile.
			System.arraycopy(buf, col, tileData, (row - firstRowOfTile) * columnsInTile, columnsInTile);
		}
	}
}
