/*
 * Stand-in for the registration / licence server (index.php?...&code=prgreg&operation=REG_...,
 * also the forgotten-password mail sent through another host). It grants nothing:
 * REG_ADD_COMPUTER and REG_REMOVE_COMPUTER are always refused with an <error>, REG_LIST lists no
 * product, REG_GET_EMAIL and REG_USER answer the account as sent (e-mail and name, never a
 * password), REG_SEND_EMAIL sends no mail and logs nothing. Billing (REG_BILLING) is https, which
 * no proxy stand-in reaches, and is not answered here.
 */
package standin;

/** Answers the registration family of requests; every call that would grant a licence is refused. */
final class LicenseStandIn implements StandInServer.Handler {

	@Override
	public StandInServer.Answer answer(StandInServer.Request request) {
		if (!request.path.endsWith("/index.php") || !"prgreg".equals(request.param("code")))
			return null;
		String operation = request.param("operation");
		if ("REG_ADD_COMPUTER".equals(operation))
			return xml("<error error=\"Registration refused (test server)\"></error>");
		if ("REG_REMOVE_COMPUTER".equals(operation))
			return xml("<error error=\"Removal refused (test server)\"></error>");
		if ("REG_LIST".equals(operation))
			return xml("<result></result>");
		if ("REG_GET_EMAIL".equals(operation) || "REG_USER".equals(operation))
			return xml("<email email=\"" + attribute(request.param("email")) + "\" fullname=\""
				+ attribute(request.param("fullname")) + "\"></email>");
		if ("REG_SEND_EMAIL".equals(operation))
			return xml("<result></result>");
		return null;
	}

	private static StandInServer.Answer xml(String body) {
		return StandInServer.Answer.text("text/html", body);
	}

	/** A value for a double-quoted attribute; the program reads attributes as written. */
	private static String attribute(String value) {
		return value.replace("\"", "&quot;");
	}
}
