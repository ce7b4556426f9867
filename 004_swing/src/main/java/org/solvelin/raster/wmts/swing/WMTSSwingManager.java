/*
 * Declares a Swing front end contract covering text lookup by key, window manager registration and
 * retrieval, and factories for the server, paging and main wizard panels.
 */
package org.solvelin.raster.wmts.swing;

public interface WMTSSwingManager {
	
	public String getTranslation(String key); 
	
	public void registerWindowManager(WMTSWindowManager wmtsWindowManager);
	
	public WMTSWindowManager getWindowManager();
	
	public AddServerPanel createAddServerPanel();
	
	public NextPrevPanel createNextPrevPanel();
	
	public WmtsGUI createMainWizard(WMTSWizardListener listener);	

}
