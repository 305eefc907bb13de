package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import sun.awt.AppContext;

import app2.AppUtils;

/** The main tooltip controller.  {@code SmartToolTipManager} is used to register
 * components for tooltips, so that when the user hovers above a registered
 * component a tooltip will pop up.  It is a singleton.  It contains all
 * the event and timing code for the tooltips implementation.
 */
public final
class SmartToolTipManager extends MouseAdapter implements MouseMotionListener {
    // ToolTip delay properties
    Timer enterTimer,     // after the enterTimer goes off, then tooltip will be shown.
          reshowTimer,    // if the mouse re-enters a component w/i this time window, then the tip will be shown immediately.
          dismissTimer;   // once popped up, it stays up this long, unless overridden
    
    // fields for keeping track of various states of events
    String tipText;           // tooltip label
    Point tipLocation;        // tooltip location
    JComponent component;     // the component that initiated the tooltip 
    MouseEvent lastEvent;     // the cached last mouse event; needed for display after timer shut-off
    boolean showImmediately;  // if true, then show tooltips immediately; if false, then wait for the enterTimer
    
    private static final Object appContextKey = new Object();   // the object for the appContext
    transient Popup         popup;         // the tooltip popup window
    private Window    popupWindow;  // the ToolTip container
    JToolTip tip;         // the tooltip label component
    
    private Rectangle tipBounds = null;  // rectangle specifying the popup area
    private boolean enabled = true;      // whether or not to display tooltips at all
    private boolean showing = false;     // whether or not we are showing a tooltip.
           FocusListener     focusListener = null;           // here for accessibility
    private MouseMotionListener      motionListener = null;          // here for accessibility
    private KeyListener              keyListener = null;             // here for accessibility
    
    // here for accessibility
    KeyStroke showKeyStroke, hideKeyStroke;
    
    /**
     * One-shot timers with defaults of 750 ms to show, a 500 ms reshow window and 4000 ms on
     * screen. The listeners are built once so registerComponent can remove and re-add the same
     * instances.
     */
    SmartToolTipManager(){
        enterTimer = new Timer(750, new ShowTipAction(this));
        enterTimer.setRepeats(false);
        reshowTimer = new Timer(500, new ReshowDelayAction(this));
        reshowTimer.setRepeats(false);
        dismissTimer = new Timer(4000, new DismissTipAction(this));
        dismissTimer.setRepeats(false);
        motionListener = new TooltipMouseMotionListener(this);
        keyListener = new TooltipKeyListener(this);
        
        // Ctrl+F1 toggles a tip from the keyboard and Escape hides it; both are checked in
        // TooltipKeyListener.
        showKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK);
        hideKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    }
    
    /**
     * Disabling hides any open tip at once; enabling does not bring one back.
     */
    public final void setEnabled(boolean flag) {
        enabled = flag;
        if (!flag) {
            hideTip();
        }
    }
    
    /**
     * Only the initial delay matters, because every timer is non-repeating.
     */
    public final void setEnterDelay(int ms){
        enterTimer.setInitialDelay(ms);
    }
    
    public final int getEnterDelay(){
        return enterTimer.getInitialDelay();
    }
    
    public final void setDismissDelay(int ms){
        dismissTimer.setInitialDelay(ms);
    }
    
    public final int getDismissDelay(){
        return dismissTimer.getInitialDelay();
    }
    
    public final void setResetDelay(int ms){
        reshowTimer.setInitialDelay(ms);
    }
    
    public final int getResetDelay(){
        return reshowTimer.getInitialDelay();
    }
    
    // shows the tooltip for the current component
    final void showTip(){
        // Nothing happens unless a component is set and currently on screen.
        if ((component != null) && (component.isShowing())) {
            String mode = UIManager.getString("ToolTipManager.enableToolTipMode");
            // In "activeApplication" mode no tip appears while none of this application's windows
            // has focus.
            if ("activeApplication".equals(mode)) {
                KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                if (fm.getFocusedWindow() == null) {
                    return;
                }
            }
            if (enabled) {
                Point          screenLocation = component.getLocationOnScreen();
                Point          location = new Point();
                Rectangle      screenBounds;
                GraphicsConfiguration gc = component.getGraphicsConfiguration();
                screenBounds = gc.getBounds();
                
                // Take into account screen insets, decrease viewport
                Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
                // Shrink to the usable area, e.g. a 1920x1080 screen with a 40 px bottom inset
                // leaves a height of 1040.
                screenBounds.x += screenInsets.left;
                screenBounds.y += screenInsets.top;
                screenBounds.width -= (screenInsets.left + screenInsets.right);
                screenBounds.height -= (screenInsets.top + screenInsets.bottom);
                
                boolean leftToRight = component.getComponentOrientation().isLeftToRight();
                
                // remove the tooltip first...
                hideTip();
                tip = component.createToolTip();
                
                // use a FixableTip when the component supplies another tooltip type
                if (!(tip instanceof FixableTip)) {
                    // mouseExited casts tip to FixableTip without a check, so every tip shown here
                    // must be one.
                    tip = new FixableTip(BibleApp.mainFrame.context.views, component);
                }
                tip.setComponent(component);
                tip.setTipText(tipText);
                Dimension      size = tip.getPreferredSize();
                
                // The size is clamped to at most 400x300, or 500x400 when the main frame is wider
                // than 800, and at least 100x70. For example, 620x50 in a 1024-wide frame becomes
                // 500x70.
                int             maxTooltipWidth = 400, maxTooltipHeight = 300;
                if (BibleApp.mainFrame.getWidth() > 800) {
                    maxTooltipWidth = 500;
                    maxTooltipHeight = 400;
                }
                if (size.width > maxTooltipWidth) {
                    size.width = maxTooltipWidth;
                    tip.setPreferredSize(size);
                }
                if (size.height > maxTooltipHeight) {
                    size.height = maxTooltipHeight;
                    tip.setPreferredSize(size);
                }
                if (size.width < 100) {
                    size.width = 100;
                    tip.setPreferredSize(size);
                }
                if (size.height < 70) {
                    size.height = 70;
                    tip.setPreferredSize(size);
                }
                
                // determine where to put the tooltip on screen... preferably below
                // and to the right of the cursor
                if (tipLocation != null) {
                    // tipLocation is relative to the component; right-to-left puts the tip's right
                    // edge at that point.
                    location.x = screenLocation.x + tipLocation.x;
                    location.y = screenLocation.y + tipLocation.y;
                    if (!leftToRight) {
                        location.x -= size.width;
                    }
                } else {
                    // The default spot is 5 px right of and 15 px below the cursor. Right-to-left
                    // flips it to the left only if the x stays non-negative.
                    location.x = screenLocation.x + lastEvent.getX() + 5;
                    location.y = screenLocation.y + lastEvent.getY() + 15;
                    if (!leftToRight) {
                        if (location.x - size.width >= 0) {
                            location.x -= size.width;
                        }
                    }
                }
                // tipBounds is reused and holds the placement before screen clamping.
                if (tipBounds == null) tipBounds = new Rectangle();
                tipBounds.setBounds(location.x, location.y, size.width, size.height);
                
                // this if-else statement is to see if the tooltip would fit onscreen at the
                // location determined above.
                if (location.x < screenBounds.x) {
                    location.x = screenBounds.x;
                }
                else if (location.x - screenBounds.x + size.width > screenBounds.width){
                   // Math.max pins a tip wider than the usable area to the left edge. For example,
                   // with a 1920-wide area, a 500-wide tip at x=1700 moves to 1420.
                   location.x = screenBounds.x + Math.max(0, screenBounds.width - size.width);
                }
                
                if (location.y < screenBounds.y) {
                    location.y = screenBounds.y;
                }
                else if (location.y - screenBounds.y + size.height > screenBounds.height){
                    location.y = screenBounds.y + Math.max(0, screenBounds.height - size.height);
                }
                
                // move the tooltip off the mouse position
                final Rectangle tooltipRectangle = new Rectangle(location.x, location.y, size.width, size.height);
                // The cursor position in screen coordinates.
                final Point lastEventPoint0 = new Point(
                        screenLocation.x + lastEvent.getX(),
                        screenLocation.y + lastEvent.getY()
                );
                // If clamping pushed the tip under the cursor, move it past the cursor toward the
                // wider side. For example, with a tip spanning 1420..1920 and the cursor at 1800,
                // the offset is 120, so x becomes 1295 and the right edge 1795.
                if (tooltipRectangle.contains(lastEventPoint0)) {
                    if (lastEventPoint0.x > screenBounds.width/2) {
                        int tooltipMaxX;
                        int offset;
                        tooltipMaxX = tooltipRectangle.x + tooltipRectangle.width;
                        offset = tooltipMaxX - lastEventPoint0.x;
                        location.x -= 5 + offset;
                    }
                    else {
                        int tooltipMinX;
                        int offset;
                        tooltipMinX = tooltipRectangle.x;
                        offset = lastEventPoint0.x - tooltipMinX;
                        location.x += 5 + offset;
                    }
                    // Below mid-screen the tip goes up to end 10 px above the cursor; otherwise it
                    // goes down to start 15 px below.
                    if (lastEventPoint0.y > screenBounds.height/2) {
                        int tooltipMaxY;
                        int offset;
                        tooltipMaxY = tooltipRectangle.y + tooltipRectangle.height;
                        offset = tooltipMaxY - lastEventPoint0.y;
                        location.y -= 10 + offset;
                    }
                    else {
                        int tooltipMinY;
                        int offset;
                        tooltipMinY = tooltipRectangle.y;
                        offset = lastEventPoint0.y - tooltipMinY;
                        location.y += 15 + offset;
                    }
                }
                
                // keep the tooltip off the row of the last event y point
                final Rectangle siblingRect0 = new Rectangle(
                        location.x,
                        location.y,
                        size.width,
                        size.height
                );
                // A one-pixel band along the cursor's row, starting at x=0 and twice the screen
                // width. A tip still crossing that row is moved vertically by the same rule.
                final Rectangle rect0 = new Rectangle(0, lastEventPoint0.y, screenBounds.width << 1, 1);
                if (rect0.intersects(siblingRect0)) {
                    if (lastEventPoint0.y > screenBounds.height/2) {
                        int tooltipMaxY;
                        int offset;
                        tooltipMaxY = siblingRect0.y + siblingRect0.height;
                        offset = tooltipMaxY - lastEventPoint0.y;
                        location.y -= 10 + offset;
                    }
                    else {
                        int tooltipMinY;
                        int offset;
                        tooltipMinY = siblingRect0.y;
                        offset = lastEventPoint0.y - tooltipMinY;
                        location.y += 15 + offset;
                    }
                }
                
                // show the popup.
                popup = PopupFactory.getSharedInstance().getPopup(component, tip, location.x,
                                                                  location.y);

                popup.show();
                // The listener is only added when the tip got its own window. A popup inside the
                // component's window leaves popupWindow null, and mouseExited relies on that.
                Window componentWindow = SwingUtilities.windowForComponent(component);
                popupWindow = SwingUtilities.windowForComponent(tip);
                if (popupWindow != null && popupWindow != componentWindow) {
                    popupWindow.addMouseListener(this);
                } else {
                    popupWindow = null;
                }
                // mouseMoved restarts this timer to keep the tip up while the pointer stays over
                // unchanged text.
                dismissTimer.start();
                showing = true;
            }
        }
    }
    
    // hides the tooltip popup
    final void hideTip() {
        // This is a no-op when nothing is shown. The listener is removed before the window
        // reference is dropped.
        if (popup != null) {
            if (popupWindow != null) {
                popupWindow.removeMouseListener(this);
                popupWindow = null;
            }
            popup.hide();
            popup = null;
            showing = false;
            tip = null;
            dismissTimer.stop();
        }
    }
    
    /** Singleton instantiator */
    public static
    SmartToolTipManager getInstance(){
        SmartToolTipManager m;
        // One instance per AppContext; a missing key yields null, which fails the instanceof test.
        AppContext appContext = AppContext.getAppContext();
        Object existing;
        if ((existing = appContext.get(appContextKey)) instanceof SmartToolTipManager){
            return (SmartToolTipManager) existing;
        }
        m = new SmartToolTipManager();
        appContext.put(appContextKey, m);
        return m;
    }
    
    /** Registers a JComponent with the {SmartToolTipManager}.
     *  Registering a component makes the component a candidate for a tooltip to appear over.
     * @param component
     */
    public final
    void registerComponent(JComponent component){
        // Removing before adding keeps repeated registration from stacking duplicate listeners.
        component.removeMouseListener(this);
        component.addMouseListener(this);
        component.removeMouseMotionListener(motionListener);
        component.addMouseMotionListener(motionListener);
        
        // here for accessibility
        component.removeKeyListener(keyListener);
        component.addKeyListener(keyListener);
    }
    
    @Override
    public final void mouseEntered(MouseEvent event) {
        handleMouseEvent(event);
    }
    
    // here, we create an MM listener and stop listening for mouse
    // movement.  We do this to prevent the case for "flashing" tooltips
    // when a component contains another component that also registers
    // mouselisteners.  Only the component of interest should be
    // paying any attention to the mousemotion, and the appropriate
    // method that reacts to the mouse motion should be used to do this job.
    void handleMouseEvent(MouseEvent event0){
        // Events from the tip window are not JComponents and must not reach the cast below.
        if(event0.getSource() == popupWindow) return;
        JComponent component0 = (JComponent)event0.getSource();
        // The bootstrap motion listener is only needed until the first event; after that this
        // manager listens itself.
        component0.removeMouseMotionListener(motionListener);
        reshowTimer.stop();
        Point p = event0.getPoint();
        // Points outside the component's bounds, such as edge events, are ignored.
        if(p.x < 0 || p.x >= component0.getWidth() ||
           p.y < 0 || p.y >= component0.getHeight()) return;
        if(component != null){
            enterTimer.stop();
        }
        
        // now start listening for mouse motion events
        // on the component to determine when this component no
        // longer needs the tooltip manager's services
        component0.removeMouseMotionListener(this);
        component0.addMouseMotionListener(this);
        boolean sameComponent;
        sameComponent = (component == component0);
        component = component0;
        // Without an open popup, later motion is handled by mouseMoved.
        if (popup != null) {
            this.lastEvent = event0;
            if (!showImmediately) {
                enterTimer.start();
            } else {
                // We are currently showing, and the mouse has hovered over
                // another component, check the tooltip text/location to
                // see if need to hide the tooltip or change it.
                String newText;
                Point newLocation;
                newText = component0.getToolTipText(event0);
                newLocation = component0.getToolTipLocation(event0);
                // The same component, text and location leaves the current tip as it is.
                if (sameComponent && tipText.equals(newText) &&
                                  ((tipLocation != null) ?
                                   tipLocation.equals(newLocation) :
                                   (newLocation == null))) {
                    return;
                }
                this.tipText = newText;
                tipLocation = newLocation;
                // A change hides the tip and waits the full enter delay again, instead of swapping
                // it in place.
                showImmediately = false;
                hideTip();
                enterTimer.restart();
            }
        }
    }
    
    @Override
    public final void mouseExited(MouseEvent event0){
        
        // Keep a fixed tooltip open on mouse move out
        if (popup != null && tip != null) {
            // A pinned FixableTip stays open when the pointer leaves the component onto the tip.
            Point tooltipLocation = AppUtils.getScreenPosition(tip);
            Rectangle  tooltipBounds = new Rectangle(tooltipLocation, tip.getSize());
            Point mouseLocation = event0.getLocationOnScreen();
            Rectangle mouseRect = new Rectangle(mouseLocation.x, mouseLocation.y, 2, 2);
            if (tooltipBounds.contains(mouseRect) &&
                    tip instanceof FixableTip &&
                    ((FixableTip)tip).isFixed()) {
                return;
            }
        }
        
        boolean stillInComponent = false;
        // Leaving the tip window back into the component's area counts as still inside.
        if (popupWindow != null && event0.getSource() == popupWindow &&
            component != null) {
            // Exit from the tip window, which may contain popup.
            Container anc = component.getTopLevelAncestor();
            
            if (anc != null) {
                Point pt = event0.getPoint();
                SwingUtilities.convertPointToScreen(pt, popupWindow);
                pt.x -= anc.getX();
                pt.y -= anc.getY();
                pt = SwingUtilities.convertPoint(null, pt, component);
                if (pt.x >= 0 && pt.x < component.getWidth() &&
                    pt.y >= 0 && pt.y < component.getHeight()) {
                    stillInComponent = true;
                }
            }
        }
        else if (event0.getSource() == component && popup != null) {
            // Leaving the component onto the tip counts as still inside.
            Window win = SwingUtilities.getWindowAncestor(component);
            // Exit from the component, need to test if event was to the
            // tip window, and if not hide popup.
            if (win != null) {
                Point location = SwingUtilities.convertPoint(component,
                        event0.getPoint(), win);
                Rectangle r = component.getTopLevelAncestor().getBounds();
                location.x += r.x;
                location.y += r.y;
                Point tipOrigin = new Point(0, 0);
                SwingUtilities.convertPointToScreen(tipOrigin, tip);
                r.x = tipOrigin.x;
                r.y = tipOrigin.y;
                r.width = tip.getWidth();
                r.height = tip.getHeight();
                if (location.x >= r.x && location.x < (r.x + r.width) &&
                    location.y >= r.y && location.y < (r.y + r.height)) {
                    stillInComponent = true;
                }
            }
        }
        // A real exit resets state and opens the reshow window. A re-entry before it ends keeps
        // showImmediately set.
        if (!stillInComponent) {
            enterTimer.stop();
            if (component != null) component.removeMouseMotionListener(this);
            component = null;
            tipText = null;
            lastEvent = null;
            hideTip();
            reshowTimer.restart();
        }
    }
    
    @Override
    public final void mousePressed(MouseEvent event) {
        // Any press dismisses the tip and requires the full enter delay again.
        hideTip();
        enterTimer.stop();
        showImmediately = false;
        component = null;
        lastEvent = null;
        
    }
    
    @Override
    public final void mouseDragged(MouseEvent event){}
    
    // this event is sent to listeners; don't consume it.
    @Override
    public final void mouseMoved(MouseEvent event){
        // Each move restarts the delay, so the tip appears only after the pointer rests. A null
        // tipText makes ShowTipAction query the text when it fires.
        if (!showing) {
            if (!showImmediately) {
                component = (JComponent) event.getSource();
                lastEvent = event;
                tipText = null;
                enterTimer.restart();
            } else {
                // Within the reshow window the tip shows at once, if there is text.
                showImmediately = false;
                JComponent source = (JComponent) event.getSource();
                tipText = source.getToolTipText(event);
                if (tipText != null) {
                    tipLocation = source.getToolTipLocation(event);
                    lastEvent = event;
                    component = source;
                    reshowTimer.stop();
                    showTip();
                }
            }
        } else {
            // if the tooltip is visible but the user has navigated to a 
            // fixed tip then do nothing.
            if (!(popup != null && tip != null && tip instanceof FixableTip && ((FixableTip)tip).isFixed())) {
                JComponent       component0 = (JComponent)event.getSource();
                
                String tooltip = component0.getToolTipText(event);
                Point pt = component0.getToolTipLocation(event);
                // Either text or a custom location means this spot has a tooltip.
                if (tooltip != null || pt != null) {
                    lastEvent = event;
                    
                    // if text and location have not changed
                    if ((tooltip != null && tooltip.equals(tipText)
                         || tooltip == null ) &&
                        (pt != null && pt.equals(tipLocation)
                         || pt == null)) {
                        // Unchanged content extends the time on screen.
                        if (popup != null)
                            dismissTimer.restart(); // Keep showing
                        else
                            enterTimer.restart();
                    } else {
                        // Different content hides the tip and waits for the enter delay.
                        tipText = tooltip;
                        tipLocation = pt;
                        showImmediately = false;
                        hideTip();
                        if (showImmediately) {
                            hideTip();
                            showTip();
                            reshowTimer.stop();
                        }
                        else {
                            enterTimer.restart();
                        }
                    }
                } else { // tooltip now null
                            // No tooltip here: clear state and open the reshow window.
                            tipText = null;
                            tipLocation = null;
                            lastEvent = null;
                            component = null;
                            hideTip();
                            enterTimer.stop();
                            reshowTimer.restart();
                }
            }
        }
    }
}
