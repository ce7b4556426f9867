package org.solvelin.i18n;

import java.util.ResourceBundle;

/**
 * Gives the texts of the bundle org/solvelin/i18n/text.properties.
 */
public class Messages {

    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("org.solvelin.i18n.text");

    /**
     * Returns the text of the key, or the key itself where the bundle has none.
     */
    public static String getText(String key) {
        return TEXTS.containsKey(key) ? TEXTS.getString(key) : key;
    }
}
