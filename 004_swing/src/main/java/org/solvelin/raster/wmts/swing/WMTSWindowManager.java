package org.solvelin.raster.wmts.swing;

import javax.swing.JComponent;

/**
 * The host program's way to show a panel in a window.
 */
public interface WMTSWindowManager {

	public void showWindow(JComponent panel, String title);

}
