/*
 * Runs an ImportDialog's import on a minimum-priority background thread and reads and updates the
 * dialog's fields directly. It sets a wait cursor, clears the cancel flag and calls prepareImport.
 * It then clears the cursor, leaves only Cancel enabled among the buttons and reports one of three
 * outcomes. An abort is reported first; otherwise a success message or an error message is shown.
 */
package unnamed;

import java.awt.Component;

import app2.AppUtils;

public final class ImportThread extends Thread
{
	private ImportDialog importer;


	public ImportThread(ImportDialog owner)
	{
		super();
		importer = owner;
	}

	@Override
	public final void run()
	{
		setPriority(MIN_PRIORITY);
		AppUtils.setWaitCursor((Component) importer.messages.ownerComponent);
		// Reset before the import so that an earlier abort does not carry over. It is checked
		// again below and takes precedence over success.
		importer.importer.cancelled = false;
		boolean success = false;


    // import data
		try
		{
			// success stays false when prepareImport returns false or throws. After a throw, the
			// error is shown and then the generic error message also follows.
			if (importer.prepareImport())
			{
				success = true;
			}
		}
		catch (Throwable throwable)
	    {
				importer.messages.showError(throwable, importer);
	    }

		AppUtils.clearWaitCursor(importer.messages.ownerComponent);
    
		// controls
		importer.setFieldsEnabled(true);
		importer.importButton.setEnabled(false);
		importer.stopButton.setEnabled(false);
		importer.previousButton.setEnabled(false);
		importer.cancelButton.setEnabled(true);
		AppUtils.stopBusy();
		
		if (importer.importer.cancelled)
		{
			importer.messages.showMessage(importer.messages.translate("Information"), importer.messages.translate("Process was aborted by user."), importer);
			return;
		}

		if (success)
		{
			// The hint names ".bbl" by default. For a dictionary, commentary or e-book import the
			// extension is swapped to ".dic", ".cmt" or ".ebook".
			String message = importer.messages.translate("You can start using of this database copying the \".bbl\" file into the \"databases\" directory");
			
			if (!importer.bibleRadio.isSelected())
			{
				if (importer.dictionaryRadio.isSelected())
				{
					message = AppUtils.replace(message, ".bbl", ".dic");
				}
				else if (importer.commentaryRadio.isSelected())
				{
					message = AppUtils.replace(message, ".bbl", ".cmt");
				}
				else if (importer.ebookRadio.isSelected())
				{
					message = AppUtils.replace(message, ".bbl", ".ebook");
				}
			}
			
			importer.messages.showMessage(importer.messages.translate("Information"), importer.messages.translate("Import finished successfully") + "\n" + message, importer);
		}
		else
		{
			importer.messages.showMessage(importer.messages.translate("Information"), importer.messages.translate("An error occurred while importing data."), importer);
		}
	}
}
