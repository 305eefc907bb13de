package app2;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * The abstract base of the program's main window: a frame that receives the menu and table
 * commands (it is their ActionListener) and answers the settings, translation, version and
 * resource questions the app2 layer asks through {@link AppUtils#actions}.
 */
public abstract class ActionHandler extends JFrame implements ActionListener {

	public ActionHandler(String title) {
		super(title);
	}

	/**
	 * The program's settings store.
	 */
	public abstract ValueStore getOptions();

	/**
	 * The text shown for the given English text in the current interface language.
	 */
	public abstract String translate(String word);

	/**
	 * The program version.
	 */
	public abstract String getVersion();

	/**
	 * Called once the window is created.
	 */
	public abstract void onCreate();

	/**
	 * The list of pending items the window works on.
	 */
	public abstract ObjectStack getCurrentBook();

	/**
	 * The class whose resources (language files, licence texts) the program loads.
	 */
	public abstract Class getOwnClass();

	/**
	 * True when the program runs from a jar file.
	 */
	public abstract boolean isRunningFromJar();

	/**
	 * Called when the state the menu items show has changed.
	 */
	public abstract void onMenuEvent();

	/**
	 * The settings the tables read their options from; the same store as {@link #getOptions()}.
	 */
	public final ValueStore getSettings() {
		return getOptions();
	}

	/**
	 * Refreshes the actions after a change (an edited table cell): the window updates its menu
	 * state and the menu bar is repainted.
	 */
	public void refresh() {
		onMenuEvent();
		JMenuBar bar = getJMenuBar();
		if (bar != null) {
			bar.repaint();
		}
	}

	/**
	 * Exports the result table that has the keyboard focus as an HTML table into a file the user
	 * chooses. Nothing happens when no result table has the focus or the user cancels; a failed
	 * write is reported.
	 */
	public static void exportAsTable() {
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		ResultTable table = focused instanceof ResultTable ? (ResultTable)focused
			: (ResultTable)SwingUtilities.getAncestorOfClass(ResultTable.class, focused);
		if (table == null) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(AppUtils.FontSizer.translate("Export result as table"));
		if (chooser.showSaveDialog(table) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			out.write("<html><head><meta charset=\"UTF-8\"></head><body><table border=\"1\">\n<tr>");
			for (int col = 0; col < table.getColumnCount(); col++) {
				out.write("<th>" + htmlText(table.getColumnName(col)) + "</th>");
			}
			out.write("</tr>\n");
			for (int row = 0; row < table.getRowCount(); row++) {
				out.write("<tr>");
				for (int col = 0; col < table.getColumnCount(); col++) {
					Object value = table.getValueAt(row, col);
					out.write("<td>" + htmlText(value == null ? "" : value.toString()) + "</td>");
				}
				out.write("</tr>\n");
			}
			out.write("</table></body></html>\n");
		}
		catch (Exception error) {
			AppUtils.FontSizer.handleException(error);
		}
	}

	private static String htmlText(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
