package unnamed;

/** The detail panel whose product the registration dialog is opened for after a purchase. */
final class SettingsHost {
  final ProductDetailPanel settings;

  SettingsHost(ProductDetailPanel settings) {
    this.settings = settings;
  }
}
