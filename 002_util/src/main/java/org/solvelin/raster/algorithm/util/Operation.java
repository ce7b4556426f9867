/*
 * Contract pairing a no-argument action with a boolean test on two doubles.
 */
package org.solvelin.raster.algorithm.util;

public interface Operation {

public abstract void invoke();

/**
 * AbstractOperation's default returns false for every pair.
 */
public boolean compare(double a, double b);

}
