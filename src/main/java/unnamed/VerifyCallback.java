package unnamed;

import app2.AppUtils;

/**
 * The purchase step of a detail panel, run once the account is verified. Without billing data the
 * billing dialog comes first, and saving it starts the purchase again; with billing data the buy
 * page opens in the browser and the registration dialog waits for the paid product number.
 */
final class VerifyCallback implements Runnable {
  private ProductDetailPanel panel;
  private final BuyOption buy;
  private final Registration registration;
  private final Runnable refresh;

  VerifyCallback(ProductDetailPanel panel, BuyOption buy, Registration registration, Runnable refresh) {
    this.panel = panel;
    this.buy = buy;
    this.registration = registration;
    this.refresh = refresh;
  }

  @Override
  public final void run() {
    try {
      // The billing data are stored on the server with the account; the billing dialog sends them
      // there, and only a saved answer goes on with the purchase.
      if ((registration.account == null) || AppUtils.isEmpty(registration.account.countryCode)) {
        final BillingDialog billing = new BillingDialog(panel, registration, refresh);
        if (billing.initialized)
          billing.showDialog();
        return;
      }
      if ((buy != null) && !AppUtils.isBlank(buy.buy))
        AppUtils.openUrl(buy.buy, true);
      AppUtils.invokeLater(new SettingsDialogOpener(new SettingsHost(panel)));
    }
    catch (Throwable t) {
      AppUtils.FontSizer.reportError(t, panel);
    }
  }
}
