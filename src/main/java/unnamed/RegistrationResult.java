package unnamed;

import app2.ObjectStack;

/**
 * Registration result
 */
public final class RegistrationResult {
	// ---------- Instance properties
	/** Is the product validated */
	public boolean valid = false;
	
	/** Product number */
	public String productNumber;
	
	/** User's full name */
	public String userName;
	
	/** Registered modules entries */
	public ObjectStack registeredModules;
	
	/** Unused modules entries */
	public ObjectStack unusedModules;

	// ************************************************** Creation **************************************************
	/** Create with parameters */
	public RegistrationResult(ServerSync parentSync) {
		// parentSync is not stored. valid starts false and the other fields start null.
		super();
	}
}
