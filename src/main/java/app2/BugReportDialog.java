package app2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * BugReportDialog used for displaying bug report dialogs.
 */
final class BugReportDialog implements Runnable {
    /**
     * The owner app.
     */
	private AppUtils owner;
	
    /**
     * The parent component for the dialog to be displayed in.
     */
	private final Component parent;
	
	/**
	 * Message describing the bug.
	 */
	private final Object message;
	
	/**
	 * The title of the dialog.
	 */
	private final String title;
	
	/**
	 * The options to be displayed.
	 */
	private final Object[] options;
	
	/**
	 * The throwable that occured.
	 */
	private final Throwable error;
	
	/**
	 * Constructs a task to display the bug report.
	 * @param owner
	 * @param parent
	 * @param message
	 * @param title
	 * @param options
	 * @param error
	 */
	BugReportDialog(
	        AppUtils owner,
	        Component parent,
			Object message, 
			String title,
			Object[] options,
			Throwable error) {
	    this.owner   = owner;
	    this.parent  = parent;
	    this.message = message;
	    this.title   = title;
	    this.options = options;
	    this.error   = error;
	}
	/**
	 * The report to send: the program's title as its version, the date and the error's stack
	 * trace.
	 */
	final String reportText() {
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat dateFormat = AppUtils.dateFormat();
		
		return "\n" + owner.translate("Bug report") + "\n\n" + 
		    owner.translate("Version:") + " " + owner.frame.getTitle() + "\n" + 
		    dateFormat.format(date) + "\n\n" + 
			AppUtils.stackTraceText(error);
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		// Shows the first dialog with options[0] as the default, so options must hold at least one
		// entry. Index 1 is taken as the request for a bug report.
		int choice = JOptionPane.showOptionDialog(
		        this.parent,
				this.message,
				this.title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.ERROR_MESSAGE,
				null, 
				this.options,
				this.options[0]);
		if (this.error != null) {
			// The report is built only when a throwable was given and the second option was
			// picked. Any other choice, including closing the dialog (-1), ends here.
			if (choice == 1) {
				String text = reportText();
				// Keeps the plain-text form for the clipboard before the text is escaped and its
				// newlines become HTML breaks for display.
				String simpleText = text;
				text = AppUtils.toHtmlBody(text);
				String html = "<html><body>";
				html += "- " + AppUtils.fontSizer.translate("Please, start your default e-mail client (e.g. Outlook Express)") + "<br>";
				html += "- " + AppUtils.fontSizer.translate("Compose a new message.") + "<br>";
				html += "- " + AppUtils.fontSizer.translate("Then copy the following text between the lines into the message:") + "<br>";
				html += "- " + AppUtils.fontSizer.translate("The mail should be sent to the info@bible-discovery.com address.") + "<br>";
				html += "<br>";
				html += AppUtils.fontSizer.translate("Thank you.") + "<br>";
				html += "<br>";
				html += "<hr>";
				html += text + "<br>";
				html += "<hr>";
				html += "</body></html>";
				
				// A read-only HTML view shows the instructions followed by the report between two
				// rules.
				JEditorPane editor = new JEditorPane();
				editor.setEditable(false);
				editor.setMargin(new Insets(10, 10, 10, 10));
				editor.setEditorKit(
						editor.getEditorKitForContentType("text/html"));
				// Editor and scroll pane share a preferred and maximum size of 450 by 300.
				Dimension dimension = new Dimension(450, 300);
				editor.setPreferredSize(dimension);
				editor.setMaximumSize(dimension);
				JScrollPane scrollPane = new JScrollPane(editor);
				scrollPane.setPreferredSize(dimension);
				scrollPane.setMaximumSize(dimension);
				editor.setText(html);
				// Collapses the selection to offset 0 so the caret starts at the top of the text.
				editor.select(0, 0);
				
				Object[] options2 = new Object[] {
						AppUtils.fontSizer.translate("Ok"),
						AppUtils.fontSizer.translate("Copy")
				};
				// In the second dialog, index 1 ("Copy") puts the plain text on the clipboard. OK
				// or closing does nothing more.
				choice = JOptionPane.showOptionDialog(
				        this.parent,
						scrollPane,
						this.title,
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE,
						null, 
						options2,
						options2[0]);
				if (choice == 1) {
					AppUtils.copyToClipboard(simpleText);
				}
			} // if
		} // if
	}
}
