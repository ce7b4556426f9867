/*
 * Builds the wizard and its panels against this manager, so they take their texts from Messages,
 * where a key the bundle lacks shows as itself; the window manager is whichever one was registered
 * last, null before any.
 */
package org.solvelin.raster.wmts.swing;

import org.solvelin.i18n.Messages;

public class DefaultWMTSSwingManager implements WMTSSwingManager {

	private WMTSWindowManager windowManager;

	public String getTranslation(String key) {
		return Messages.getText(key);
	}

	public void registerWindowManager(WMTSWindowManager wmtsWindowManager) {
		this.windowManager = wmtsWindowManager;
	}

	public WMTSWindowManager getWindowManager() {
		return windowManager;
	}

	public AddServerPanel createAddServerPanel() {
		return new AddServerPanel(this);
	}

	public NextPrevPanel createNextPrevPanel() {
		return new NextPrevPanel(this);
	}

	public WmtsGUI createMainWizard(WMTSWizardListener listener) {
		return new WmtsGUI(this, listener);
	}

}
