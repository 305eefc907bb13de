/*
 * Keeps a local table of blog notices in step with a remote list of blog XML files, and skips work
 * when the last refresh is recent and was made by the same program version. A refresh reads a list
 * document of blog tags, each with url and date attributes, into the parallel blogUrls and
 * blogDates stacks. It compares that list with the copy saved by the previous refresh to decide
 * which blogs to download. The downloaded XML is filtered into Message objects in notices, which
 * are then written to the blog table in one transaction. The list, the refresh time and the
 * program version are then stored in the system properties for the next run. The stacks are
 * instance state shared by these steps, so refresh is the entry point and the private methods rely
 * on the order it calls them in.
 */
package unnamed;

import app2.AppUtils;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.InsertCallback;
import app2.ObjectStack;
import app2.QueryResult;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
*  The blogRefresher class is used for the blog system. The class is
*  responsible for reading the list of blog entry points, downloading the blogs
*  and creating objects in memory for each individual blog XML.
*/
public final class BlogRefresher {
    // read-only
    private String url;

    // read-write
    private ObjectStack blogUrls;
    /**
     * Holds one date for each entry in blogUrls at the same index, so both stacks must always grow
     * and be replaced together.
     */
    private ObjectStack blogDates;
    /**
     * Holds one Boolean per blogUrls index and is rebuilt on every refresh; false means that blog
     * is not downloaded this time.
     */
    private ObjectStack refreshFlags;
    /**
     * Receives the Message objects accepted by parseNotices; saveNotices reads them.
     */
    private ObjectStack notices;

    /**
     * Private, so instances come from createDefault; initLists runs here so no stack is null when
     * refresh first reads them.
     */
    private BlogRefresher(String url) {
        this.url = url;
        this.initLists();
    }

    /**
     * Pads blogDates with nulls until it is as long as blogUrls, which keeps the index pairing,
     * then gives notices a fresh empty stack once the loop ends.
     */
    private void initLists() {
        if (this.blogUrls == null) {
            this.blogUrls = new ObjectStack();
        }
        if (this.blogDates == null) {
            this.blogDates = new ObjectStack();
        }
        // Example: with 3 urls and 1 date, i starts at 1 and two nulls are added before the loop
        // returns.
        int i = this.blogDates.size();
        while (true) {
            if (i >= this.blogUrls.size()) {
                this.notices = new ObjectStack();
                return;
            }
            this.blogDates.add(null);
            i++;
        }
    }

    public static BlogRefresher createDefault() {
        BlogRefresher blogRefresher = new BlogRefresher("http://www.blogsource.example/download/module/blogs.xml");
        return blogRefresher;
    }

    /**
    *  Downloads the list of blog pages on the server for provider URL.
    */
    private void fetchBlogList() throws IOException, ParseException {
        // New stacks replace the old ones so a second fetch does not append duplicates; when url
        // is empty both stay empty.
        this.blogUrls = new ObjectStack();
        this.blogDates = new ObjectStack();

        if (!AppUtils.isEmpty(this.url)) {
            // A null result is turned into an empty string by parseBlogXml, which then adds
            // nothing.
            String listXml = AppUtils.fetchText(this.url, "UTF-8", (InsertCallback)null);
            BlogRefresher.parseBlogXml(listXml, this.blogUrls, this.blogDates);
        }
    }

    /**
    *  Parses a blogs.xml file. The details from it get added to two corresponding lists.
    */
    private static void parseBlogXml(String s, ObjectStack readonly_urls, ObjectStack readonly_dates) throws ParseException {
        // A null text is parsed as an empty document, which yields no tags and leaves both stacks
        // unchanged.
        if (s == null) {
            s = "";
        }

        HtmlParser parser = new HtmlParser();
        parser.lenient = true;

        parser.parse(s);

        // Read each <blog> tag's url and date attribute
        for (int k = 0; k < parser.tags.size(); ++k) {
            HtmlTag tag = parser.getTag(k);

            // Text tokens and non-start tags are skipped, so only opening blog tags add entries.
            if (tag.isText) {
                continue;
            }

            if (!tag.startTag) {
                continue;
            }

            // The tag name is matched case-sensitively.
            if ("blog".equals(tag.tagName)) {
                String url = tag.getAttributeValue("url");
                String dateText = tag.getAttributeValue("date");

                Date date;
                // A blog with no date attribute, or one whose date parseDate returns as null, gets
                // the normalized current date. Such an entry therefore matches the saved list only
                // while that date stays the same, and is downloaded again after it changes.
                if (AppUtils.isEmpty(dateText)) {
                    date = null;
                } else {
                    date = AppUtils.parseDate(dateText);
                }
                if (date == null) {
                    date = AppUtils.normalizeDate(new Date());
                }
                // The url and the date are added as a pair, so index k in one stack always belongs
                // to index k in the other, even when url is null.
                readonly_urls.add(url);
                readonly_dates.add(date);
            }
        }
    }

    /**
     * Gives an empty string when no refresh has stored a version yet.
     */
    private static String getStoredVersion() {
        String version = BibleApp.instance.sysProps.get("BLOG_REFRESH_PRGVERSION", "");
        return version;
    }

    /**
     * Returns true only when AppUtils.isExpired reports the stored refresh time as not expired and
     * the stored version is 3.9.1. An empty setting passes null to isExpired. When this is true and
     * the refresh is not forced, refresh does nothing.
     */
    public final boolean isRefreshCurrent() throws ParseException {
        // The text was written by saveRefreshState with formatDateTime.
        String s = BibleApp.instance.sysProps.get("BLOG_REFRESH_DATETIME", "");
        Date date;
        if (AppUtils.isEmpty(s)) {
            date = null;
        } else {
            date = AppUtils.parseDate(s);
        }

        if (!AppUtils.isExpired(date)) {
            if ("3.9.1".equals(getStoredVersion())) {
                return true;
            }
        }
        return false;
    }

    /**
    *  Fetches and parses the listed blog XML files and stores the blogs.
    *  Otherwise, if not forced and the last refresh is still current, we just do nothing.
    */
    public final void refresh(boolean force) throws IOException, ParseException {
        // Force a refresh when the program version changed
        if (!"3.9.1".equals(getStoredVersion())) {
            force = true;
        }

        // Only an unforced refresh can stop early; a forced one always reaches the download step.
        if (!force) {
            // Last refresh still current?
            if (this.isRefreshCurrent()) {
                return;
            }
        }

        // The list is only downloaded while blogUrls is empty. The constructor leaves it empty, so
        // the first refresh of an instance fetches it and later calls on the same instance reuse
        // it.
        if (!AppUtils.isEmpty(this.url) && this.blogUrls.size() == 0) {
            // Fetch the remote "blogs.xml" file to get the list of blog URLs it refers to
            this.fetchBlogList();
        }

        // Every listed blog starts out marked for download; the comparison below can only clear
        // flags.
        this.refreshFlags = new ObjectStack();
        for (int n = 0; n < this.blogUrls.size(); ++n) {
            this.refreshFlags.add(Boolean.valueOf(true));
        }

        // Blogs whose date did not change since the last refresh are not downloaded again
        if (!force) {
            // The previous list as saved by saveRefreshState; on the first run the empty default
            // parses to no entries, so every flag stays true.
            String lastXml = BibleApp.instance.sysProps.get("BLOG_REFRESH_LAST_XML", "");

            if (lastXml != null) {
                ObjectStack localBlogUrls = new ObjectStack();
                ObjectStack localBlogDates = new ObjectStack();

                BlogRefresher.parseBlogXml(lastXml, localBlogUrls, localBlogDates);

                for (int i = 0; i < localBlogUrls.size(); ++i) {
                    String blogUrl = (String)localBlogUrls.get(i);
                    Date date1 = (Date)localBlogDates.get(i);

                    // A null date on either side is replaced by the same fixed date, so two
                    // missing dates count as equal.
                    if (date1 == null) {
                        date1 = AppUtils.makeDate(2000, 1, 1);
                    }

                    int k;
                    // Saved entries whose url is not in the current list are ignored.
                    if ((k = this.blogUrls.indexOf(blogUrl)) != -1) {
                        Date date2 = (Date)this.blogDates.get(k);
                        if (date2 == null) {
                            date2 = AppUtils.makeDate(2000, 1, 1);
                        }
                        // Example: saved url A with date D and current url A at index 2 with date
                        // D clear flag 2. If the current date differs, the flag stays true and A
                        // is downloaded again.
                        if (date1.equals(date2)) {
                            // The false is autoboxed to a Boolean, which matches the cast when the
                            // flags are read below.
                            this.refreshFlags.set(k, false);
                        }
                    }
                }
            }
        }

        String xml = "";
        int totalResolved = 0;

        if (!AppUtils.isEmpty(this.url) && this.blogUrls.size() == 0) {
            this.fetchBlogList();
        }

        // Flagged blogs are joined with newlines into one text and parsed as a single document. A
        // null download does not count, so totalResolved is the number of successes.
        boolean failed = false;
        for (int n = 0; n < this.blogUrls.size(); ++n) {
            if ((Boolean)this.refreshFlags.get(n)) {
                String url = (String)this.blogUrls.get(n);
                String blogXml;

                // A null download sets failed and adds nothing, so one missing blog does not stop
                // the others.
                if ((blogXml = AppUtils.fetchText(url, "UTF-8", (InsertCallback)null)) != null) {
                    // Each blog is prefixed with a newline. Example: blogs X and Y give "\nX\nY",
                    // which starts with a newline whenever anything was downloaded.
                    xml = xml + "\n" + blogXml;
                    ++totalResolved;
                } else {
                    failed = true;
                }
            }
        }

        // Parse the downloaded XML
        if (!AppUtils.isEmpty(xml)) {
            // When nothing was downloaded, parsing is skipped and notices keeps its earlier
            // content.
            this.parseNotices(xml);
        }

        // All blogs downloaded?
        if (totalResolved == this.blogUrls.size()) {
            force = true;
        }

        // At least something was loaded?
        if (totalResolved > 0) {
            // If no download succeeded and none failed, as when every blog was unchanged or the
            // list was empty, only the refresh state is stored. If every attempt failed, the
            // previous stored state is left as it was.
            this.saveNotices(force);
        } else if (!failed) {
            this.saveRefreshState();
        }
    }

    /**
    *  Parses the downloaded blog XML. Each blog that meets its conditions gets
    *  added to the corresponding memory list.
    */
    private void parseNotices(String xml) throws ParseException {

        if (xml == null) {
            xml = "";
        }
        // Each call replaces the accepted notices rather than adding to them.
        this.notices = new ObjectStack();
        // This language is the value the lang and notLang filters are checked against.
        String language = BibleApp.getEffectiveLanguage();

        HtmlParser parser = new HtmlParser();
        parser.lenient = true;
        parser.parse(xml);

        // htmlTag is the most recent opening tag, whose following text fills a field; message is
        // the blog being built, or null outside a blog or after one has been dropped.
        HtmlTag htmlTag = null;
        Message message = null;

        for (int i = 0; i < parser.tags.size(); ++i) {
            HtmlTag tag;
            // Leaving this block resets the current tag
            resetTag:
                 {   String lang;
                     // Text is only used inside a live blog and under an opening tag, and empty
                     // text is ignored.
                     if ((tag = parser.getTag(i)).isText) {
                         if (htmlTag == null || message == null || AppUtils.isEmpty(tag.text)) {
                             continue;
                         }
                         // The field tag's own lang, notLang, platform and notPlatform attributes
                         // decide whether its text applies. Several same-named fields with
                         // different filters can be given, and each match overwrites the field, so
                         // the last matching one wins.
                         if (!PriceList.matchesFilter(lang = htmlTag.getAttributeValue("lang"), htmlTag.getAttributeValue("notLang"), language)
                             || !PriceList.matchesPlatform(htmlTag.getAttributeValue("platform"), htmlTag.getAttributeValue("notPlatform"))) {
                             continue;
                         }
                         if ("code".equals(htmlTag.tagName)) {
                             message.code = tag.text;
                         } else if ("title".equals(htmlTag.tagName)) {
                             message.title = tag.text;
                         } else if ("subtitle".equals(htmlTag.tagName)) {
                             message.subtitle = tag.text;
                         } else if ("text".equals(htmlTag.tagName)) {
                             message.text = tag.text;
                         } else if ("valid_to_datetime".equals(htmlTag.tagName)) {
                             // Unknown tag names fall through this chain and leave the message
                             // unchanged.
                             message.validToDatetime = AppUtils.parseDate(tag.text);
                         } else if ("is_visible".equals(htmlTag.tagName)) {
                             message.isVisible = AppUtils.parseBoolean(tag.text);
                         } else if ("popup_from_datetime".equals(htmlTag.tagName)) {
                             message.popupFromDatetime = AppUtils.parseDate(tag.text);
                         } else if ("popup_to_datetime".equals(htmlTag.tagName)) {
                             message.popupToDatetime = AppUtils.parseDate(tag.text);
                         } else if ("popup_days_from_install".equals(htmlTag.tagName)) {
                             message.popupDaysFromInstall = AppUtils.parseInt(tag.text);
                         } else if ("popup_days_from_last_install".equals(htmlTag.tagName)) {
                             message.popupDaysFromLastInstall = AppUtils.parseInt(tag.text);
                         }
                         // Plain text keeps htmlTag, so later text tokens still fill the same
                         // field; a cdata token falls through to the reset at the end of the
                         // block.
                         if (!"cdata".equals(tag.tagName)) {
                             continue;
                         }
                     } else if (tag.startTag) {
                         // Every opening tag becomes the current field tag, including blog and
                         // condition tags.
                         htmlTag = tag;
                         if (tag.tagName.equals("blog")) {
                             // Opening a new blog replaces any message that was never closed, so
                             // the unclosed one is lost.
                             message = new Message();
                             continue;
                         }
                         // Opening tags other than blog and condition just stay as the field tag
                         // for the text that follows.
                         if (!tag.tagName.equals("condition")) {
                             continue;
                         }
                         // A failed condition drops the current blog
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("lang"))
                             && !PriceList.matchesFilter(lang, null, language)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notlang"))
                             && !PriceList.matchesFilter(null, lang, language)) {
                             message = null;
                             break resetTag;
                         }
                         // From here on each attribute pair works the same way: the plain
                         // attribute is passed as the first argument of its PriceList check and
                         // the not-prefixed one as the second.
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("prglang"))
                             && !PriceList.matchesDefaultFilter(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notprglang"))
                             && !PriceList.matchesDefaultFilter(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("hostlang"))
                             && !PriceList.matchesHost(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("nothostlang"))
                             && !PriceList.matchesHost(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("locale"))
                             && !PriceList.matchesLocale(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notlocale"))
                             && !PriceList.matchesLocale(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("platform"))
                             && !PriceList.matchesPlatform(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notplatform"))
                             && !PriceList.matchesPlatform(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("minimumprogramversion"))) {
                             BibleApp.isRestricted();
                             // compareVersions compares the built-in version with the attribute,
                             // and a negative result drops the blog, as when the required minimum
                             // lies above this program's version.
                             if (AppUtils.compareVersions("3.9.1", lang) < 0) {
                                 message = null;
                                 break resetTag;
                             }
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("minimumandroidprogramversion"))) {
                             BibleApp.isRestricted();
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("maximumprogramversion"))) {
                             BibleApp.isRestricted();
                             // The mirror of the minimum test: a positive result means this
                             // program's version lies above the allowed maximum, so the blog is
                             // dropped.
                             if (AppUtils.compareVersions("3.9.1", lang) > 0) {
                                 message = null;
                                 break resetTag;
                             }
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("maximumandroidprogramversion"))) {
                             BibleApp.isRestricted();
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("email"))
                             && !PriceList.matchesEmail(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notemail"))
                             && !PriceList.matchesEmail(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("country"))
                             && !PriceList.matchesCountry(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notcountry"))
                             && !PriceList.matchesCountry(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("country3"))
                             && !PriceList.matchesCountry3(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notcountry3"))
                             && !PriceList.matchesCountry3(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("moduledownloaded"))
                             && !PriceList.matchesDownloadedModules(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notmoduledownloaded"))
                             && !PriceList.matchesDownloadedModules(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("moduleregistered"))
                             && !PriceList.matchesRegisteredModules(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notmoduleregistered"))
                             && !PriceList.matchesRegisteredModules(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("sharewareregistered"))
                             && !PriceList.matchesRegisteredSharewares(lang, null)) {
                             message = null;
                             break resetTag;
                         }
                         if (!AppUtils.isEmpty(lang = tag.getAttributeValue("notsharewareregistered"))
                             && !PriceList.matchesRegisteredSharewares(null, lang)) {
                             message = null;
                             break resetTag;
                         }
                         // Without an emailempty attribute the condition passes and the condition
                         // tag stays the current field tag.
                         if (AppUtils.isEmpty(lang = tag.getAttributeValue("emailempty"))) {
                             continue;
                         }
                         // The registration is only read when the emailempty test is present.
                         Registration registration = Registration.create(BibleApp.mainFrame);
                         // With "yes" the blog survives only when no email is registered; with
                         // "no" only when one is. Any other value passes the test.
                         if ("yes".equalsIgnoreCase(lang)) {
                             if (AppUtils.isEmpty(registration.email)) {
                                 continue;
                             }
                             // A dropped message falls out of the block, so htmlTag is reset as
                             // well.
                             message = null;
                         } else {
                             if (!"no".equalsIgnoreCase(lang) || !AppUtils.isEmpty(registration.email)) {
                                 continue;
                             }
                             message = null;
                         }
                     } else {
                         // Tokens that are neither text, opening nor closing tags are skipped
                         // without resetting htmlTag.
                         if (!tag.endTag) {
                             continue;
                         }
                         // Only a blog that passed every condition reaches notices. Every closing
                         // tag, including field ends, falls through to the reset below.
                         if (tag.tagName.equals("blog") && message != null) {
                             this.notices.add(message);
                             message = null;
                         }
                     }
                 }
            // Reached by closing tags, cdata text and failed conditions, so text after them is not
            // assigned to the earlier field.
            htmlTag = null;
        }
    }

    /**
    *  Saves the parsed notices to the blog table. When forced, blogs that are no
    *  longer listed get deleted.
    */
    private void saveNotices(boolean force) {
        BibleApp bibleApp = BibleApp.instance;
        BibleDatabase2 db = bibleApp.sysDataDb;
        // Tracks the notice being processed so the error log below can name its code.
        Message message1 = null;

        try {
            // A failed transaction start does not stop the update
            try {
                db.beginTransaction();
            } catch (Throwable ignored) {
            }
            // Each notice is either updated in place, matched by code, or inserted as a new row.
            for (int i = 0; i < this.notices.size(); ++i) {
                int existingId = -1;
                message1 = (Message)this.notices.get(i);

                String code = message1.code;
                existingId = -1;

                String sql = "SELECT id ";
                sql = sql + " FROM blog";
                String where = "";

                // The lookup by code only happens when the code is non-empty. With an empty code,
                // existingId stays -1 and the notice is always inserted as a new row.
                if (!AppUtils.isEmpty(code)) {
                    if (!"".equals(where)) {
                        where = where + " and ";
                    }
                    where = where + "code=" + BibleDatabase2.quote(code);
                }
                if (!AppUtils.isEmpty(where)) {
                    sql = sql + " WHERE " + where;
                }

                QueryResult queryResult = AppUtils.isEmpty(where) ? null : db.query(sql);
                if (queryResult != null && queryResult.getRowCount() > 0) {
                    // When several rows share the code, the id from the first row returned is
                    // used.
                    existingId = ((Integer)queryResult.getValue(0, 0)).intValue();
                }

                // Keep the stored read state, and the stored visibility when the blog is visible
                if (existingId > 0) {
                    // The stored is_read replaces the incoming value, so a refresh never marks a
                    // read notice unread; a missing row or empty text counts as not read.
                    int id = existingId;
                    boolean is_read = false;
                    sql = "SELECT is_read FROM blog WHERE id=" + id;
                    queryResult = db.query(sql);
                    if (queryResult != null && queryResult.getRowCount() > 0) {
                        String isReadStr = queryResult.getText(0, 0);

                        if (!AppUtils.isEmpty(isReadStr)) {
                            is_read = AppUtils.parseBoolean(isReadStr);
                        }
                    }

                    message1.isRead = is_read;
                    // The stored visibility is only consulted when the incoming notice is visible.
                    // Example: incoming yes and stored no give no, while incoming no stays no
                    // whatever is stored.
                    if (message1.isVisible) {
                        id = existingId;
                        boolean is_visible = false;

                        sql = "SELECT is_visible FROM blog WHERE id=" + id;
                        queryResult = db.query(sql);
                        if (queryResult != null && queryResult.getRowCount() > 0) {
                            String isVisibleStr = queryResult.getText(0, 0);

                            if (!AppUtils.isEmpty(isVisibleStr)) {
                                is_visible = AppUtils.parseBoolean(isVisibleStr);
                            }
                        }

                        message1.isVisible = is_visible;
                    }
                }

                String blogCode = message1.code;
                String blogTitle = message1.title;
                String blogSubtitle = message1.subtitle;
                String blogText = message1.text;
                Date receivedDate = message1.receivedDatetime;
                Date validToDate = message1.validToDatetime;
                boolean isReadValue = message1.isRead;
                boolean isVisibleValue = message1.isVisible;
                Date popupFromDate = message1.popupFromDatetime;
                Date popupToDate = message1.popupToDatetime;
                int daysFromInstall = message1.popupDaysFromInstall;
                int daysFromLastInstall = message1.popupDaysFromLastInstall;
                int id = existingId;
                boolean is_read = isReadValue;
                boolean is_visible = isVisibleValue;
                Date popupFrom = popupFromDate;
                Date popupTo = popupToDate;
                int days_from_install = daysFromInstall;
                int days_from_last_install = daysFromLastInstall;

                // A new id is one above the largest id in use, and an empty table, whose max is
                // null, gives 1. Example: max 7 gives 8.
                if (id <= 0) {
                    queryResult = db.query("SELECT max(id) FROM blog");

                    int maxIdUsed;
                    if (queryResult.getRowCount() == 0) {
                        maxIdUsed = 0;
                    } else {
                        Integer maxIdUsedInt = (Integer)queryResult.getValue(0, 0);

                        if (maxIdUsedInt == null) {
                            maxIdUsed = 0;
                        } else {
                            maxIdUsed = maxIdUsedInt.intValue();
                        }
                    }

                    id = maxIdUsed + 1;
                }

                String receivedDtStr = AppUtils.formatDateTime(receivedDate);
                String validToDtStr = AppUtils.formatDateTime(validToDate);
                String popupFromDtStr = AppUtils.formatDateTime(popupFrom);
                String popupToDtStr = AppUtils.formatDateTime(popupTo);
                // Booleans are stored as the text "yes" or "no", matching how the SELECTs above
                // read them back through parseBoolean.
                String isReadStr = "no";

                if (is_read) {
                    isReadStr = "yes";
                }
                String isVisibleStr = "no";
                if (is_visible) {
                    isVisibleStr = "yes";
                }
                // existingId, not the derived id, chooses between INSERT and UPDATE, so a newly
                // assigned id always leads to an INSERT.
                if (existingId <= 0) {
                    sql = "INSERT INTO blog (id, code, title, subtitle, text, received_datetime, valid_to_datetime, is_read, is_visible, popup_from_datetime, popup_to_datetime, popup_days_from_install, popup_days_from_last_install) VALUES (" + id + ", " + BibleDatabase2.quote(blogCode) + ", " + BibleDatabase2.quote(blogTitle) + ", " + BibleDatabase2.quote(blogSubtitle) + ", " + BibleDatabase2.quote(blogText) + ", " + BibleDatabase2.quote(receivedDtStr) + ", " + BibleDatabase2.quote(validToDtStr) + ", " + BibleDatabase2.quote(isReadStr) + ", " + BibleDatabase2.quote(isVisibleStr) + ", " + BibleDatabase2.quote(popupFromDtStr) + ", " + BibleDatabase2.quote(popupToDtStr) + ", " + days_from_install + ", " + days_from_last_install + ")";

                    db.execute(sql);
                } else {
                    sql = "UPDATE blog SET code=" + BibleDatabase2.quote(blogCode) + ", title=" + BibleDatabase2.quote(blogTitle) + ", subtitle=" + BibleDatabase2.quote(blogSubtitle) + ", text=" + BibleDatabase2.quote(blogText) + ", received_datetime=" + BibleDatabase2.quote(receivedDtStr) + ", valid_to_datetime=" + BibleDatabase2.quote(validToDtStr) + ", is_read=" + BibleDatabase2.quote(isReadStr) + ", is_visible=" + BibleDatabase2.quote(isVisibleStr) + ", popup_from_datetime=" + BibleDatabase2.quote(popupFromDtStr) + ", popup_to_datetime=" + BibleDatabase2.quote(popupToDtStr) + ", popup_days_from_install=" + days_from_install + ", popup_days_from_last_install=" + days_from_last_install;

                    db.execute(sql + " WHERE id = " + id);
                }
            }
            // On a forced save, every row whose code matches no notice is deleted. Example: rows
            // A, B, C and notices A, C delete B. Notices with a null code never match, so a row
            // with a null code is always deleted.
            if (force) {
                QueryResult queryResult = db.getBlogs();
                if (queryResult != null && queryResult.getRowCount() > 0) {
                    for (int i = 0; i < queryResult.getRowCount(); ++i) {
                        String code = queryResult.getString(i, "code");
                        boolean found = false;
                        for (int j = 0; j < this.notices.size(); ++j) {
                            message1 = (Message)this.notices.get(j);
                            if (message1.code != null && message1.code.equals(code)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            int id = queryResult.getInt(i, "id");
                            String sql = "DELETE FROM blog WHERE id=" + id;
                            db.execute(sql);
                        }
                    }
                }
            }

            // The refresh state is stored inside the try, so it is only recorded when every row
            // was written without a Throwable.
            this.saveRefreshState();
            db.commitTransaction();
            return;
        } catch (Throwable error) {
            db.rollbackTransaction();
            AppUtils.FontSizer.logError(new StringBuilder().append(message1 != null ? message1.code : "").toString(), error);
        }
    }

    private void saveRefreshState() {
        // Writes the current list in the same blog url and date form that parseBlogXml reads, so
        // the next refresh can compare dates against it.
        ObjectStack urls = this.blogUrls;
        ObjectStack dates = this.blogDates;
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        builder.append("\n");

        builder.append("<source>");
        builder.append("\n");
        for (int i = 0; i < urls.size(); ++i) {
            String blogUrl = (String)urls.get(i);
            Date date1 = null;
            // When blogDates is shorter than blogUrls or null, the missing dates become the
            // normalized current date.
            if (dates != null && dates.size() - 1 >= i) {
                date1 = (Date)dates.get(i);
            }
            if (date1 == null) {
                date1 = AppUtils.normalizeDate(new Date());
            }
            String dateText = AppUtils.formatDateTime(date1);

            // Example line: <blog url="U" date="T" /> where T is the formatDateTime text of the
            // date.
            builder.append("<blog url=\"" + blogUrl + "\" date=\"" + dateText + "\" />");
            builder.append("\n");
        }

        builder.append("</source>");
        builder.append("\n");

        String xml = builder.toString();

        // The list, the refresh time and the version are stored together; isRefreshCurrent reads
        // the last two, and refresh reads the list.
        BibleApp.instance.sysProps.put("BLOG_REFRESH_LAST_XML", xml);
        Date date2 = new Date();

        BibleApp.instance.sysProps.put("BLOG_REFRESH_DATETIME", AppUtils.formatDateTime(date2));

        // Storing the built-in version stops the next refresh from being forced by a version
        // change.
        BibleApp.instance.sysProps.put("BLOG_REFRESH_PRGVERSION", "3.9.1");
    }

}
