/*
 * One-pass statistic: pre, then addValue for each value, then post, then getResult.
 */
package org.solvelin.raster.lib.buffer.impl.statistics;

public interface StatisticalOperation {

	public void pre();

	public void addValue(Number value);

	public void post();

	public Object getResult();

}
