/*
 * Stacks the manager-made server panel over the button panel. Next and previous flip a finished
 * state that locks or frees the field and swaps which button is enabled, then report the new state
 * to the listener.
 */
package org.solvelin.raster.wmts.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The WMTS wizard: the server is chosen with "next" and edited again with "previous".
 */
public class WmtsGUI extends JPanel {

	private static final long serialVersionUID = 1L;

	private AddServerPanel addServerPanel;
	private NextPrevPanel nextPrevPanel;

	public WmtsGUI(WMTSSwingManager manager, final WMTSWizardListener listener) {
		super(new BorderLayout());
		addServerPanel = manager.createAddServerPanel();
		nextPrevPanel = manager.createNextPrevPanel();
		add(addServerPanel, BorderLayout.CENTER);
		add(nextPrevPanel, BorderLayout.SOUTH);
		// At the start there is nothing to go back to.
		nextPrevPanel.getPreviousButton().setEnabled(false);

		nextPrevPanel.getNextButton().addActionListener(event -> {
			// A blank or spaces-only server is ignored: no state change and no event.
			if (getServer().isEmpty()) {
				return;
			}
			setFinished(true);
			listener.wizardChanged(true);
		});
		nextPrevPanel.getPreviousButton().addActionListener(event -> {
			setFinished(false);
			listener.wizardChanged(false);
		});
	}

	private void setFinished(boolean finished) {
		addServerPanel.setEditable(!finished);
		nextPrevPanel.getNextButton().setEnabled(!finished);
		nextPrevPanel.getPreviousButton().setEnabled(finished);
	}

	public String getServer() {
		return addServerPanel.getServer();
	}

}
