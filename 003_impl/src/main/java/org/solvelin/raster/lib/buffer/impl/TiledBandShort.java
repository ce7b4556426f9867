/*
 * Provides a short band kept in tiles, with data holding just the tile made current by the
 * inherited loadTile. Every accessor first loads the tile covering its cell, then addresses that
 * tile as a row-major array columnsInTile wide. Single writes go through doSetValue and then
 * notify observers; fills and row copies walk the grid one tile at a time.
 */
package org.solvelin.raster.lib.buffer.impl;

import java.nio.ShortBuffer;
import java.util.Arrays;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

public class TiledBandShort extends AbstractTiledBand implements Band.BandShort {

	public TiledBandShort(int rows, int columns, NoData noData, BandTileManager tm) {
		super(rows, columns, noData, tm);
		this.data = ShortBuffer.allocate(calculateBufferSizeToAllocate(rows, columns));
	}

	@Override
	public int getDataType() {
		return 2;
	}

	@Override
	protected int getDataSize() {
		// Two bytes per cell (16 bits / 8).
		return Short.SIZE / 8;
	}

	@Override
	public Object get(int row, int column) {
		return getValue(row, column);
	}

	@Override
	protected void doSet(int row, int column, Object value) {
		// A non-Short argument throws ClassCastException, and null throws NullPointerException on
		// unboxing.
		setValue(row, column, (Short)value);
	}

	@Override
	protected void doFill(Object value) {
		value = nullValueToNoData(value);
		// A null still left after nullValueToNoData becomes zero.
		if(value == null) value = (short)0;
		for (int row = 0; row < rows; row += rowsInTile) {
			for (int col= 0; col < columns; col += columnsInTile) {
				loadTile(row, col);
				Arrays.fill((short[])data.array(), (Short)value);
			}
		}
	}

	@Override
	public short getValue(int row, int column) {
		loadTile(row, column);
		return ((ShortBuffer)data).get(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile));
	}

	@Override
	public void setValue(int row, int column, short value) {
		doSetValue(row, column, value);
		notifyObservers(new DefaultBandNotification("set_band_notification", new Object[]{row, column, value}));
	}

	protected void doSetValue(int row, int column, short value) {
		// This must come before the put so that firstRowOfTile and firstColumnOfTile match the
		// tile holding (row, column).
		loadTile(row, column);
		((ShortBuffer)data).put(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile), value);
	}

	@Override
	public short[] createRowBuffer() {
		return new short[getColumns()];
	}

	@Override
	public void fetchRow(int row, Object buffer) {
		short[] buf = (short[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			short[] tileData = (short[])data.array();
			// This row's part of the tile starts at (row - firstRowOfTile) * columnsInTile in the
			// tile array and is copied to buf at col.
			System.arraycopy(tileData, (row - firstRowOfTile) * columnsInTile, buf, col, columnsInTile);
		}
	}

	@Override
	protected void doPutRow(int row, Object buffer) {
		short[] buf = (short[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			short[] tileData = (short[])data.array();
			System.arraycopy(buf, col, tileData, (row - firstRowOfTile) * columnsInTile, columnsInTile);
		}
	}
}
