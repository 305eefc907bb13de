/*
 * One row of the message list. It shows a title and an optional subtitle as HTML labels, bold when
 * unread and italic when read, with a next-arrow icon on the right. It is painted over the same
 * grey gradient as GradientPanel. Clicks go to a MessageItemMouseListener that receives the row's
 * data object, which MessageDialog.showList sets to the Message.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app2.AppUtils;
import app2.ObjectLabel;

final public class MessageItemPanel extends JPanel {
  MessageDialog owner;
  public MessageItemPanel(final MessageDialog owner,final String s,String s2,final boolean highlight,final Object data,final boolean usePseudoMouseListener,
                          final boolean isRead) {
    super(new GridBagLayout());
    this.owner = owner;
    String description;
    // Unread messages are shown in bold, read ones in italics
    if(!isRead) {
      description = "<b>" + s + "</b>";
      // A blank subtitle is not wrapped in tags, which keeps it blank for the check further down.
      if((!AppUtils.isBlank(s2))) {
        s2 = "<b>" + s2 + "</b>";
      }
    }
    else {
      description = "<i>" + s + "</i>";
      if((!AppUtils.isBlank(s2))) {
        s2 = "<i>" + s2 + "</i>";
      }
    }
    addMouseListener(new MessageItemMouseListener(this,data));
    final GridBagConstraints constraints = new GridBagConstraints();
    final ObjectLabel descriptionLabel = new ObjectLabel();
    descriptionLabel.setText("<html><body>" + description + "</body></html>");
    descriptionLabel.setOpaque(false);
    final ObjectLabel subtitleLabel = new ObjectLabel();
    // The subtitle label is always built, but it is added only when s2 is non-blank, so an empty
    // subtitle adds no second row.
    subtitleLabel.setText("<html><body>" + s2 + "</body></html>");
    subtitleLabel.setOpaque(false);
    final JPanel labelsPanel = new JPanel(new GridBagLayout());
    labelsPanel.setOpaque(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.weighty = 0.0d;
    constraints.insets = new Insets(5,0,5,0);
    labelsPanel.add(descriptionLabel,constraints);
    if((!AppUtils.isBlank(s2))) {
      AppUtils.resetConstraints(constraints);
      constraints.gridy = 1;
      constraints.gridx = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1.0d;
      constraints.weighty = 0.0d;
      constraints.insets = new Insets(0,0,5,0);
      labelsPanel.add(subtitleLabel,constraints);
    }
    // With opaque false, the superclass paint does not fill the background, so the gradient in
    // paintComponent is the only background drawn.
    setOpaque(false);
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0d;
    constraints.weighty = 0.0d;
    constraints.insets = new Insets(5,5,5,5);
    add(labelsPanel,constraints);
    final JLabel imageLabel = new JLabel(ToolbarIcons.getArrowNextIcon());
    AppUtils.resetConstraints(constraints);
    constraints.gridy = 0;
    constraints.gridx = 1;
    // The arrow sits centered in column 1 with no weight, so the labels in column 0 take the
    // remaining width.
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0d;
    constraints.weighty = 0.0d;
    constraints.insets = new Insets(5,0,5,5);
    add(imageLabel,constraints);
  }

  @Override
  public void paintComponent(final Graphics g) {
    super.paintComponent(g);
    final Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setPaint(new GradientPaint(0.0F,0.0F,new Color(235,235,235),0.0F,getHeight(),new Color(215,215,215),true));
    // The top two pixel rows stay unpainted. Because the panel is not opaque, the container shows
    // through there, which leaves a thin gap between stacked rows.
    g2.fillRect(0, 2, getWidth(), getHeight() - 2);

  }
}
