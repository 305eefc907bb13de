/*
 * SearchOptions variant that passes scope, primary, secondary and mode to its parent and always
 * reports matching defaults.
 */
package unnamed;

final class DefaultSelectedOption extends SearchOptions {
	
	DefaultSelectedOption(DictionaryPanel frame, String scope, String primary, String secondary, String mode, String matchMode, String items) {
		super(scope, primary, secondary, mode);
	}
	
	@Override
	public boolean matchesDefaults() {
		return true;
	}
}
