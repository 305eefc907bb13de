/*
 * Watches the import dialog's path field and re-reads the path after every insert or removal;
 * attribute changes are ignored. A ".mybible" path selects the module-type radio from its inner
 * extension and refreshes the format choices. Any other path has its encoding detected, and the
 * user is asked whether to switch the encoding box to it. Errors are only logged.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app2.AppUtils;

public final class PathFieldListener implements DocumentListener
{
	private ImportDialog dialog;


	public PathFieldListener(ImportDialog owner)
	{
    	dialog = owner;
	}

	@Override
	public final void changedUpdate(DocumentEvent event)
	{
	}

	@Override
	public final void insertUpdate(DocumentEvent event)
	{
		updateFromPath();
	}

	@Override
	public final void removeUpdate(DocumentEvent event)
	{
		updateFromPath();
	}
	
	private void updateFromPath()
	{
		try
		{
			String fullName, encoding;
		
			// get filepath
			fullName = dialog.filePathField.getText();
			if (fullName != null)
			{
				fullName = fullName.trim();
				// Strips surrounding quotes, so "x.cmt.mybible" typed with quotes becomes
				// x.cmt.mybible.
				if (fullName.startsWith("\"") && fullName.endsWith("\""))
				{
					fullName = fullName.substring(1, fullName.length() - 1);
				}
			}
			if (AppUtils.isIgnorablePath(fullName))
    		{
    			return;
    		}
			
			// Every ".mybible" path returns here without encoding detection. An unknown inner
			// extension keeps the current radio but still refreshes the choices.
			if (fullName.endsWith(".mybible"))
			{
				if (fullName.endsWith(".bbl.mybible"))
				{
					dialog.bibleRadio.setSelected(true);
				}
				else if (fullName.endsWith(".dct.mybible"))
				{
					dialog.dictionaryRadio.setSelected(true);
				}
				else if (fullName.endsWith(".cmt.mybible"))
				{
					dialog.commentaryRadio.setSelected(true);
				}
				else if (fullName.endsWith(".bok.mybible"))
				{
					dialog.ebookRadio.setSelected(true);
				}
				
				dialog.refreshFormatChoices();
				
				return;
			}
	
			// auto detect encoding
			String currentEncoding = (String) dialog.encodingBox.getSelectedItem();
			encoding = AppUtils.detectEncoding(fullName);
			// No prompt appears when detection fails or gives the encoding already selected.
			if (encoding == null) return;
			if (encoding.equals(currentEncoding)) return;
			
			// ask user to change encoding
			String message = AppUtils.replace(dialog.messages.translate("The character encoding of this file seems ##."), "##", encoding);
			int answer = dialog.messages.showOptionDialog("",	fullName +  "\n\n" + message + "\n\n" + dialog.messages.translate("Do you want to change the character set?"));
				
			// Only answer 0 applies the detected encoding; any other answer leaves the box
			// unchanged.
			if (answer == 0)
			{
				dialog.encodingBox.setSelectedItem(encoding);
			}
		}
		catch (Throwable throwable)
		{
			AppUtils.logError(throwable);
		}
	}

}
