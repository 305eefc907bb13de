package unnamed;

import app2.AppUtils;

/**
 * Version strings of modules and of the program, brought to one comparable form.
 */
public final class VersionUtils
{
	private VersionUtils()
	{
	}

	/**
	 * Returns the version as three dotted numbers: missing parts become 0 and anything but digits
	 * is dropped, so "3.9" gives "3.9.0" and an empty version "0.0.0".
	 */
	public static String normalizeVersion(String version)
	{
		String[] parts = AppUtils.isBlank(version) ? new String[0] : version.trim().split("\\.");
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < Math.max(3, parts.length); i++)
		{
			String digits = i < parts.length ? parts[i].replaceAll("[^0-9]", "") : "";
			if (i > 0)
				result.append('.');
			result.append(digits.length() == 0 ? "0" : digits.replaceFirst("^0+(?=.)", ""));
		}
		return result.toString();
	}
}
