/*
 * Implements a float band stored in tiles, where data holds just the current tile. The inherited
 * loadTile swaps data to the tile covering a requested cell. Cell accessors index that tile
 * row-major, and fill, fetchRow and doPutRow loop over the tiles, loading each one before touching
 * its array.
 */
package org.solvelin.raster.lib.buffer.impl;

import java.nio.FloatBuffer;
import java.util.Arrays;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

public class TiledBandFloat extends AbstractTiledBand implements Band.BandFloat {

	public TiledBandFloat(int rows, int columns, NoData noData, BandTileManager tm) {
		super(rows, columns, noData, tm);
		// Allocated on the heap so data.array() returns a float[] for the bulk copy and fill code.
		this.data = FloatBuffer.allocate(calculateBufferSizeToAllocate(rows, columns));
	}

	@Override
	public int getDataType() {
		return 4;
	}

	@Override
	protected int getDataSize() {
		return Float.SIZE / 8;
	}

	@Override
	public Object get(int row, int column) {
		return getValue(row, column);
	}

	@Override
	protected void doSet(int row, int column, Object value) {
		setValue(row, column, (Float)value);
	}

	@Override
	protected void doFill(Object value) {
		value = nullValueToNoData(value);
		// A null left after the no-data substitution becomes 0f.
		if(value == null) value = (float)0;
		for (int row = 0; row < rows; row += rowsInTile) {
			for (int col= 0; col < columns; col += columnsInTile) {
				loadTile(row, col);
				Arrays.fill((float[])data.array(), (Float)value);
			}
		}
	}

	@Override
	public float getValue(int row, int column) {
		loadTile(row, column);
		// loadTile must run first because the offset uses the origin of the tile it loaded; for
		// example, columnsInTile 128, origin (0, 128) and cell (2, 130) give 2 * 128 + 2 = 258.
		return ((FloatBuffer)data).get(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile));
	}

	@Override
	public void setValue(int row, int column, float value) {
		doSetValue(row, column, value);
		// Observers receive the row, the column and the value boxed as a Float.
		notifyObservers(new DefaultBandNotification("set_band_notification", new Object[]{row, column, value}));
	}

	protected void doSetValue(int row, int column, float value) {
		loadTile(row, column);
		((FloatBuffer)data).put(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile), value);
	}

	@Override
	public float[] createRowBuffer() {
		return new float[getColumns()];
	}

	@Override
	public void fetchRow(int row, Object buffer) {
		float[] buf = (float[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			float[] tileData = (float[])data.array();
			System.arraycopy(tileData, (row - firstRowOfTile) * columnsInTile, buf, col, columnsInTile);
		}
	}

	@Override
	protected void doPutRow(int row, Object buffer) {
		float[] buf = (float[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			float[] tileData = (float[])data.array();
			System.arraycopy(buf, col, tileData, (row - firstRowOfTile) * columnsInTile, columnsInTile);
		}
	}
}
