package org.solvelin.raster.wmts.swing;

/**
 * Told each time the wizard becomes finished or stops being so.
 */
public interface WMTSWizardListener {

	public void wizardChanged(boolean finished);

}
