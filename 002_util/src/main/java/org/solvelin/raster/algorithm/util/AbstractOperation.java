package org.solvelin.raster.algorithm.util;

public abstract class AbstractOperation implements Operation{

// Does nothing by default; subclasses override as needed.
public void invoke() {
}

/**
 * Returns false for every pair of values unless a subclass overrides it.
 */
public boolean compare(double a, double b) {
    return false;
}
}
