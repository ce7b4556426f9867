/*
 * A band is read and written cell by cell through boxed Object values, or row by row through a
 * primitive array. Each typed subinterface adds getValue and setValue on its primitive type and
 * narrows createRowBuffer to that array type, so callers that know the data type avoid boxing.
 */
package org.solvelin.raster.lib.buffer.api;

/**
 * A raster band: a grid of rows and columns of one data type.
 */
public interface Band {

	public int getRows();

	public int getColumns();

	public int getDataType();

	public NoData getNoData();

	public Object get(int row, int column);

	public void set(int row, int column, Object value);

	public void fill(Object value);

	/**
	 * Returns an array of the band's data type, one value per column.
	 */
	public Object createRowBuffer();

	/**
	 * Copies the row's values into a buffer made by createRowBuffer; putRow writes such a buffer
	 * back into the row.
	 */
	public void fetchRow(int row, Object buffer);

	public void putRow(int row, Object buffer);

	public interface BandByte extends Band {

		public byte getValue(int row, int column);

		public void setValue(int row, int column, byte value);

		public byte[] createRowBuffer();
	}

	public interface BandShort extends Band {

		public short getValue(int row, int column);

		public void setValue(int row, int column, short value);

		public short[] createRowBuffer();
	}

	public interface BandInt extends Band {

		public int getValue(int row, int column);

		public void setValue(int row, int column, int value);

		public int[] createRowBuffer();
	}

	public interface BandFloat extends Band {

		public float getValue(int row, int column);

		public void setValue(int row, int column, float value);

		public float[] createRowBuffer();
	}

	public interface BandDouble extends Band {

		public double getValue(int row, int column);

		public void setValue(int row, int column, double value);

		public double[] createRowBuffer();
	}
}
