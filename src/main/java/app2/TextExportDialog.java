package app2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;

/**
 * Saves a ResultTable as tab separated text. Creating it asks for the file; isConfirmed tells
 * whether one was chosen, and showDialog writes it.
 */
public final class TextExportDialog {
	public boolean isConfirmed;
	private final ActionHandler owner;
	private final ResultTable table;
	private File file;

	public TextExportDialog(ActionHandler owner, ResultTable table) {
		this.owner = owner;
		this.table = table;
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(AppUtils.FontSizer.translate("Export result as text"));
		isConfirmed = chooser.showSaveDialog(table) == JFileChooser.APPROVE_OPTION;
		if (isConfirmed)
			file = chooser.getSelectedFile();
	}

	/**
	 * Writes the header line and one line per row; a failure is reported.
	 */
	public final void showDialog() {
		String nl = System.lineSeparator();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			for (int col = 0; col < table.getColumnCount(); col++)
				out.write((col == 0 ? "" : "\t") + table.getColumnName(col));
			out.write(nl);
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int col = 0; col < table.getColumnCount(); col++) {
					Object value = table.getValueAt(row, col);
					out.write((col == 0 ? "" : "\t") + (value == null ? "" : value.toString()));
				}
				out.write(nl);
			}
		}
		catch (Exception e) {
			AppUtils.FontSizer.handleException(e);
		}
	}
}
