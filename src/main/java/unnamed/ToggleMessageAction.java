/*
 * Checkbox action that flips the stored show-again property between YES and NO each time it fires,
 * so the property stays in step with the box, which starts from the same property.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleMessageAction extends AbstractAction
    {
private RecommendedDownloadsDialog dialog;

    ToggleMessageAction(RecommendedDownloadsDialog dialog,String text)
        {
        super(text);
        this.dialog=dialog;
        }


    @Override
	public final void actionPerformed(ActionEvent event) {
        String message = dialog.main.sysProps.getProperty("QUESTION_MESSAGE_DOWNLOAD_3.9.1","YES");
        // A missing property counts as YES and becomes NO; any value other than YES becomes YES.
        if ( message.equals("YES") ) {
            message = "NO";
        } else {
            message = "YES";
        }
        dialog.main.sysProps.setProperty("QUESTION_MESSAGE_DOWNLOAD_3.9.1",message);
    }


}
