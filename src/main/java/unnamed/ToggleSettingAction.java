/*
 * Action that flips a system property between YES and NO on each use. A missing key reads as YES,
 * so the first use stores NO.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleSettingAction extends AbstractAction {
    private final String key;
    ToggleSettingAction(BibleApp owner, String name, String key) {
        super(name);
        this.key = key;
    }
    public final void actionPerformed(ActionEvent event) {
        String s = BibleApp.instance.sysProps.getProperty(
            this.key, "YES");
        String v;
        // Any value other than exactly YES, lowercase yes included, becomes YES.
        if (s.equals("YES")) v = "NO";
        else v = "YES";
        BibleApp.instance.sysProps.setProperty(this.key, v);
    }
}
