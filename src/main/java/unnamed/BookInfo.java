/*
 * Holds one product registration as plain public fields and moves it to and from two stored forms.
 * toXml writes the fields as a flat list of tagged elements, and parseXml reads such text back
 * into an existing object, then clamps the day and counter fields. serialize wraps the XML in a
 * length-prefixed frame and XORs everything after the outer length with a fixed 8-byte key.
 * deserialize walks a buffer of such frames and rebuilds one object per frame through parseXml.
 * clone, copyFrom and toString give copies and a short label.
 */
package unnamed;

import java.text.ParseException;
import java.util.Date;
import app2.AppUtils;
import app2.FilterState;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;

/**
 * Holds registration information for a licensed product.
 * Contains expiry dates, counters, credentials, product version strings,
 * and handles XML/binary serialization for obfuscated storage.
 */
public final class BookInfo implements Cloneable {

    public BookInfo() {
    }

    public BookInfo(String key) {
        sharewareKey = key;
    }

    /**
     * Identifies the entry: deserialize drops any rebuilt entry whose key is empty, toString
     * prints it first, and copyFrom leaves it untouched.
     */
    public String sharewareKey = "";
    public Date maxDate;
    public Date lastDate;
    public boolean suspended = false;
    /**
     * parseXml clamps this to the range 0..100 after reading, so a stored 150 comes back as 100
     * and -3 as 0.
     */
    public int days = 0;
    public String host = "";
    public String host2 = "";
    public String userName = "";
    public String userEmail = "";

    /**
     * Clamped to 0..100 by parseXml in the same way as days.
     */
    public int startDays = 0;
    /**
     * parseXml raises negative values to 0 and sets no upper bound.
     */
    public int counter = 0;
    public String maxProgramVersion = "";
    public String productNumber = "";
    public String string1 = "";
    public String string2 = "";
    public boolean needReregister = false;
    public boolean decreaseOnlyOneDay = true;
    public boolean registered = false;
    public Date startDate;
    public Date lastUsed;
    public String installId = "";
    public String machineId = "";
    public String trialCode = "";
    public String registrationCode = "";
    public boolean pending = false;
    public int maxCopies = 0;
    public int copyCount = 0;
    public int level = 0;
    public int order = 0;
    public boolean forced = false;
    public boolean imported = false;
    public String company = "";

    /**
     * Serializes this BookInfo to an XML string.
     *
     * @return the XML representation (&lt;reg&gt;...&lt;/reg&gt;)
     */
    public final String toXml() {
        // Always written: shareware, days, startDays, counter, decreaseOnlyOneDay, registered,
        // pending, maxCopies, copyCount, level, order and imported; strings appear only when
        // non-empty and dates only when non-null, so parseXml leaves absent fields at whatever the
        // target object already holds.
        StringBuilder xml = new StringBuilder(200);
        xml.append("<reg>");
        xml.append("\n");
        xml.append("<shareware>").append(sharewareKey).append("</shareware>");
        xml.append("\n");
        if (maxDate != null) {
            xml.append("<maxDate>").append(AppUtils.formatDate(maxDate)).append("</maxDate>");
            xml.append("\n");
        }
        if (lastDate != null) {
            xml.append("<lastDate>").append(AppUtils.formatDate(lastDate)).append("</lastDate>");
            xml.append("\n");
        }
        xml.append("<days>").append(days).append("</days>");
        xml.append("\n");
        if (!AppUtils.isEmpty(productNumber)) {
            xml.append("<productNumber>").append(productNumber).append("</productNumber>");
            xml.append("\n");
        }
        if (!AppUtils.isEmpty(host)) {
            xml.append("<host>").append(host).append("</host>");
            xml.append("\n");
        }
        if (!AppUtils.isEmpty(host2)) {
            xml.append("<host2>").append(host2).append("</host2>");
            xml.append("\n");
        }
        if (!AppUtils.isEmpty(userName)) {
            xml.append("<userName>").append(userName).append("</userName>");
            xml.append("\n");
        }
        if (!AppUtils.isEmpty(userEmail)) {
            xml.append("<userEmail>").append(userEmail).append("</userEmail>");
            xml.append("\n");
        }
        xml.append("<startDays>").append(startDays).append("</startDays>");
        xml.append("\n");
        xml.append("<counter>").append(counter).append("</counter>");
        xml.append("\n");
        if (!AppUtils.isEmpty(maxProgramVersion)) {
            xml.append("<maxProgramVersion>").append(maxProgramVersion).append("</maxProgramVersion>");
            xml.append("\n");
        }
        if (!AppUtils.isEmpty(string1)) {
            xml.append("<string1>").append(string1).append("</string1>");
            xml.append("\n");
        }
        if (!AppUtils.isEmpty(string2)) {
            xml.append("<string2>").append(string2).append("</string2>");
            xml.append("\n");
        }
        xml.append("<decreaseOnlyOneDay>").append(decreaseOnlyOneDay).append("</decreaseOnlyOneDay>");
        xml.append("\n");
        // Written only when true, so the XML of a false value has no element and a fresh object
        // that parses it keeps its default false.
        if (needReregister) {
            xml.append("<needReregister>").append(needReregister).append("</needReregister>");
            xml.append("\n");
        }
        xml.append("<registered>").append(registered).append("</registered>").append("\n");
        if (startDate != null) {
            xml.append("<startDate>").append(AppUtils.formatDate(startDate)).append("</startDate>").append("\n");
        }
        if (lastUsed != null) {
            xml.append("<lastUsed>").append(AppUtils.formatDate(lastUsed)).append("</lastUsed>").append("\n");
        }
        // Each id string becomes an element named by the first entry of its pair, with the same
        // skip-when-empty rule as the strings above.
        String[][] texts = {{"installId", installId}, {"machineId", machineId}, {"trialCode", trialCode}, {"registrationCode", registrationCode}};
        for (String[] text : texts) {
            if (!AppUtils.isEmpty(text[1])) {
                xml.append("<").append(text[0]).append(">").append(text[1]).append("</").append(text[0]).append(">").append("\n");
            }
        }
        xml.append("<pending>").append(pending).append("</pending>").append("\n");
        xml.append("<maxCopies>").append(maxCopies).append("</maxCopies>").append("\n");
        xml.append("<copyCount>").append(copyCount).append("</copyCount>").append("\n");
        xml.append("<level>").append(level).append("</level>").append("\n");
        xml.append("<order>").append(order).append("</order>").append("\n");
        // suspended, forced and company are not written here, so a toXml then parseXml round trip
        // does not carry them.
        xml.append("<imported>").append(imported).append("</imported>").append("\n");
        xml.append("</reg>");
        return xml.toString();
    }

    /**
     * Parses an XML string into this BookInfo, populating all fields.
     *
     * @param s the XML string
     * @throws ParseException if date parsing fails
     */
    public final void parseXml(String s) throws ParseException {
        HtmlParser parser = new HtmlParser();
        parser.lenient = true;
        parser.parse(s.toString());
        // Holds the most recent start tag, so each text node is assigned to the field named by the
        // element around it; an end tag clears it, so text between elements is ignored.
        HtmlTag lastText = null;
        for (int i = 0; i < parser.tags.size(); i++) {
            HtmlTag tag = parser.getTag(i);
            if (tag.isText) {
                if (lastText != null
                        && !AppUtils.isEmpty(tag.text)) {
                    // Names are compared in lower case while toXml writes mixed case such as
                    // maxDate, so these branches match only when the parser reports tag names in
                    // lower case.
                    if ("shareware".equals(lastText.tagName)) {
                        sharewareKey = tag.text;
                    } else if ("maxdate".equals(lastText.tagName)) {
                        if (!AppUtils.isEmpty(tag.text)) {
                            // A ParseException from parseDate leaves parseXml at once, with the
                            // fields read before it already assigned.
                            maxDate = AppUtils.parseDate(tag.text);
                        }
                    } else if ("lastdate".equals(lastText.tagName)) {
                        if (!AppUtils.isEmpty(tag.text)) {
                            lastDate = AppUtils.parseDate(tag.text);
                        }
                    } else if ("suspended".equals(lastText.tagName)) {
                        suspended = AppUtils.parseBoolean(tag.text);
                    } else if ("days".equals(lastText.tagName)) {
                        days = AppUtils.toInt(tag.text);
                    } else if ("productnumber".equals(lastText.tagName)) {
                        productNumber = tag.text;
                    } else if ("host".equals(lastText.tagName)) {
                        host = tag.text;
                    } else if ("host2".equals(lastText.tagName)) {
                        host2 = tag.text;
                    } else if ("username".equals(lastText.tagName)) {
                        userName = tag.text;
                    } else if ("useremail".equals(lastText.tagName)) {
                        userEmail = tag.text;
                    } else if ("startdays".equals(lastText.tagName)) {
                        startDays = AppUtils.toInt(tag.text);
                    } else if ("counter".equals(lastText.tagName)) {
                        counter = AppUtils.toInt(tag.text);
                    } else if ("maxprogramversion".equals(lastText.tagName)) {
                        maxProgramVersion = tag.text;
                    } else if ("string1".equals(lastText.tagName)) {
                        string1 = tag.text;
                    } else if ("string2".equals(lastText.tagName)) {
                        this.string2 = tag.text;
                    } else if ("decreaseonlyoneday".equals(lastText.tagName)) {
                        decreaseOnlyOneDay = AppUtils.parseBoolean(tag.text);
                    } else if ("needreregister".equals(lastText.tagName)) {
                        needReregister = AppUtils.parseBoolean(tag.text);
                    } else if ("registered".equals(lastText.tagName)) {
                        registered = AppUtils.parseBoolean(tag.text);
                    } else if ("startdate".equals(lastText.tagName)) {
                        startDate = AppUtils.parseDate(tag.text);
                    } else if ("lastused".equals(lastText.tagName)) {
                        lastUsed = AppUtils.parseDate(tag.text);
                    } else if ("installid".equals(lastText.tagName)) {
                        installId = tag.text;
                    } else if ("machineid".equals(lastText.tagName)) {
                        machineId = tag.text;
                    } else if ("trialcode".equals(lastText.tagName)) {
                        trialCode = tag.text;
                    } else if ("registrationcode".equals(lastText.tagName)) {
                        registrationCode = tag.text;
                    } else if ("pending".equals(lastText.tagName)) {
                        pending = AppUtils.parseBoolean(tag.text);
                    } else if ("maxcopies".equals(lastText.tagName)) {
                        maxCopies = AppUtils.toInt(tag.text);
                    } else if ("copycount".equals(lastText.tagName)) {
                        copyCount = AppUtils.toInt(tag.text);
                    } else if ("level".equals(lastText.tagName)) {
                        level = AppUtils.toInt(tag.text);
                    } else if ("order".equals(lastText.tagName)) {
                        order = AppUtils.toInt(tag.text);
                    } else if ("imported".equals(lastText.tagName)) {
                        imported = AppUtils.parseBoolean(tag.text);
                    }
                    // Clearing here means only the first CDATA text after a start tag is taken;
                    // later text before the end tag is ignored.
                    if ("cdata".equals(tag.tagName)) {
                        lastText = null;
                    }
                }
            } else if (tag.startTag) {
                lastText = tag;
            } else if (tag.endTag) {
                lastText = null;
            }
        }
        // Clamping runs after all tags are read, so it also fixes values that the object already
        // held before parseXml was called.
        if (days < 0) {
            days = 0;
        }
        if (days > 100) {
            days = 100;
        }
        if (startDays < 0) {
            startDays = 0;
        }
        if (startDays > 100) {
            startDays = 100;
        }
        if (counter < 0) {
            counter = 0;
        }
    }

    private static byte[] xorKey = null;

    /**
     * The key is built on the first call and then reused, so serialize and deserialize always XOR
     * with the same bytes.
     */
    private static byte[] getXorKey() {
        if (xorKey == null) {
            xorKey = new byte[8];
            xorKey[0] = (byte) 1;
            xorKey[1] = (byte) 2;
            xorKey[2] = (byte) 3;
            xorKey[3] = (byte) 4;
            xorKey[4] = (byte) 5;
            xorKey[5] = (byte) 6;
            xorKey[6] = (byte) 7;
            xorKey[7] = (byte) 8;
        }
        return xorKey;
    }

    /**
     * Serializes this BookInfo to a byte array with encryption.
     * Layout: total length, XML length, XML bytes; everything after the
     * first four bytes is XORed.
     *
     * @return the serialized and encrypted byte array
     */
    public final byte[] serialize() {
        // Frame layout is outer length, XML length, XML. For 150 XML bytes the inner prefix is 4
        // bytes, the outer prefix holds 154 (inner prefix plus XML, not itself), and the array is
        // 158 bytes long. deserialize reads exactly four bytes for each prefix, so this layout
        // relies on encodeInt producing four bytes.
        ObjectStack chunks = new ObjectStack();
        String xml = toXml();
        byte[] xmlBytes = FilterState.toBytes(xml);
        byte[] lengthBytes = FilterState.encodeInt(xmlBytes.length);
        chunks.add(lengthBytes);
        int totalLen = lengthBytes.length;
        chunks.add(xmlBytes);
        totalLen += xmlBytes.length;
        byte[] totalLenBytes = FilterState.encodeInt(totalLen);
        // The outer length can only be encoded once the inner length and the XML are counted, so
        // it is inserted at the front after the other two chunks.
        chunks.add(0, totalLenBytes);
        totalLen += totalLenBytes.length;
        byte[] result = new byte[totalLen];
        int offset = 0;
        for (int i = 0; i < chunks.size(); i++) {
            byte[] chunk = (byte[]) chunks.get(i);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        // The outer length stays plain so deserialize can find the end of the frame before undoing
        // the XOR. Both directions start the key at offset 0 on the first byte after that prefix,
        // so the key bytes line up the same way.
        AppUtils.xorBytes(result, 4, -1, getXorKey(), 0);
        return result;
    }

    /**
     * Deserializes a byte array (from serialize) back to a list of BookInfo.
     *
     * @param data the byte array to deserialize
     * @return an ObjectStack of BookInfo objects
     * @throws ParseException if XML parsing fails
     */
    public static ObjectStack deserialize(byte[] data) throws ParseException {
        // Reads consecutive frames until fewer than four bytes remain, so one buffer may hold
        // several serialized entries joined end to end.
        ObjectStack results = new ObjectStack();
        int pos = 0;
        while (pos + 4 <= data.length) {
            byte[] lenBytes = new byte[4];
            System.arraycopy(data, pos, lenBytes, 0, lenBytes.length);
            pos += lenBytes.length;
            int chunkLen = FilterState.decodeInt(lenBytes);
            // A frame whose declared length runs past the buffer stops the loop; entries already
            // rebuilt are still returned.
            if (pos + chunkLen > data.length) {
                break;
            }
            byte[] chunk = new byte[chunkLen];
            System.arraycopy(data, pos, chunk, 0, chunk.length);
            pos += chunk.length;
            byte[] decrypted = chunk;
            // Undoes the XOR in place on the copied chunk, so the caller's array is not changed.
            AppUtils.xorBytes(decrypted, 0, -1, getXorKey(), 0);
            BookInfo bi = new BookInfo("");
            byte[] xmlLenBytes = new byte[4];
            System.arraycopy(decrypted, 0, xmlLenBytes, 0, xmlLenBytes.length);
            int offset = xmlLenBytes.length;
            int xmlLen = FilterState.decodeInt(xmlLenBytes);
            byte[] xmlBytes = new byte[xmlLen];
            System.arraycopy(decrypted, offset, xmlBytes, 0, xmlBytes.length);
            // A ParseException from any frame ends the whole call, and entries rebuilt before it
            // are not returned.
            bi.parseXml(FilterState.fromBytes(xmlBytes));
            BookInfo result = bi;
            // Entries without a shareware key are decoded but left out of the result.
            if (!AppUtils.isEmpty(bi.sharewareKey)) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Object.clone copies the fields shallowly, so the Date objects are shared with the original.
     * Because the class implements Cloneable, the catch is not reached in practice.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Copies every registration field except sharewareKey, company and forced, which keep the
     * target's own values; Date objects are shared rather than duplicated.
     */
    public final void copyFrom(BookInfo source) {
        maxDate = source.maxDate;
        lastDate = source.lastDate;
        suspended = source.suspended;
        days = source.days;
        host = source.host;
        host2 = source.host2;
        productNumber = source.productNumber;
        userName = source.userName;
        userEmail = source.userEmail;
        startDays = source.startDays;
        counter = source.counter;
        maxProgramVersion = source.maxProgramVersion;
        string1 = source.string1;
        string2 = source.string2;
        decreaseOnlyOneDay = source.decreaseOnlyOneDay;
        needReregister = source.needReregister;
        registered = source.registered;
        startDate = source.startDate;
        lastUsed = source.lastUsed;
        installId = source.installId;
        machineId = source.machineId;
        trialCode = source.trialCode;
        registrationCode = source.registrationCode;
        pending = source.pending;
        maxCopies = source.maxCopies;
        copyCount = source.copyCount;
        level = source.level;
        order = source.order;
        imported = source.imported;
    }

    /**
     * Gives a short label such as ABC/12, with an empty part when either field is empty.
     */
    public final String toString() {
        return sharewareKey + "/" + productNumber;
    }

}
