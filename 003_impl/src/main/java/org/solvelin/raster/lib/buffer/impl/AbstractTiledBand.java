package org.solvelin.raster.lib.buffer.impl;

import java.nio.Buffer;
import java.util.Observable;

import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;

/**
 * A band held in tiles of whole rows, one loaded at a time in data; the tile manager keeps the
 * others. Observers are told of every change with a DefaultBandNotification.
 */
public abstract class AbstractTiledBand extends Observable implements Band {

	/**
	 * The bytes of one tile, at the most, unless a single row needs more.
	 */
	private static final int TILE_SIZE_IN_BYTES = 1024 * 1024;

	protected int rows;
	protected int columns;
	protected Buffer data;
	protected int rowsInTile;
	protected int columnsInTile;
	protected int firstRowOfTile;
	protected int firstColumnOfTile;
	private boolean tileLoaded = false;
	private NoData noData;
	private BandTileManager tileManager;

	public AbstractTiledBand(int rows, int columns, NoData noData, BandTileManager tm) {
		this.rows = rows;
		this.columns = columns;
		this.noData = noData;
		this.tileManager = tm;
	}

	@Override
	public int getRows() {
		return rows;
	}

	@Override
	public int getColumns() {
		return columns;
	}

	@Override
	public NoData getNoData() {
		return noData;
	}

	/**
	 * Returns the bytes of one value.
	 */
	protected abstract int getDataSize();

	protected abstract void doSet(int row, int column, Object value);

	protected abstract void doFill(Object value);

	protected abstract void doPutRow(int row, Object buffer);

	@Override
	public void set(int row, int column, Object value) {
		doSet(row, column, value);
	}

	@Override
	public void fill(Object value) {
		doFill(value);
		notifyObservers(new DefaultBandNotification("fill_band_notification", new Object[]{value}));
	}

	@Override
	public void putRow(int row, Object buffer) {
		doPutRow(row, buffer);
		notifyObservers(new DefaultBandNotification("put_row_band_notification", new Object[]{row, buffer}));
	}

	/**
	 * Sets the tile size, whole rows up to TILE_SIZE_IN_BYTES, and returns the values in a tile.
	 */
	protected int calculateBufferSizeToAllocate(int rows, int columns) {
		columnsInTile = columns;
		rowsInTile = Math.max(1, Math.min(rows, TILE_SIZE_IN_BYTES / (columns * getDataSize())));
		return rowsInTile * columnsInTile;
	}

	/**
	 * Loads into data the tile that holds the cell, saving the loaded one first.
	 */
	protected void loadTile(int row, int column) {
		if (tileLoaded && row >= firstRowOfTile && row < firstRowOfTile + rowsInTile
				&& column >= firstColumnOfTile && column < firstColumnOfTile + columnsInTile) {
			return;
		}
		if (tileLoaded) {
			tileManager.save(data, firstRowOfTile, firstColumnOfTile);
		}
		firstRowOfTile = row - row % rowsInTile;
		firstColumnOfTile = column - column % columnsInTile;
		tileManager.load(data, firstRowOfTile, firstColumnOfTile);
		tileLoaded = true;
	}

	/**
	 * Returns the no-data value in place of null where one is defined.
	 */
	protected Object nullValueToNoData(Object value) {
		if (value == null && noData.isDefined()) {
			return noData.getValue();
		}
		return value;
	}

	@Override
	public void notifyObservers(Object notification) {
		setChanged();
		super.notifyObservers(notification);
	}
}
