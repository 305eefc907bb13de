/*
 * Builds a frame for choosing verses. It holds a path row, book and chapter combos with a verse
 * count, a disabled slider, four player buttons, a 300 by 300 preview BiblePanel and a selection
 * label. The constructor builds three GridBag panels and stacks them in a main panel, reusing one
 * constraints object. It then calls updateSelection once, which turns selectedItems into the label
 * text, the stored selection, the preview verse and the count. ready is set only after all of
 * this.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

import app2.ActionButton;
import app2.AppUtils;
import app2.ComboBox;
import app2.LimitedTextField;
import app2.ObjectStack;

public final class VerseSelectFrame extends JFrame implements ActionListener, ChangeListener
{
	  /**
	   * Becomes true only as the constructor's last step, after the first updateSelection.
	   */
	  boolean ready = false;
	  private LimitedTextField pathField;
	  private ActionButton browseButton;
	  /**
	   * The action command given to the browse button.
	   */
	  private String pathCommand = "PATH";
		private AppUtils translator;
	  private BibleApp app;
	  private ActionButton refreshButton;
	  private ActionButton markButton;
	  private ActionButton backButton;
	  private ActionButton clearLastButton;
	  /**
	   * Its items are joined into the selection label, and its size picks the preview verse and
	   * the count.
	   */
	  private ObjectStack selectedItems = new ObjectStack();
	  private ComboBox bookCombo;
	  private ComboBox chapterCombo;
  	private JSlider verseSlider;
	  private JLabel statusLabel;
	  private JLabel selectionLabel;
	  private JLabel countLabel;
	  private BiblePanel versePreview;


  /**
   * BadLocationException comes from the first updateSelection call at the end of construction.
   */
  public VerseSelectFrame() throws BadLocationException
  {
  	translator = AppUtils.FontSizer;
  	app = BibleApp.instance;
		GridBagConstraints c = new GridBagConstraints();

    // init gui
		pathField = new LimitedTextField(50, (byte) 0);
		pathField.select(0,0);
	  browseButton = new ActionButton("..");    
		browseButton.setActionCommand(pathCommand);
		browseButton.addActionListener(this);
		// The browse button is fixed at 21 by 21 pixels: the preferred, minimum and maximum sizes
		// are all equal.
		Dimension buttonSize = new Dimension(21, 21);
		browseButton.setPreferredSize(buttonSize);
		browseButton.setMaximumSize(buttonSize);
		browseButton.setMinimumSize(buttonSize);
		
		this.refreshButton = new ActionButton("", ToolbarIcons.getPlayerPauseIcon());
		this.refreshButton.addActionListener(this);
		
	  // Book entries span the module's first to last book, taken from the module selected in the
	  // main frame's Bible panel. Each entry's key is an Integer and its label is the book name.
	  Module activeModule = BibleApp.mainFrame.context.views.biblePanel.getSelectedModule();    
	  this.bookCombo = new ComboBox();
	  for (int run = activeModule.getFirstBook(); run <= activeModule.getLastBook(); ++run)
	  {
	  	this.bookCombo.addItem(new Integer(run), app.getBookName(run));
	  }
	  bookCombo.setSelectedItem(new Integer(40));
	  
	  this.chapterCombo = new ComboBox();
	  // The chapter list is always 1 to 150, whatever book is chosen.
	  for (int run = 1; run <= 150; ++run)
	  {
	  	this.chapterCombo.addItem(new Integer(run), new Integer(run) + "");
	  }
	  this.chapterCombo.setSelectedItem(new Integer(1));
	  
	  // These three captions are fixed text and, unlike the labels added below, are not passed
	  // through translator.
	  this.markButton = new ActionButton("Jelöl", ToolbarIcons.getPlayerMarkIcon());
		this.markButton.addActionListener(this);
	  this.backButton = new ActionButton("Vissza", ToolbarIcons.getPlayerBackIcon());
		this.backButton.addActionListener(this);
	  this.clearLastButton = new ActionButton("Utolsó törlése", ToolbarIcons.getPlayerDeleteIcon());
		this.clearLastButton.addActionListener(this);
	  // The slider starts at 0 and disabled.
	  this.verseSlider = new JSlider();
	  this.verseSlider.setValue(0);
	  this.verseSlider.setEnabled(false);
	  this.verseSlider.addChangeListener(this);
	  // The labels start as spaces so that each reserves some width when the frame is packed.
	  this.statusLabel = new JLabel("     ");
	  this.selectionLabel = new JLabel("     ");
	  this.countLabel = new JLabel("     ");
	  // The preview hides its own toolbar and has its minimum and preferred size pinned at 300 by
	  // 300.
	  this.versePreview = new BiblePanel(null, 1, null, null);
	  this.versePreview.toolbarPanel.setVisible(false);
	  this.versePreview.setMinimumSize(new Dimension(300, 300));
	  this.versePreview.setPreferredSize(new Dimension(300, 300));
	  
	  
	  ////////// path
  	JPanel pathPanel = new JPanel(new GridBagLayout());

		// layout
		AppUtils.initConstraints(c);

		// path
		c.gridy = 5;
		c.gridx = 0;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 15, 0, 0);
		c.anchor = GridBagConstraints.EAST;
		pathPanel.add(new JLabel(translator.translate("File path:")), c);

		// path field
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 5;
		c.gridx = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.insets = new Insets(15, 5, 0, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		pathPanel.add(pathField, c);
		c.fill = GridBagConstraints.NONE;

		// file button
		c.gridy = 5;
		c.gridx = 2;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 0, 0, 15);
		pathPanel.add(browseButton, c);
		
		
		
		////////// boookFields
  	JPanel bookPanel = new JPanel(new GridBagLayout());

		// layout
		AppUtils.initConstraints(c);
		// book
		c.gridy = 0;
		c.gridx = 0;
		c.insets = new Insets(15, 15, 0, 0);
		c.anchor = GridBagConstraints.EAST;
		bookPanel.add(new JLabel(translator.translate("Book") + ": "), c);
		// book
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridx = 1;
		c.insets = new Insets(15, 5, 0, 5);
		bookPanel.add(bookCombo, c);
		// chapter label
		c.gridy = 0;
		c.gridx = 2;
		c.insets = new Insets(15, 15, 0, 0);
		c.anchor = GridBagConstraints.EAST;
		bookPanel.add(new JLabel(translator.translate("Chapter") + ": "), c);
		// chapter count
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridx = 3;
		c.insets = new Insets(15, 5, 0, 15);
		bookPanel.add(chapterCombo, c);
		// verse label
		c.gridy = 0;
		c.gridx = 4;
		c.insets = new Insets(15, 15, 0, 0);
		c.anchor = GridBagConstraints.EAST;
		bookPanel.add(new JLabel(translator.translate("Verse") + ": "), c);
		// verse count
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridx = 5;
		c.insets = new Insets(15, 5, 0, 15);
		bookPanel.add(countLabel, c);
		
		
		
		////////// selectionPanel
  	JPanel versePanel = new JPanel(new GridBagLayout());

		// layout
		AppUtils.initConstraints(c);

		// slider
		c.gridy = 0;
		c.gridx = 0;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		versePanel.add(verseSlider, c);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;

		// status
		c.gridy = 1;
		c.gridx = 0;
		c.weightx = 0;
		c.weighty = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		versePanel.add(statusLabel, c);
		c.gridwidth = 1;

		// refresh button
		c.gridy = 2;
		c.gridx = 0;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 10, 15, 0);
		versePanel.add(refreshButton, c);

		// mark button
		c.gridy = 2;
		c.gridx = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 10, 15, 0);
		versePanel.add(markButton, c);

		// back button
		c.gridy = 2;
		c.gridx = 2;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 10, 15, 0);
		versePanel.add(backButton, c);

		// clear last button
		c.gridy = 2;
		c.gridx = 3;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 10, 15, 0);
		versePanel.add(clearLastButton, c);

		// preview
		c.gridy = 3;
		c.gridx = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(15, 10, 15, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		versePanel.add(versePreview, c);
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;

		// selection
		c.gridy = 4;
		c.gridx = 0;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(15, 10, 15, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		versePanel.add(selectionLabel, c);
		c.gridwidth = 1;
		
		
		
		// main panel
  	JPanel mainPanel = new JPanel(new GridBagLayout());

		// layout
		AppUtils.initConstraints(c);

		// path
		c.gridy = 0;
		c.gridx = 0;
		c.weightx = 1;
		c.weighty = 0;
		c.insets = new Insets(15, 5, 0, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		mainPanel.add(pathPanel, c);
		c.fill = GridBagConstraints.NONE;

		// book fields
		c.gridy = 1;
		c.gridx = 0;
		c.weightx = 1;
		c.weighty = 0;
		c.insets = new Insets(15, 5, 0, 5);
		mainPanel.add(bookPanel, c);

		// verse selection
		c.gridy = 2;
		c.gridx = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(15, 5, 0, 5);
		// Only the verse panel grows vertically; the path and book panels keep their natural
		// height.
		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(versePanel, c);
		c.fill = GridBagConstraints.NONE;

		
		

	  ImageIcon activeIcon = ToolbarIcons.getPlayerPlayIcon();
	 
	  // The window icon is set only when the icon is available.
	  if (activeIcon != null)
	  {
	  	this.setIconImage(activeIcon.getImage());
	  }
	  this.getContentPane().add(mainPanel);
	  this.validate();
	  this.pack();
	  this.setTitle("mp3");
	  this.updateSelection();
	  this.ready = true;
  }
	/**
	 * Centers the frame on the main frame each time it is shown.
	 */
	public final void showFrame()
	{
		this.setLocationRelativeTo(BibleApp.mainFrame);
	  this.setVisible(true);
	}


	@Override
	public final void actionPerformed(ActionEvent actionEvent)
	{
	}

  /**
   * Joins the items as "a, b, " with a trailing separator; an empty list gives "". The result is
   * shown and stored. The preview verse is the item count, with a minimum of 1: no items shows
   * verse 1 and three items show verse 3. The count label shows the same count, or 0.
   */
  private void updateSelection() throws BadLocationException
  {
  	String selection = "";

  	for (int run = 0; run < this.selectedItems.size(); ++run)
  	{
  		selection += this.selectedItems.get(run) + ", ";
  	}
  	this.selectionLabel.setText(selection);
  	AppUtils.storeSelection(selection);
  	
  	int book = ((Integer) bookCombo.getSelectedItem()).intValue();
  	int chapter = ((Integer) chapterCombo.getSelectedItem()).intValue();
  	int verse = 1;
  	if (this.selectedItems.size() > 0) verse = this.selectedItems.size();
  	this.versePreview.showVerse(book, chapter, verse, null);
  	
  	this.countLabel.setText("" + (this.selectedItems.size() > 0 ? this.selectedItems.size() : 0));
	}

	@Override
	public final void stateChanged(ChangeEvent e)
	{
	}
}
