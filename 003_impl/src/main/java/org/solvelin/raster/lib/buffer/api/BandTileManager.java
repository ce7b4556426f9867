package org.solvelin.raster.lib.buffer.api;

import java.nio.Buffer;

/**
 * Keeps the tiles of a band that are not loaded. A tile is given by the row and column of its
 * first cell.
 */
public interface BandTileManager {

	/**
	 * Fills the buffer with the tile that starts at the cell.
	 */
	public void load(Buffer buffer, int firstRow, int firstColumn);

	/**
	 * Keeps the tile in the buffer, which starts at the cell.
	 */
	public void save(Buffer buffer, int firstRow, int firstColumn);
}
