/*
 * Builds the wizard through the default manager with a listener that records each event. It then
 * finds the server field and button panel by component order, to type and click as a user would.
 */
package org.solvelin.raster.wmts.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class WmtsGUITest {

	private List<Boolean> events = new ArrayList<Boolean>();
	private WmtsGUI wizard = new DefaultWMTSSwingManager().createMainWizard(events::add);
	/**
	 * Index 1 is the text field, added after the label.
	 */
	private JTextField server = (JTextField) ((AddServerPanel) wizard.getComponent(0)).getComponent(1);
	private NextPrevPanel buttons = (NextPrevPanel) wizard.getComponent(1);

	@Test
	public void buttonsCarryTheBundleTexts() {
		assertEquals("Previous", buttons.getPreviousButton().getText());
		assertEquals("Next", buttons.getNextButton().getText());
	}

	@Test
	public void nextChoosesTheServerAndPreviousEditsItAgain() {
		buttons.getNextButton().doClick();
		// The field is still empty, so next reports nothing.
		assertTrue(events.isEmpty());

		// The surrounding spaces are dropped by getServer.
		server.setText(" https://tiles.example.org/wmts ");
		buttons.getNextButton().doClick();
		assertEquals(List.of(true), events);
		assertEquals("https://tiles.example.org/wmts", wizard.getServer());
		assertFalse(server.isEditable());

		buttons.getPreviousButton().doClick();
		assertEquals(List.of(true, false), events);
		assertTrue(server.isEditable());
	}
}
