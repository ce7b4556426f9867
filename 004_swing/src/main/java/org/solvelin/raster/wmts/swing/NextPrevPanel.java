/*
 * Makes both buttons with translated texts, previous left of next in the panel's default flow
 * layout, and hands them out so the wizard can attach listeners and enable or disable them.
 */
package org.solvelin.raster.wmts.swing;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The wizard's "previous" and "next" buttons.
 */
public class NextPrevPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton previousButton;
	private JButton nextButton;

	public NextPrevPanel(WMTSSwingManager manager) {
		previousButton = new JButton(manager.getTranslation("previous"));
		nextButton = new JButton(manager.getTranslation("next"));
		add(previousButton);
		add(nextButton);
	}

	public JButton getPreviousButton() {
		return previousButton;
	}

	public JButton getNextButton() {
		return nextButton;
	}

}
