/*
 * Checks a stored record against the current device: matches is true if the stored device id
 * equals the computed checksum, or if a non-blank current email or phone equals the stored one,
 * all ignoring case.
 */
package unnamed;

import app2.AppUtils;

public final class DeviceMatch {

	String name, deviceId, email, phone;

	public final boolean matches() {
		String id = LicenseManager.computeChecksum();
		String em = AppUtils.getEmail();
		String ph = AppUtils.getPhone();
		boolean isValid = false;
		if (this.deviceId.equalsIgnoreCase(id)) {
			isValid = true;
		}
		if (!AppUtils.isBlank(em)) {
			if (em.equalsIgnoreCase(this.email)) {
				isValid = true;
			}
		}
		if (!AppUtils.isBlank(ph)) {
			if (ph.equalsIgnoreCase(this.phone)) {
				isValid = true;
			}
		}
		return isValid;
	}

	@Override
	public final String toString() {
		return this.name;
	}
}
