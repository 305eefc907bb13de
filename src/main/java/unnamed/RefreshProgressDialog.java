/*
 * Modal, non-resizable progress dialog with an indeterminate bar, a status label and a Cancel
 * button. On construction it registers itself as the PriceList's progress listener and starts a
 * RefreshTask2 thread to do the refresh. Progress callbacks become short translated messages that
 * StatusTextUpdate puts on the label through the event queue. Cancel sets a volatile flag that the
 * worker polls through isCancelled.
 */
package unnamed;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.InsertCallback;

public final class RefreshProgressDialog extends BaseDialog implements InsertCallback,ActionListener
{
    /**
     * Volatile because the event thread and the worker thread both write it, and the worker reads
     * it between steps.
     */
    volatile boolean cancelled = false;
    private ActionButton cancelButton;
    private JProgressBar progressBar;
    JLabel statusLabel;

    /**
     * Read by RefreshTask2, which calls the refresh methods on it.
     */
    PriceList downloader;

	/**
	 * Passed unchanged to refreshDownloads by the worker.
	 */
	boolean refresh;

    AppUtils app;

    public RefreshProgressDialog(DownloadManager owner,PriceList downloader,boolean refresh)
        {
    	super(owner,AppUtils.FontSizer.translate("Refresh"),true);
        this.downloader = downloader;
        this.refresh = refresh;
        // Must be set before the worker starts so the first progress callbacks reach this dialog.
        downloader.listener = this;
        app = AppUtils.FontSizer;
        setResizable(false);


            Container contentPane = getContentPane();
            JPanel buttonBox = new JPanel( new FlowLayout(FlowLayout.CENTER,20,5) );
            cancelButton  = new ActionButton(app.translate("Cancel"),AppUtils.getCancelIcon());

            buttonBox.add(cancelButton);

            progressBar = new JProgressBar(SwingConstants.HORIZONTAL);
            // Indeterminate because no total size or step count is known.
            progressBar.setIndeterminate(true);
            statusLabel = new JLabel();
            // A single space gives the label a text height before pack, so the layout has room
            // when messages arrive.
            statusLabel.setText(" ");

            GridBagConstraints constraints = new GridBagConstraints();
            JPanel dialogPane = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(constraints);
            constraints.gridy      = 0;
            constraints.gridx      = 0;
            constraints.insets     = new Insets(15,5,0,15);
            dialogPane.add(progressBar,constraints);

            constraints.gridy      = 1;
            constraints.gridx      = 0;
            constraints.weightx    = 1;
            constraints.insets     = new Insets(15,5,0,15);
            constraints.fill       = GridBagConstraints.HORIZONTAL;
            dialogPane.add(statusLabel,constraints);

            constraints.gridy      = 10;
            constraints.gridx      = 0;
            constraints.weightx    = 0;
            constraints.weighty    = 0;
            constraints.anchor     = GridBagConstraints.CENTER;
            constraints.insets     = new Insets(15,20,5,20);
            constraints.gridwidth  = GridBagConstraints.REMAINDER;
            constraints.fill       = GridBagConstraints.HORIZONTAL;
            dialogPane.add(buttonBox,constraints);

            constraints.fill       = GridBagConstraints.NONE;
            constraints.gridwidth  = 1;
            constraints.anchor     = GridBagConstraints.WEST;
            cancelButton.addActionListener(this);


            contentPane.add("Center",dialogPane);
            pack();
            AppUtils.decorate(this);
            setLocationRelativeTo(owner);

            // The worker starts before the dialog is shown. It hides the dialog itself on failure
            // and otherwise queues a DialogCloser.
            RefreshTask2 t = new RefreshTask2(this);
            t.start();
        }


    @Override
	public final boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * Maps progress calls to label text. For getHttpUrlData with value "120", the text is
     * "Download  (120 KByte)". importXML only shows text on START, refreshDb shows the status, and
     * any other call yields an empty message that clears the label.
     */
    @Override
	public final void onProgress(String method,String status,String value,Object par3)
    {
        String message = "";
        if ( "loadAndimportXML".equals(method) ) {
        } else if ( "getHttpUrlData".equals(method) ) {
            if ( !(AppUtils.isBlank(value)) ) {
                message = app.translate("Download")+"  ("+value+" KByte)";
            }
        } else if ( "importXML".equals(method) ) {
            if ( "START".equals(status) ) {
                message = app.translate("Import");
            }
        } else if ( "refreshDb".equals(method) ) {
            message = app.translate("Refresh")+": "+status;
        }

        // Queued with invokeLater because progress can be reported from the worker thread.
        AppUtils.invokeLater(new StatusTextUpdate(this,message));
    }


    @Override
	public final void actionPerformed(ActionEvent e) {try{
        // Cancel only sets the flag and hides the dialog; the worker stops at its next check,
        // after the current step returns.
        if (e.getSource() == cancelButton) {
            cancelled = true;
            setVisible(false);
        }
    }
    catch (Throwable t) {
	        app.handleError(t);
        }
}


}
