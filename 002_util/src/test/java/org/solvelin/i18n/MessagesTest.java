/*
 * Checks that Messages gives the bundle's text for a known key and the key itself for an unknown
 * one.
 */
package org.solvelin.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void givesTheBundleTextOrTheKey() {
        assertEquals("Error closing the reader", Messages.getText("Error_closing_reader"));
        assertEquals("No_such_key", Messages.getText("No_such_key"));
    }
}
