/*
 * Keeps one band of byte cells split into tiles, with only the current tile held in data. Before
 * every access, the inherited loadTile makes current the tile that holds the requested cell.
 * Single-cell calls turn a global row and column into an offset inside that tile, while fills and
 * whole-row copies walk the band tile by tile. setValue writes and then notifies observers;
 * doSetValue writes without notifying.
 */
package org.solvelin.raster.lib.buffer.impl;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

public class TiledBandByte extends AbstractTiledBand implements Band.BandByte {

	public TiledBandByte(int rows, int columns, NoData noData, BandTileManager tm) {
		super(rows, columns, noData, tm);
		// A heap buffer has a backing byte[], which doFill, fetchRow and doPutRow reach through
		// array().
		this.data = ByteBuffer.allocate(calculateBufferSizeToAllocate(rows, columns));
	}

	@Override
	public int getDataType() {
		return 0;
	}

	@Override
	protected int getDataSize() {
		return Byte.SIZE / 8;
	}

	@Override
	public Object get(int row, int column) {
		return getValue(row, column);
	}

	@Override
	protected void doSet(int row, int column, Object value) {
		setValue(row, column, (Byte)value);
	}

	@Override
	protected void doFill(Object value) {
		value = nullValueToNoData(value);
		// If nullValueToNoData still returns null, every tile is filled with zero.
		if(value == null) value = (byte)0;
		for (int row = 0; row < rows; row += rowsInTile) {
			for (int col= 0; col < columns; col += columnsInTile) {
				loadTile(row, col);
				Arrays.fill((byte[])data.array(), (Byte)value);
			}
		}
	}

	@Override
	public byte getValue(int row, int column) {
		loadTile(row, column);
		// Row-major offset in the tile: with columnsInTile 256 and tile origin (512, 256), cell
		// (515, 300) maps to 3 * 256 + 44 = 812.
		return ((ByteBuffer)data).get(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile));
	}

	@Override
	public void setValue(int row, int column, byte value) {
		doSetValue(row, column, value);
		notifyObservers(new DefaultBandNotification("set_band_notification", new Object[]{row, column, value}));
	}

	protected void doSetValue(int row, int column, byte value) {
		loadTile(row, column);
		((ByteBuffer)data).put(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile), value);
	}

	@Override
	public byte[] createRowBuffer() {
		return new byte[getColumns()];
	}

	@Override
	public void fetchRow(int row, Object buffer) {
		byte[] buf = (byte[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			byte[] tileData = (byte[])data.array();
			System.arraycopy(tileData, (row - firstRowOfTile) * columnsInTile, buf, col, columnsInTile);
		}
	}

	@Override
	protected void doPutRow(int row, Object buffer) {
		byte[] buf = (byte[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			byte[] tileData = (byte[])data.array();
			System.arraycopy(buf, col, tileData, (row - firstRowOfTile) * columnsInTile, columnsInTile);
		}
	}
}
