package org.solvelin.raster.lib.buffer.api;

/**
 * The no-data value of a band, or none.
 */
public class NoData {

	private Number value;

	/**
	 * @param value the no-data value, of the band's data type, or null for none
	 */
	public NoData(Number value) {
		this.value = value;
	}

	public boolean isDefined() {
		return value != null;
	}

	public Number getValue() {
		return value;
	}
}
