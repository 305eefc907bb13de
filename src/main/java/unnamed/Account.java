package unnamed;

/**
 * The user's account on the registration server: the e-mail and name it is known by, and the
 * billing address the billing dialog edits.
 */
public final class Account {

	public String email = "";
	public String password = "";
	public String fullName = "";
	public String countryCode = "";
	public String city = "";
	public String address = "";
	public String address2 = "";
	public String postalCode = "";
	public String company = "";
	public String taxNumber = "";
}
