package app2;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field of the program: shows a grey hint while empty and can offer word completion in a
 * popup (AutoComplete).
 */
public class LimitedTextField extends JTextField {
	/**
	 * Delay in milliseconds between the last key and the completion popup.
	 */
	private static final int COMPLETION_DELAY = 300;
	private String hint;
	private AutoComplete autoComplete;
	/**
	 * The least number of typed letters the completion popup needs.
	 */
	int minChars = 1;

	public LimitedTextField() {
		super();
	}

	/**
	 * The marker byte only gives this constructor a distinct signature.
	 */
	public LimitedTextField(int columns, byte marker) {
		super(columns);
	}

	public LimitedTextField(Document document, int columns, byte marker) {
		super(document, null, columns);
	}

	/**
	 * The field of the table cell editors; like the marker byte, the flag only gives this
	 * constructor a distinct signature.
	 */
	public LimitedTextField(boolean marker) {
		super();
	}

	/**
	 * Selects the whole text.
	 */
	public void selectContent() {
		selectAll();
	}

	/**
	 * The hint shown while the field is empty.
	 */
	public void setHint(String hint) {
		this.hint = hint;
		repaint();
	}

	/**
	 * The hint text, "" when none is set.
	 */
	public String getLabel() {
		return hint == null ? "" : hint;
	}

	/**
	 * Offers completions from the provider for the word before the caret, once at least minChars
	 * letters are typed. dictionary is handed to the provider.
	 */
	public void setCompletion(CompletionProvider provider, String dictionary, int minChars) {
		this.minChars = minChars;
		if (autoComplete == null) {
			addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (autoComplete == null || !autoComplete.isPopupVisible())
						return;
					if (e.getKeyCode() == KeyEvent.VK_UP) {
						autoComplete.selectPrevious();
						e.consume();
					}
					else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
						autoComplete.selectNext();
						e.consume();
					}
					else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (autoComplete.getSelectedIndex() != -1 && autoComplete.acceptSelection())
							e.consume();
					}
					else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						autoComplete.onKeyTyped();
						e.consume();
					}
				}

				public void keyTyped(KeyEvent e) {
					if (autoComplete == null || e.isControlDown() || e.isAltDown()
							|| e.getKeyChar() == '\n' || e.getKeyChar() == KeyEvent.VK_ESCAPE)
						return;
					autoComplete.onKeyTyped();
					autoComplete.scheduleCompletion(COMPLETION_DELAY);
				}
			});
		}
		autoComplete = new AutoComplete(this, provider, dictionary);
	}

	/**
	 * Completion from the provider with the given dictionary, from the first letter on.
	 */
	public void bind(CompletionProvider provider, String dictionary) {
		setCompletion(provider, dictionary, 1);
	}

	/**
	 * Paints the hint in grey while the field is empty and has no focus.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hint != null && hint.length() > 0 && getDocument().getLength() == 0 && !hasFocus()) {
			Insets in = getInsets();
			FontMetrics fm = g.getFontMetrics(getFont());
			g.setColor(Color.GRAY);
			g.setFont(getFont());
			g.drawString(hint, in.left + 2, in.top + fm.getAscent()
					+ (getHeight() - in.top - in.bottom - fm.getHeight()) / 2);
		}
	}
}
