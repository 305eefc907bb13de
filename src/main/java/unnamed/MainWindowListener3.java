package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ToolTipManager;

/**
  * Dialog default button handler
  */
public final class MainWindowListener3 extends WindowAdapter {
	// ---------- Instance objects/resources
	/** Reference to the dialog */
    private RegistrationDialog2 frame;
	 


    // **************************************** Creation ****************************************
    /** Create with parameters
	  * @param frame Reference to the dialog
	  **/
    MainWindowListener3 (RegistrationDialog2 frame) {
        super ();
        this.frame = frame;
    }



    // **************************************** Events ****************************************
	/** Reset the tooltips and set the default button on open window */
    @Override
    public final void windowOpened(WindowEvent e) {
        /// Reset the default tooltip manager
        ToolTipManager.sharedInstance ().setEnabled (false);
        // Disabling and re-enabling the shared manager resets its tooltip state when the dialog
        // opens.
        ToolTipManager.sharedInstance ().setEnabled (true);
        
        /// Reset the smart tooltip manager
        SmartToolTipManager.getInstance().setEnabled(false);
        // The smart tooltip manager is reset the same way.
        SmartToolTipManager.getInstance().setEnabled(true);

        // Enter triggers the close button, and it also takes the initial focus.
        frame.getRootPane().setDefaultButton (frame.closeButton);
        frame.closeButton.requestFocus ();
    }
}
