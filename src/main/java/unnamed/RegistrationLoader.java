/*
 * Builds registration entries from a properties file whose values are encrypted and each paired
 * with a checksum key. loadRegistrations first scans the keys for distinct name and numeric-code
 * pairs. For each pair it then decrypts a fixed list of values, compares each with its checksum,
 * and compares one combined checksum over the main values. Entries that pass and whose host
 * matches the current host are added to entries. buildKey supplies the file path once and caches
 * it, which requires BibleApp.instance to be set before the first load.
 */
package unnamed;

import java.text.ParseException;
import app2.AppUtils;
import app2.ObjectStack;
import app2.ValueStore;

/**
 * Loads registration data from file, verifying each value with a hash check.
 */
public final class RegistrationLoader {

    /**
     * Receives the loaded properties; decryptValue reads every lookup from this store.
     */
    private ValueStore store = new ValueStore(true);
    /**
     * Gains one BookInfo per valid registration; it is never cleared, so calling loadRegistrations
     * twice adds the same entries again.
     */
    ObjectStack entries = new ObjectStack();

    public RegistrationLoader() {
        store = new ValueStore(true);
    }

    /**
     * Loads registrations: reads properties file, parses each entry's key-value
     * pairs, normalizes codes, decrypts values, verifies checksums, and builds
     * BookInfo objects. Processing of an entry stops at the first failed check.
     */
    public final void loadRegistrations() {
        // Load the properties file
        ValueStore responseStore = this.store;
        String path = buildKey();
        BibleApp.loadProperties(responseStore, path, BibleApp.getPropertiesExtension());

        ObjectStack registrationNames = new ObjectStack();
        ObjectStack registrationCodes = new ObjectStack();
        ObjectStack seenKeys = new ObjectStack();

        // First pass: only collects the distinct name and code pairs. The values are read in the
        // second pass.
        for (int i = 0; i < this.store.table.size(); i++) {
            String key = this.store.table.valueAt(i, "KEY");
            ObjectStack parts;
            // A key such as PRG_3.0_MDT splits into PRG, 3.0 and MDT. Keys with more or fewer
            // underscores are skipped, so a name cannot contain an underscore.
            if ((parts = AppUtils.splitString(key, "_")).size() != 3) {
                continue;
            }
            String secondPart = (String) parts.get(1);
            if (!AppUtils.containsOnly(secondPart, "0123456789.")) {
                continue;
            }

            // Every suffix key of one registration (MDT, MDTC, LDT and so on) yields the same name
            // and code, so this check keeps one pair per registration.
            String compositeKey = parts.get(0) + "_" + parts.get(1);
            if (seenKeys.contains(compositeKey)) {
                continue;
            }

            String name = (String) parts.get(0);
            String code = (String) parts.get(1);
            registrationNames.add(name);
            registrationCodes.add(code);
            seenKeys.add(name + "_" + code);
        }

        for (int i = 0; i < registrationNames.size(); i++) {
            String name = (String) registrationNames.get(i);
            String codeN = (String) registrationCodes.get(i);
            // The raw code 3.0 becomes 30, and every lookup below uses that form, for example
            // PRG_30_MDT. Applying normalizeName again to an already short code without dots
            // leaves it unchanged.
            String normalizedCode = normalizeName(codeN);
            BookInfo book = new BookInfo(name);

            String storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_MDT").toString();
            String maxDateString = decryptValue(storedKey, "bKt.un_23");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_MDTC").toString();
            String maxDateHex = decryptValue(storedKey, "u8,iPS5io");
            // The stored checksum must equal hashOf of the decrypted text. The first mismatch in
            // any field drops the whole registration through continue, and the later fields are
            // never read.
            if (AppUtils.toInt(maxDateHex) != AppUtils.hashOf(maxDateString)) {
                continue;
            }
            try {
                // A date that passes its checksum but does not parse leaves maxDate null and keeps
                // the entry.
                book.maxDate = AppUtils.parseDate(maxDateString);
            } catch (ParseException e) {
                book.maxDate = null;
            }

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_LDT").toString();
            String lastDateString = decryptValue(storedKey, "fbWt.un42");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_LDTC").toString();
            String lastDateHex = decryptValue(storedKey, "uh8,iPS9o");
            if (AppUtils.toInt(lastDateHex) != AppUtils.hashOf(lastDateString)) {
                continue;
            }
            try {
                book.lastDate = AppUtils.parseDate(lastDateString);
            } catch (ParseException e) {
                book.lastDate = null;
            }

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_HOS").toString();
            String hostString = decryptValue(storedKey, "y2Az8R2Lt");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_HOSC").toString();
            String hostHex = decryptValue(storedKey, "TzRu4dgf4");
            if (AppUtils.toInt(hostHex) != AppUtils.hashOf(hostString)) {
                continue;
            }
            book.host = hostString;

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_UN").toString();
            String userNameString = decryptValue(storedKey, "XC45y9ERt");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_UNC").toString();
            String userNameHex = decryptValue(storedKey, "jU5AMtrzj");
            if (AppUtils.toInt(userNameHex) != AppUtils.hashOf(userNameString)) {
                continue;
            }
            book.userName = userNameString;

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_UE").toString();
            String userEmailString = decryptValue(storedKey, "ERpx@cGLom");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_UEC").toString();
            String userEmailHex = decryptValue(storedKey, "drtW28z9Ubt");
            if (AppUtils.toInt(userEmailHex) != AppUtils.hashOf(userEmailString)) {
                continue;
            }
            book.userEmail = userEmailString;

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_SUS").toString();
            String suspendedString = decryptValue(storedKey, "fgjl,kj");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_SUSC").toString();
            String suspendedHex = decryptValue(storedKey, "54ztzdg");
            if (AppUtils.toInt(suspendedHex) != AppUtils.hashOf(suspendedString)) {
                continue;
            }
            // Any case of yes counts as suspended; every other value, including empty, means not
            // suspended.
            book.suspended = "YES".equals(suspendedString.toUpperCase());

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_DY").toString();
            String daysString = decryptValue(storedKey, "325gh");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_DYC").toString();
            String daysHex = decryptValue(storedKey, "235hfg");
            if (AppUtils.toInt(daysHex) != AppUtils.hashOf(daysString)) {
                continue;
            }
            book.days = AppUtils.toInt(daysString);

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_SY").toString();
            String startDaysString = decryptValue(storedKey, "4dgj");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_SYC").toString();
            String startDaysHex = decryptValue(storedKey, "3jkd4");
            if (AppUtils.toInt(startDaysHex) != AppUtils.hashOf(startDaysString)) {
                continue;
            }
            book.startDays = AppUtils.toInt(startDaysString);

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_CO").toString();
            String counterString = decryptValue(storedKey, "hjk4");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_COC").toString();
            String counterHex = decryptValue(storedKey, "dkjl4");
            if (AppUtils.toInt(counterHex) != AppUtils.hashOf(counterString)) {
                continue;
            }
            book.counter = AppUtils.toInt(counterString);

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_VV").toString();
            String maxVersionString = decryptValue(storedKey, "fjklt");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_VVC").toString();
            String maxVersionHex = decryptValue(storedKey, "sb2");
            if (AppUtils.toInt(maxVersionHex) != AppUtils.hashOf(maxVersionString)) {
                continue;
            }
            book.maxProgramVersion = maxVersionString;

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_S1").toString();
            String string1String = decryptValue(storedKey, "j.l.d");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_S1C").toString();
            String string1Hex = decryptValue(storedKey, "jkkke");
            if (AppUtils.toInt(string1Hex) != AppUtils.hashOf(string1String)) {
                continue;
            }
            book.string1 = string1String;

            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_S2").toString();
            String string2String = decryptValue(storedKey, "hk,.");
            storedKey = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_S2C").toString();
            String string2Hex = decryptValue(storedKey, "hkew4");
            if (AppUtils.toInt(string2Hex) != AppUtils.hashOf(string2String)) {
                continue;
            }
            book.string2 = string2String;

            // The combined checksum covers name, code, both date strings, suspended, days, host,
            // user name and e-mail, joined by underscores. It does not cover startDays, counter,
            // the version or the two extra strings, which only have their own checks above.
            String combined = new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode))
                    .append("_").append(maxDateString).append("_").append(lastDateString)
                    .append("_").append(suspendedString).append("_").append(daysString)
                    .append("_").append(hostString).append("_").append(userNameString)
                    .append("_").append(userEmailString).toString();

            int checksum = AppUtils.toInt(decryptValue(new StringBuilder(String.valueOf(name)).append("_").append(normalizeName(normalizedCode)).append("_PARC").toString(), "w8Ut"));
            // A mismatch here drops the entry without any message, in the same way as the
            // per-field checks.
            if (checksum == AppUtils.hashOf(combined)) {
                if ("PRG".equals(name)) {
                    BibleApp.isRestricted();
                    // Only the PRG registration with normalized code 30 gets its shareware key
                    // replaced by the program code; other entries keep their registration name as
                    // the key.
                    if ("30".equals(normalizedCode)) {
                        book.sharewareKey = ModuleInfo.getProgramCode();
                    }
                }
                // Entries with an empty e-mail or host, or with a host that differs from the
                // current one ignoring case, are left out even when all checksums match.
                if (!"".equals(book.userEmail)
                        && !"".equals(book.host)
                        && book.host.equalsIgnoreCase(AppUtils.currentHost())) {
                    entries.add(book);
                }
            }
        }
    }

    /**
     * Normalizes a registration code by removing periods and shortening it to
     * two characters.
     *
     * @param code the raw registration code
     * @return the normalized 2-character code
     */
    public static String normalizeName(String code) {
        // Dots are removed before shortening, so 1.25 becomes 125 and then 12.
        String normalized;
        return normalized = AppUtils.truncate(AppUtils.replace(code, ".", ""), 2);
    }

    /**
     * Decrypts a stored value identified by its key name.
     *
     * @param keyName the property key name
     * @param secret the encryption secret
     * @return the decrypted value
     */
    private String decryptValue(String keyName, String secret) {
        String encrypted;
        // A missing key yields an empty string, which is passed to decrypt as it is.
        return encrypted = AppUtils.decrypt(store.getValue(keyName, ""), secret);
    }

    /**
     * Set on the first buildKey call and never reset, so a later change to the config directory is
     * not seen.
     */
    private static String cachedKey = null;

    /**
     * Builds the path to the registration properties file by combining the
     * config directory with the key path.
     *
     * @return the full path to the registration properties file
     */
    public static String buildKey() {
        // Joins the config directory with a relative part built from AppUtils pieces in a fixed
        // order; the first call needs BibleApp.instance to be set.
        if (cachedKey == null) {
            StringBuilder key = new StringBuilder();
            key.append(AppUtils.keyPartA());
            key.append(AppUtils.keyPartB());
            key.append(AppUtils.keyPartA());
            key.append(AppUtils.keyPartC());
            key.append(AppUtils.keyPartD());
            key.append(AppUtils.keyPartE());
            String relativePath = new StringBuilder(String.valueOf(BibleApp.instance.getConfigDir())).append(key.toString()).toString();
            cachedKey = relativePath;
        }
        return cachedKey;
    }

}
