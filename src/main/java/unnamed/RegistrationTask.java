package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.swing.JOptionPane;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * Runs the registration lookup and reports the registered modules, plus any earlier modules that
 * no longer have a licence. Every exception is caught here and shown on the component.
 */
final class RegistrationTask implements Runnable {
	// ---------- Instance constants
	/** The component to show the dialog on middle */
	private final Component component;
	
	/** Is this a silent registration? */
	private final boolean silent;
	
	/** Run after finished */
	private final Runnable onDone;

	// **************************************** Creation ****************************************
	/** Creation
	 * @param component The component to show the dialog on middle
	 * @param silent Is this a silent registration?
	 * @param onDone Run after finished
	 */
	RegistrationTask(Component component, boolean silent, Runnable onDone) {
		super();
		this.component = component;
		this.silent = silent;
		this.onDone = onDone;
	}
	
	// **************************************** Events ****************************************
	@Override
	public final void run() {
		// The price list and default modules are prepared before the registration lookup. The
		// record store is flushed before its records are read below.
		try {
			/// Get the price list
			PriceList priceList = PriceList.createDefault();

			/// Import the download list
			priceList.importDownloadList((ObjectStack) null);

			/// Ensure default modules
			priceList.ensureDefaultModules();

			/// Create the registration
			Registration registration = Registration.create(component);

			/// Find the available products
			ObjectStack registeredEntries = registration.findAvailableProducts((ObjectStack) null);

			/// Flush the record store
			LicenseManager.recordStore.flush();

			/// -- Show the report --

			/// Nothing to report without a result
			if (registeredEntries == null) {
				// With a null result nothing is shown, the main frame is not refreshed and onDone
				// is not run.
				return;
			}

			/// Text fragments of the report
			String productNumbers = "";
			// productNumbers lists the registered modules and productNumbers2 the old ones. Both
			// use one "- name" line per module.
			String productNumbers2 = "";
			
			/// Remember old unused programCodes
			ObjectStack oldProgramCodes = null;
			
			{
				/// Collect old unused products
				oldProgramCodes = new ObjectStack();
				
				// Old modules are collected only when the registration has a non-blank email.
				// Otherwise the list stays empty and no warning paragraph is added.
				if(!AppUtils.isBlank(registration.email)) {
					/// Get all BookInfo records
					ObjectStack recordStack = LicenseManager.getRecords();
					
					/// Loop for records
					for(int i = 0;i < recordStack.size(); i++) {
						/// Get the next record
						BookInfo bookEntry = (BookInfo) recordStack.get(i);
						
						/// Is the book recorded?
						boolean record = LicenseManager.recordStore.isRecorded(bookEntry);
						
						/// Skip recorded books unless forced
						if (record && !bookEntry.forced)
							continue;
						
						/// Does an available product contain this book?
						boolean oldBook = false;
						
						/// Does such a product still have a remaining number?
						boolean availableProduct = false;
						
						{
							/// Loop for user registration entries
							for(int regIndex = 0; regIndex < registration.products.size(); regIndex ++) {
								/// Get the next entry
								ProductCode productCode = (ProductCode) registration.products.get(regIndex);
								
								/// Get the product filter
								ProductFilter filter = productCode.getFilter();
								
								/// Skip n/a
								if (!filter.isAvailable()) {
									continue;
								}
								
								/// Skip products of the program code below the platform level
								if (filter.tags.contains(ModuleInfo.getProgramCode())
										&& (productCode.getMaxLength() < ModuleInfo.getPlatformLevel())) {
									// A product tagged with the program code does not count if its
									// max length is below the platform level.
									continue;
								}
								
								/// Does this product contain the book?
								if (filter.tags.contains(bookEntry.sharewareKey)) {
									// A product that covers the book marks it as old even with no
									// remaining number. The search goes on for another product
									// that still has one.
									oldBook = true;
									
									/// Does the product have a remaining number?
									if (productCode.getRemaining() > 0) {
										availableProduct = true;
										// One product with a remaining number is enough to keep
										// the book.
										break;
									}
								}
							}
						}
						
						// The module is listed only when some product covers it but none has a
						// remaining number. addIfAbsent keeps each module name once when several
						// records share it.
						if (oldBook && !availableProduct) {
							oldProgramCodes.addIfAbsent(bookEntry.sharewareKey);
						}
					}
				}
			}
			
			{/// Make the text fragment of the old modules
				for (int i = 0; i < oldProgramCodes.size(); i++) {
					/// Get the next name
					String name = (String) oldProgramCodes.get(i);
					
					/// Resolve the name
					name = LicenseManager.resolveValue(name);
					
					// The separator goes only between entries, giving "- A\n- B" with no trailing
					// newline.
					if(!"".equals(productNumbers2))
						productNumbers2 += "\n";
					
					productNumbers2 += "- " + name;
				}
			}
			
			/// -- Has at least one entry on user products --
			if(registeredEntries.size() != 0) {
				// Each entry is a ProductFilter, and every one of its tags becomes a line of the
				// report.
				for(int i = 0; i < registeredEntries.size(); i++) {
					/// Get the next entry
					ProductFilter entry = (ProductFilter) registeredEntries.get(i);
					
					/// Build a full list
					for (int j = 0; j < entry.tags.size(); j++) {
						/// Get the next name
						String name = (String) entry.tags.get(j);
						
						/// Resolve the name
						name = LicenseManager.resolveValue(name);
						
						// Names that resolve to blank are skipped so no empty bullet appears.
						if (AppUtils.isBlank(name))
							continue;
						
						if(!"".equals(productNumbers))
							productNumbers += "\n";
						
						productNumbers += "- " + name;
					}
				}
				
				// ---------- Construct the hint text
				String hint = AppUtils.FontSizer.translate("Registered modules") + ":\n\n" + productNumbers + "\n\n";
				
				/// List the old modules without licence
				if(oldProgramCodes.size() != 0) {
					// The old-module paragraph is added only when at least one such module was
					// found.
					hint += AppUtils.FontSizer.translate("Previously you have registered the following modules, but now you do not have enough licence available for them.") + "\n";
					hint += productNumbers2 + "\n";
					hint += AppUtils.FontSizer.translate("Please delete those old registration entries in the 'Product number list' which belong to any unused computers or devices.") + "\n";
				}
				
				hint += AppUtils.FontSizer.translate("Thank you for purchasing this Bible-Discovery shareware plug-in.") + "\n";
				hint += AppUtils.FontSizer.translate("We wish you good luck with the Bible study!");
				
				/// Show the hint
				AppUtils.FontSizer.showMessage("", (Object) hint, component);
			} else {
				// A silent run with no registered entries shows nothing.
				if (!silent) {
					/// Build report
					String hint = RegistrationDialog2.buildUnregisteredReport();
					
					if(oldProgramCodes.size() != 0) {
						hint += "\n\n";
						hint += AppUtils.FontSizer.translate("Previously you have registered the following modules, but now you do not have enough licence available for them.") + "\n";
						hint += productNumbers2 + "\n";
						hint += AppUtils.FontSizer.translate("Please delete those old registration entries in the 'Product number list' which belong to any unused computers or devices.") + "\n";
					}

					/// Create options
					Object[] options = new Object[] { AppUtils.FontSizer.translate("Product number list"), AppUtils.FontSizer.translate("Cancel") };

					/// Set question message
					int code = JOptionPane.showOptionDialog(component,
							hint,
							"",
							JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
							null, options, options[0]);
					// 0 is "Product number list" and 1 is Cancel. Closing the dialog returns -1,
					// which matches neither case.
					switch (code) {
						case 0:
							ProductListDialog productListDialog = new ProductListDialog(component);
							productListDialog.setVisible(true);
							break;
						case 1:
							/// DO NOTHING
							break;
					}
				}
			}

			/// Refresh the text
			BibleApp.mainFrame.refreshAllPanels();
			// The verse text is marked for a full redraw after the panel refresh.
			BibleApp.mainFrame.context.views.biblePanel.verseTextPane.forceRefresh = true;
			
			// onDone runs only when the lookup returned a result and no exception occurred.
			if (onDone != null) {
				onDone.run();
			}
		} catch(SocketTimeoutException e) {
			// SocketTimeoutException is an IOException, so it must be caught before the general
			// IOException handler.
			AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), component);
		} catch(IOException e) {
			String hint = AppUtils.FontSizer.translate("You need Internet connection to register the product.");
			hint += "\n";
			hint += AppUtils.FontSizer.translate("Please add this program to your firewall's list of accepted programs.");
			AppUtils.FontSizer.showMessage(hint, component);
		} catch(Throwable e) {
			// Any other failure, including errors, is reported on the component.
			AppUtils.FontSizer.showError(e, component);
		}
	}
}
