package unnamed;

/**
 * The platform the program runs on: tells the mobile (Android) runtime from a desktop one, which
 * picks the program code and feature level in ModuleInfo.
 */
final class Platform {
	private Platform() {
	}

	/**
	 * True when the Java runtime is Android's: its virtual machine reports itself as Dalvik or
	 * its vendor as Android.
	 */
	static boolean isAndroid() {
		String vendor = System.getProperty("java.vendor", "");
		String vmName = System.getProperty("java.vm.name", "");
		return vendor.toLowerCase().contains("android") || "Dalvik".equalsIgnoreCase(vmName);
	}
}
