/*
 * Lets the user choose a font family, style, size and colour in a modal dialog and shows the
 * choice on a live preview label. The constructor fills every control from the given font and
 * colour. Only after that does it register this object as a listener, so each later change to the
 * list, style box, size spinner or colour chooser goes to updatePreview. updatePreview builds the
 * preview font from the same getters the caller reads afterwards. showDialog blocks until OK or
 * Cancel hides the dialog; the caller then checks isAccepted and reads the getters.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;

/**
 * Modal dialog for the font and colour of one kind of text (the Fonts menus): font family, style,
 * size and colour, seeded with the current values, with a preview of a sample text. OK accepts the
 * choice, which the caller then reads; Cancel or closing leaves it unaccepted.
 */
public final class FontSettingsDialog extends BaseDialog implements ActionListener, ListSelectionListener, ChangeListener {
	/**
	 * Indexed in step with the entries of styleBox, so a combo index maps straight to a Font style
	 * constant; the last entry is 1 + 2 = 3, bold and italic together.
	 */
	private static final int[] STYLES = { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD + Font.ITALIC };

	private AppUtils app;
	private JList fontList;
	private JComboBox styleBox;
	private JSpinner sizeSpinner;
	private ActionButton colorButton;
	private JLabel previewLabel;
	private ActionButton okButton;
	private ActionButton cancelButton;
	/**
	 * Never null, because the constructor turns a null colour into black and a cancelled colour
	 * chooser leaves it as it was.
	 */
	private Color color;
	/**
	 * Set only by OK; Cancel or closing the window leaves it false.
	 */
	private boolean accepted;

	/**
	 * A Hebrew sample for the preview when no text is selected.
	 */
	public static String hebrewSampleText() {
		return "\u05D1\u05BC\u05B0\u05E8\u05B5\u05D0\u05E9\u05C1\u05B4\u05D9\u05EA \u05D1\u05BC\u05B8\u05E8\u05B8\u05D0 \u05D0\u05B1\u05DC\u05B9\u05D4\u05B4\u05D9\u05DD";
	}

	/**
	 * A sample of Greek written in Latin letters for the preview when no text is selected.
	 */
	public static String greekTransliterationSampleText() {
		return "en arch\u0113 \u0113n ho logos";
	}

	public FontSettingsDialog(Font font, Color color, String sampleText) {
		super(BibleApp.mainFrame, "", true);
		// Assigned before the first translate call, which needs it.
		app = AppUtils.FontSizer;
		this.color = color != null ? color : Color.BLACK;
		setTitle(app.translate("Font"));

		fontList = new JList(AppUtils.getFontFamilies());
		fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// If neither the family nor the font name is in the list, nothing is selected and
		// getFontName falls back to the default font name.
		fontList.setSelectedValue(font.getFamily(), true);
		if (fontList.getSelectedIndex() < 0)
			fontList.setSelectedValue(font.getName(), true);
		// Listeners are added only after the controls are filled, so the initial values do not
		// call updatePreview while previewLabel is still null.
		fontList.addListSelectionListener(this);

		styleBox = new JComboBox(new String[] { app.translate("Normal"), app.translate("Bold"),
				app.translate("Italic"), app.translate("Bold") + " " + app.translate("Italic") });
		for (int i = 0; i < STYLES.length; i++) {
			if (STYLES[i] == font.getStyle())
				styleBox.setSelectedIndex(i);
		}
		styleBox.addActionListener(this);

		// The model rejects a start value outside 4..96, so the current size is clamped first: 120
		// becomes 96 and 2 becomes 4.
		sizeSpinner = new JSpinner(new SpinnerNumberModel(Math.max(4, Math.min(96, font.getSize())), 4, 96, 1));
		sizeSpinner.addChangeListener(this);

		colorButton = new ActionButton(app.translate("Color") + "...");
		colorButton.addActionListener(this);

		// An empty sample falls back to a short Latin sample.
		previewLabel = new JLabel(AppUtils.isEmpty(sampleText) ? "AaBbCc 123" : sampleText, JLabel.CENTER);
		previewLabel.setBorder(BaseDialog.createSpacerBorder());

		JPanel settingsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		settingsPanel.add(new JLabel(app.translate("Style") + ":"), c);
		c.gridx = 1;
		settingsPanel.add(styleBox, c);
		c.gridx = 0;
		c.gridy = 1;
		settingsPanel.add(new JLabel(app.translate("Size") + ":"), c);
		c.gridx = 1;
		settingsPanel.add(sizeSpinner, c);
		// The colour button goes in the control column of a third row, with no label beside it.
		c.gridx = 1;
		c.gridy = 2;
		settingsPanel.add(colorButton, c);

		okButton = new ActionButton(app.translate("OK"), AppUtils.getOkIcon());
		okButton.addActionListener(this);
		cancelButton = new ActionButton(app.translate("Cancel"), AppUtils.getCancelIcon());
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		// Mac style puts OK before Cancel; other styles put it after.
		if (AppUtils.isMacStyle())
			buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		if (!AppUtils.isMacStyle())
			buttonPanel.add(okButton);

		JPanel southPanel = new JPanel(new BorderLayout(5, 5));
		southPanel.add(previewLabel, BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);

		Container container = getContentPane();
		container.setLayout(new BorderLayout(5, 5));
		container.add(new JScrollPane(fontList), BorderLayout.CENTER);
		container.add(settingsPanel, BorderLayout.EAST);
		container.add(southPanel, BorderLayout.SOUTH);
		// Pressing Enter in the dialog acts as OK.
		getRootPane().setDefaultButton(okButton);
		// Shows the font it was given before any control changes.
		updatePreview();
		setSize(560, 420);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Shows the dialog and returns when it is closed.
	 */
	public final void showDialog() {
		// The dialog is modal, so this call returns only after OK or Cancel hides it.
		setVisible(true);
	}

	public final boolean isAccepted() {
		return accepted;
	}

	public final String getFontName() {
		Object name = fontList.getSelectedValue();
		return name != null ? (String) name : FontDefaults.defaultFontName();
	}

	public final int getFontStyle() {
		// An index of -1, meaning no selection, maps to the first entry, plain.
		return STYLES[Math.max(0, styleBox.getSelectedIndex())];
	}

	public final int getFontSize() {
		return ((Number) sizeSpinner.getValue()).intValue();
	}

	public final Color getColor() {
		return color;
	}

	private void updatePreview() {
		previewLabel.setFont(new Font(getFontName(), getFontStyle(), getFontSize()));
		previewLabel.setForeground(color);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			accepted = true;
			setVisible(false);
		}
		else if (e.getSource() == cancelButton) {
			setVisible(false);
		}
		else if (e.getSource() == colorButton) {
			// The chooser returns null when cancelled, and then the previous colour stays.
			Color chosen = JColorChooser.showDialog(this, app.translate("Color"), color);
			if (chosen != null)
				color = chosen;
			updatePreview();
		}
		else {
			// The style box is the only other source registered with this listener.
			updatePreview();
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		updatePreview();
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Fired by the size spinner, including values typed or stepped within 4..96.
		updatePreview();
	}
}
