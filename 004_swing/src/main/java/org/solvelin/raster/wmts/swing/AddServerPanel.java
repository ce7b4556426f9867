/*
 * A label with the manager's translation of "server" sits beside a 30-column field. getServer
 * trims surrounding spaces, so blank input reads as empty, and setEditable lets the wizard lock
 * the field.
 */
package org.solvelin.raster.wmts.swing;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Where the user types the address of a WMTS server.
 */
public class AddServerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextField server = new JTextField(30);

	public AddServerPanel(WMTSSwingManager manager) {
		add(new JLabel(manager.getTranslation("server")));
		add(server);
	}

	public String getServer() {
		return server.getText().trim();
	}

	public void setEditable(boolean editable) {
		server.setEditable(editable);
	}

}
