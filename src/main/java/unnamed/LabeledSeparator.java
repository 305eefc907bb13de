package unnamed;

import javax.swing.JToolBar;

/**
 * A toolbar separator that carries a label.
 */
public final
class LabeledSeparator extends JToolBar.Separator {

    String label;

    /** Create a separator with no label */
    public
    LabeledSeparator(){
        // The no-argument form stores an empty label, not null.
        this("");
    }

    /** Create separator with a label */
    public
    LabeledSeparator(String label){
        this.label = label;
    }

    /** get the separator's label */
    public final
    String getLabel(){
        return label;
    }
}
