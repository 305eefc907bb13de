package app2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Base of the program's dialogs.
 */
public class BaseDialog extends JDialog {
	public BaseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * The padding around the dialogs' labels.
	 */
	public static Border defaultBorder() {
		return BorderFactory.createEmptyBorder(2, 2, 2, 2);
	}

	/**
	 * An etched line for the thin spacer panels that separate groups.
	 */
	public static Border createSpacerBorder() {
		return BorderFactory.createEtchedBorder();
	}

	/**
	 * A wizard page's title line: its icon and a bold title.
	 */
	protected JPanel createHeaderPanel(ImageIcon icon, String title) {
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		JLabel label = new JLabel(title, icon, SwingConstants.LEFT);
		label.setFont(label.getFont().deriveFont(Font.BOLD, label.getFont().getSize2D() + 4f));
		panel.add(label, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return panel;
	}

	/**
	 * A wizard page's body: the picture on the left, the page's fields beside it.
	 */
	protected JPanel createImagePanel(ImageIcon icon, JPanel content) {
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		JLabel image = new JLabel(icon);
		image.setVerticalAlignment(SwingConstants.TOP);
		panel.add(image, BorderLayout.WEST);
		panel.add(content, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		return panel;
	}

	/**
	 * A right-aligned row of the buttons, each at least the given width.
	 */
	protected JPanel createButtonPanel(ObjectStack buttons, int width) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		for (int i = 0; i < buttons.size(); i++) {
			JComponent button = (JComponent) buttons.get(i);
			Dimension size = button.getPreferredSize();
			button.setPreferredSize(new Dimension(Math.max(width, size.width), size.height));
			panel.add(button);
		}
		return panel;
	}

	/**
	 * One wizard page of the given size: title line, body and buttons.
	 */
	protected JPanel createCardPanel(JPanel header, JPanel body, JPanel buttons, int width, int height) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(header, BorderLayout.NORTH);
		panel.add(body, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		panel.setPreferredSize(new Dimension(width, height));
		return panel;
	}

	/**
	 * The common set-up of a dialog once its content is laid out.
	 */
	protected void initDialog() {
		AppUtils.initDialog(this);
	}
}
