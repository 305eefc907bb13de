package app2;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts texts stored by the program (database values, passwords) with a secret: AES with a
 * key made from the secret, written as Base64. decrypt reverses encrypt for the same secret. This
 * is the program's own scheme; values written by other programs cannot be read with it.
 */
public final class Crypto {
	private Crypto() {
	}

	private static Cipher cipher(int mode, String secret) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
		return c;
	}

	/**
	 * The text encrypted with the secret; null stays null.
	 */
	public static String encrypt(String value, String secret) {
		if (value == null)
			return null;
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, secret).doFinal(value.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(data);
		}
		catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text encrypt gave for the secret back in plain form; null stays null, and a text that
	 * was not encrypted so gives "".
	 */
	public static String decrypt(String value, String secret) {
		if (value == null)
			return null;
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE, secret).doFinal(Base64.getDecoder().decode(value));
			return new String(data, StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException | IllegalArgumentException e) {
			AppUtils.logError(e);
			return "";
		}
	}
}
