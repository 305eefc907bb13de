/*
 * Lengthens tooltip timing while the mouse is over the verse tree. Entering sets a 500 ms enter
 * delay, a ten-minute dismiss delay and a 500 ms reset delay. Exiting puts back the delays
 * captured when the handler was created.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class TreeMouseHandler extends MouseAdapter {
	/**
	 * Captured once at construction; if other code changes the manager later, leaving the tree
	 * restores these older values.
	 */
	private int initialDelay=SmartToolTipManager.getInstance().getEnterDelay();
	private int dismissDelay=SmartToolTipManager.getInstance().getDismissDelay();
	private int reshowDelay=SmartToolTipManager.getInstance().getResetDelay();


	/**
	 * Constructor.
	 * 
	 * @param tree
	 */
	public TreeMouseHandler(final VerseTree tree){

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.MouseAdapter#mouseEntered(MouseEvent)
	 */
	@Override
	public final void mouseEntered(final MouseEvent event){
		// This makes the tool tip display longer when the mouse is entered.
		SmartToolTipManager.getInstance().setEnterDelay(500);
		// 10*60*1000 = 600000 ms, so a tip stays up for ten minutes unless the mouse moves away.
		SmartToolTipManager.getInstance().setDismissDelay(10*60*1000);
		SmartToolTipManager.getInstance().setResetDelay(500);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.MouseAdapter#mouseExited(MouseEvent)
	 */
	@Override
	public final void mouseExited(final MouseEvent event){
		// Restores the values saved in the fields, undoing mouseEntered.
		SmartToolTipManager.getInstance().setEnterDelay(initialDelay);
		SmartToolTipManager.getInstance().setDismissDelay(dismissDelay);
		SmartToolTipManager.getInstance().setResetDelay(reshowDelay);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.MouseAdapter#mouseClicked(MouseEvent)
	 */
	@Override
	public final void mouseClicked(final MouseEvent event){
		if(event.getButton()!=MouseEvent.BUTTON1) return;
	}

}
