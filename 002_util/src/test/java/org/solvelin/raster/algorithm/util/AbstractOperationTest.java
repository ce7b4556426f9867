/*
 * Checks that an AbstractOperation subclass overriding nothing runs invoke() without throwing and
 * compares false for equal and unequal values.
 */
package org.solvelin.raster.algorithm.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AbstractOperationTest {

    @Test
    public void defaultsDoNothingAndCompareFalse() {
        Operation operation = new AbstractOperation() {
        };
        operation.invoke();
        assertFalse(operation.compare(1, 1));
        assertFalse(operation.compare(1, 2));
    }
}
