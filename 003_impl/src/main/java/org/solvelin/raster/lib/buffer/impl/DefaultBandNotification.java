package org.solvelin.raster.lib.buffer.impl;

/**
 * What a band tells its observers of a change: its type and the values it concerns.
 */
public class DefaultBandNotification {

	private String type;
	private Object[] values;

	public DefaultBandNotification(String type, Object[] values) {
		this.type = type;
		this.values = values;
	}

	public String getType() {
		return type;
	}

	public Object[] getValues() {
		return values;
	}
}
