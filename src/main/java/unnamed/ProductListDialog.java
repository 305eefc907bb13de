/*
 * A modal dialog listing each product number with its modules, license count and registered
 * computers. It offers a registration button per product and a delete button per computer. The
 * constructor builds a fixed frame: a label with the user's email, a scrollable list panel and a
 * close button, and then calls refreshList. refreshList rebuilds every row from Registration,
 * reads the license store to decide which buttons are enabled, and adds the rows through queued
 * tasks. RegisterProductAction and DeleteEntryAction call back into the dialog, so the list
 * reflects changes made through them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ObjectStack;

public final class ProductListDialog extends BaseDialog implements ActionListener {

	private Container contentPane;
	private ActionButton closeButton;
	
	/**
	 * These fields are package-visible because DeleteEntryAction and ScrollRestoreTask2 read them.
	 */
	JPanel listPanel;
	JScrollPane listScrollPane;
	AppUtils translator;
	private PriceList registry;

	/**
	 * The dialog is modal and owned by the frame that contains targetComp. The price list is
	 * prepared before the layout is built, and the rows are added last.
	 */
	public ProductListDialog(Component targetComp) throws ParseException {
		super(JOptionPane.getFrameForComponent(targetComp), "", true);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		translator = AppUtils.FontSizer;
		BibleApp bibleApp = BibleApp.instance;
		setTitle(translator.translate("Product number list"));
		this.registry = PriceList.createDefault();
		registry.importDownloadList((ObjectStack) null);
		registry.ensureDefaultModules();
		contentPane = this.getContentPane();
		closeButton = new ActionButton(translator.translate("Close"), AppUtils.getCloseIcon());
		closeButton.addActionListener(this);
		JPanel mainPanel;
		
		GridBagConstraints gb = new GridBagConstraints();
		final JPanel buttonPanel = new JPanel(new GridBagLayout());
		translator.resetConstraints(gb);
		gb.weighty = 0.5;
		gb.weightx = 0.5;
		gb.insets = new Insets(5, 5, 5, 5);
		gb.weightx = 0.0;
		// In narrow layouts the close button sits in column 0, otherwise in column 5.
		if (AppUtils.isNarrowLayout()) {
			gb.gridy = 0;
			gb.gridx = 0;
			buttonPanel.add(closeButton, gb);
		}
		if (!AppUtils.isNarrowLayout()) {
			gb.gridy = 0;
			gb.gridx = 5;
			buttonPanel.add(closeButton, gb);
		}
		
		// The label shows the USEREMAIL system property only when it is not blank. Otherwise it
		// stays empty but still takes the bold, four-points-larger font.
		String login = BibleApp.instance.sysProps.getProperty("USEREMAIL");
		final JLabel loginLabel = new JLabel();
		if (!AppUtils.isBlank(login))
			loginLabel.setText(login);
		loginLabel.setFont(AppUtils.FontSizer.resizeFont(loginLabel.getFont(), null, Font.BOLD, loginLabel.getFont().getSize() + 4));
		
		listPanel = new JPanel(new GridBagLayout());
		listScrollPane = new JScrollPane(listPanel);
		// Scrolling moves 30 pixels per unit instead of the small default step.
		listScrollPane.getVerticalScrollBar().setUnitIncrement(30);
		mainPanel = new JPanel(new GridBagLayout());
		translator.resetConstraints(gb);
		gb.gridy = 0;
		gb.gridx = 0;
		gb.insets = new Insets(10, 10, 0, 10);
		mainPanel.add(loginLabel, gb);
		gb.gridy = 1;
		gb.gridx = 0;
		gb.insets = new Insets(10, 10, 0, 10);
		gb.weighty = 1.0;
		gb.weightx = 1.0;
		gb.fill = GridBagConstraints.BOTH;
		mainPanel.add(listScrollPane, gb);
		gb.fill = GridBagConstraints.NONE;
		// Row 10 keeps the button bar below the list. REMAINDER makes it span the full width.
		gb.gridy = 10;
		gb.gridx = 0;
		gb.anchor = GridBagConstraints.CENTER;
		gb.insets = new Insets(5, 10, 5, 10);
		gb.weighty = 0.0;
		gb.weightx = 1.0;
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mainPanel.add(buttonPanel, gb);
		gb.gridwidth = 1;
		gb.fill = GridBagConstraints.NONE;
		gb.anchor = GridBagConstraints.WEST;
		mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), mainPanel.getBorder()));
		// Wrapping twice puts a lowered bevel outside the raised bevel added just before.
		mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), mainPanel.getBorder()));
		contentPane.add(BorderLayout.CENTER, mainPanel);
		// Enter closes the dialog through the close button.
		getRootPane().setDefaultButton(closeButton);
		final Dimension dim = this.getPreferredSize();
		// The size is raised to at least 700x600; for example, a preferred 500x650 becomes
		// 700x650.
		if (dim.width < 700) dim.width = 700;
		if (dim.height < 600) dim.height = 600;
		this.setPreferredSize(dim);
		this.setSize(dim);
		validate();
		pack();
		final BaseDialog dialog = this;
		AppUtils.centerWindow(this);
		// This runs after centerWindow, so the final position is relative to targetComp.
		setLocationRelativeTo(targetComp);
		refreshList();
	}

	/**
	 * Rebuilds every product row from a fresh Registration query, keeping the scroll position. An
	 * IOException shows a connection hint; any other failure goes to showError.
	 */
	public final void refreshList() {
		try {
			// The position is captured before clearing, so ScrollRestoreTask2 can restore it after
			// the rows are re-added.
			final int scrollValue = listScrollPane.getVerticalScrollBar().getValue();
			listPanel.removeAll();
			final Registration r = Registration.create(this);
			// listProducts fills r.products, which the loop reads next.
			r.listProducts();
			for (int i = 0; i < r.products.size(); i++) {
				final ProductCode prod = (ProductCode) r.products.get(i);
				final ProductListDialog dialog = this;
				
				final GridBagConstraints gb = new GridBagConstraints();
				JButton valueButton = new JButton();
				valueButton.setText(AppUtils.FontSizer.translate("Registration (and activation)"));
				valueButton.setIcon(ToolbarIcons.getRegistrationIcon());
				// The dialog's own handler ignores sources other than the close button, so
				// RegisterProductAction does the actual work.
				valueButton.addActionListener(dialog);
				valueButton.addActionListener(new RegisterProductAction(dialog, prod));
				final JPanel mainPanel;
				(mainPanel = new JPanel(new GridBagLayout())).setOpaque(false);
				AppUtils.resetConstraints(gb);
				gb.gridy = 0;
				gb.gridx = 0;
				gb.insets = new Insets(2, 2, 2, 2);
				// Anchor 13 is GridBagConstraints.EAST; later rows use 17 (WEST), and fill 2 and 0
				// are HORIZONTAL and NONE.
				gb.anchor = 13;
				mainPanel.add(valueButton, gb);
				JLabel keyLabel;
				(keyLabel = new JLabel()).setForeground(Color.DARK_GRAY);
				keyLabel.setFont(AppUtils.FontSizer.resizeFont(keyLabel.getFont(), null, Font.ITALIC, keyLabel.getFont().getSize() - 1));
				keyLabel.setOpaque(false);
				keyLabel.setText(translator.translate("Product number:") + " " + prod.text);
				
				final JLabel descLabel;
				(descLabel = new JLabel()).setForeground(Color.DARK_GRAY);
				descLabel.setFont(AppUtils.FontSizer.resizeFont(descLabel.getFont(), null, Font.BOLD, -1));
				descLabel.setOpaque(false);

				// This starts true and becomes false at the first tag that is not activated. A
				// filter with no tags leaves it true, so the row shows as Registered.
				boolean isAllRegistered = true;
				String desc = "";
				ProductFilter filter = ProductCode.parseFilter(prod.text, false);
				for (int j = 0; j < filter.tags.size(); j++) {
					// The description is the underlined filter summary followed by one line per
					// tag. For example, tags A and B with summary D give "<u>D</u><br>A<br>B".
					if (j == 0) desc += "<u>" + filter.describe() + "</u>";
					final String moduleName = (String) filter.tags.get(j);
					boolean isIndidivualRegistered = LicenseManager.recordStore.isActivatedByName(moduleName);
					if (!isIndidivualRegistered) isAllRegistered = false;
					final String tagx = LicenseManager.resolveValueForLocale(moduleName, filter.android, prod.maxLength);
					if (!"".equals(desc)) desc += "<br>";
					desc += tagx;
				}
				descLabel.setText("<html><body>" + desc + "</body></html>");
				
				final JLabel countLabel;
				(countLabel = new JLabel()).setOpaque(false);
				// For example, two registered computers against a minimum count of 3 read
				// "License: 2 / 3".
				countLabel.setText(translator.translate("License") + ": " + prod.items.size() + " / " + prod.getMinCount());

				// The registration button is disabled once every module is activated, when
				// getRemaining() is 0 or less, or when the filter is unavailable. In that last
				// case its text becomes the filter's description.
				if (isAllRegistered) {
					valueButton.setText(translator.translate("Registered"));
					valueButton.setEnabled(false);
				} else {
					if (prod.getRemaining() <= 0) valueButton.setEnabled(false);
					if (!filter.isAvailable()) {
						valueButton.setText(filter.describe());
						valueButton.setEnabled(false);
					}
				}
				JPanel buttonPanel;
				(buttonPanel = new JPanel(new GridBagLayout())).setOpaque(false);
				// The "Computer name" header goes in row 0 across both columns, and only when
				// there is at least one item. Item j goes in row j+1, with its delete button in
				// column 0 and its name in column 1.
				for (int j = 0; j < prod.items.size(); j++) {
					if (j == 0) {
						final JLabel value;
						(value = new JLabel()).setText(" ");
						value.setForeground(Color.DARK_GRAY);
						value.setOpaque(false);
						value.setText(translator.translate("Computer name") + ": ");
						AppUtils.resetConstraints(gb);
						gb.gridy = j;
						gb.gridx = 0;
						gb.gridwidth = 2;
						gb.weightx = 1.0;
						gb.fill = 2;
						gb.anchor = 17;
						gb.insets = new Insets(0, 2, 0, 2);
						buttonPanel.add(value, gb);
					}
					final DeviceMatch entry = (DeviceMatch) prod.items.get(j);
					final JLabel label;
					(label = new JLabel()).setText(" ");
					label.setForeground(Color.DARK_GRAY);
					label.setOpaque(false);
					label.setText(entry.name);
					final JButton deleteLabel;
					(deleteLabel = new JButton()).setToolTipText(AppUtils.FontSizer.translate("Delete"));
					deleteLabel.setIcon(ToolbarIcons.getCancel16Icon());
					deleteLabel.addActionListener(new DeleteEntryAction(dialog, entry, prod));
					// Delete is disabled for the same unavailable filters that block registration.
					if (!filter.isAvailable()) deleteLabel.setEnabled(false);
					AppUtils.resetConstraints(gb);
					gb.gridy = j + 1;
					gb.gridx = 0;
					gb.fill = 0;
					gb.insets = new Insets(0, 2, 0, 2);
					gb.anchor = 13;
					buttonPanel.add(deleteLabel, gb);
					gb.gridy = j + 1;
					gb.gridx = 1;
					gb.weightx = 1.0;
					gb.fill = 2;
					gb.anchor = 17;
					gb.insets = new Insets(0, 2, 0, 2);
					buttonPanel.add(label, gb);
				}
				JPanel leftPanel;
				(leftPanel = new JPanel(new GridBagLayout())).setOpaque(false);
				AppUtils.resetConstraints(gb);
				gb.gridy = 0;
				gb.gridx = 0;
				gb.weightx = 1.0;
				gb.fill = 2;
				gb.anchor = 17;
				gb.insets = new Insets(10, 2, 2, 2);
				leftPanel.add(keyLabel, gb);
				gb.gridy = 1;
				gb.gridx = 0;
				gb.weightx = 1.0;
				gb.fill = 2;
				gb.anchor = 17;
				gb.insets = new Insets(2, 10, 2, 2);
				leftPanel.add(descLabel, gb);
				gb.gridy = 2;
				gb.gridx = 0;
				gb.weightx = 1.0;
				gb.fill = 2;
				gb.anchor = 17;
				gb.insets = new Insets(6, 2, 2, 2);
				leftPanel.add(countLabel, gb);
				// Row 3 is left empty; the computer list goes in row 4, under the license count.
				gb.gridy = 4;
				gb.gridx = 0;
				gb.weightx = 1.0;
				gb.fill = 2;
				gb.anchor = 17;
				gb.insets = new Insets(6, 20, 2, 2);
				leftPanel.add(buttonPanel, gb);

				// Each row places the text block in column 1, which stretches, and the
				// registration button in column 2, which keeps its size.
				final GradientPanel3 combinedPanel = new GradientPanel3(dialog, new GridBagLayout());
				AppUtils.resetConstraints(gb);
				gb.gridy = 0;
				gb.gridx = 1;
				gb.weightx = 1.0;
				gb.fill = 2;
				gb.anchor = 17;
				gb.insets = new Insets(1, 5, 1, 1);
				combinedPanel.add(leftPanel, gb);
				gb.gridy = 0;
				gb.gridx = 2;
				gb.weightx = 0.0;
				gb.fill = 0;
				gb.anchor = 17;
				gb.insets = new Insets(1, 1, 1, 10);
				combinedPanel.add(mainPanel, gb);
				combinedPanel.setOpaque(false);
				AppUtils.resetConstraints(gb);
				// The row is added to the list through a queued GridRowAdder, not added directly
				// here.
				AppUtils.invokeLater(new GridRowAdder(dialog, gb, combinedPanel));
			}
			// This is queued after every row task of this rebuild.
			AppUtils.invokeLater(new ScrollRestoreTask2(this, scrollValue));
		} catch (final IOException iOException) {
			AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), this);
		} catch (final Throwable throwable) {
			translator.showError(throwable, ProductListDialog.this);
		}
	}

	/**
	 * Only the close button reacts here, by hiding the dialog. The registration buttons also send
	 * events here, and they are ignored.
	 */
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		try {
			if (actionEvent.getSource() == closeButton) {
				setVisible(false);
			}
		} catch (final Throwable throwable) {
			translator.showError(throwable, ProductListDialog.this);
		}
	}
}
