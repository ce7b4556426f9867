/*
 * Holds a band of double cells as tiles, and data keeps only the tile most recently loaded by the
 * inherited loadTile. Every cell or row operation calls loadTile first, so firstRowOfTile and
 * firstColumnOfTile describe the tile being indexed. Writes through setValue send a
 * set_band_notification carrying row, column and value; doSetValue writes without one.
 */
package org.solvelin.raster.lib.buffer.impl;

import java.nio.DoubleBuffer;
import java.util.Arrays;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

public class TiledBandDouble extends AbstractTiledBand implements Band.BandDouble {

	public TiledBandDouble(int rows, int columns, NoData noData, BandTileManager tm) {
		super(rows, columns, noData, tm);
		this.data = DoubleBuffer.allocate(calculateBufferSizeToAllocate(rows, columns));
	}

	@Override
	public int getDataType() {
		return 5;
	}

	@Override
	protected int getDataSize() {
		// Eight bytes per cell (64 bits / 8).
		return Double.SIZE / 8;
	}

	@Override
	public Object get(int row, int column) {
		return getValue(row, column);
	}

	@Override
	protected void doSet(int row, int column, Object value) {
		// The cast unboxes a Double; any other boxed type throws ClassCastException, and null
		// throws NullPointerException.
		setValue(row, column, (Double)value);
	}

	@Override
	protected void doFill(Object value) {
		value = nullValueToNoData(value);
		if(value == null) value = (double)0;
		for (int row = 0; row < rows; row += rowsInTile) {
			for (int col= 0; col < columns; col += columnsInTile) {
				loadTile(row, col);
				// Loading the first cell of each tile makes that tile current, and then its whole
				// backing array is filled.
				Arrays.fill((double[])data.array(), (Double)value);
			}
		}
	}

	@Override
	public double getValue(int row, int column) {
		loadTile(row, column);
		return ((DoubleBuffer)data).get(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile));
	}

	@Override
	public void setValue(int row, int column, double value) {
		doSetValue(row, column, value);
		notifyObservers(new DefaultBandNotification("set_band_notification", new Object[]{row, column, value}));
	}

	protected void doSetValue(int row, int column, double value) {
		loadTile(row, column);
		((DoubleBuffer)data).put(((row - firstRowOfTile) * columnsInTile) + (column - firstColumnOfTile), value);
	}

	@Override
	public double[] createRowBuffer() {
		return new double[getColumns()];
	}

	@Override
	public void fetchRow(int row, Object buffer) {
		double[] buf = (double[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			double[] tileData = (double[])data.array();
			// Copies one tile-width run of the row; the loop steps col by columnsInTile, so col is
			// each tile's first column and the run lands at that position in buf.
			System.arraycopy(tileData, (row - firstRowOfTile) * columnsInTile, buf, col, columnsInTile);
		}
	}

	@Override
	protected void doPutRow(int row, Object buffer) {
		double[] buf = (double[])buffer;
		for (int col = 0; col < columns; col += columnsInTile) {
			loadTile(row, col);
			double[] tileData = (double[])data.array();
			System.arraycopy(buf, col, tileData, (row - firstRowOfTile) * columnsInTile, columnsInTile);
		}
	}
}
