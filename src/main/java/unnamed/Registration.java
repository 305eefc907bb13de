/*
 * Holds a user's e-mail, password and full name for an online registration service, and exchanges
 * them with that service through HTTP GET query strings. Each XML reply is parsed into an account,
 * a list of purchased product numbers and an error list. findAvailableProducts drives the usual
 * flow: listProducts fetches the products, registerUser runs when needed, and then each eligible
 * product is bound to this computer by addComputer. addComputer calls lookupEmail and, on success,
 * writes local license records through saveLicenses. Every reply passes through parseResponse,
 * which replaces account and errors, so hasErrors and joinErrors describe only the most recent
 * call.
 */
package unnamed;

import app2.AppUtils;
import app2.Crypto;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;
import java.awt.Component;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public final class Registration
{
  public String email;
  public String password;
  public String fullName;
  public Account account;
  /**
   * Null until listProducts or loadCachedProducts runs, because only a parseResponse call with
   * resetProducts true creates it; findAvailableProducts depends on it being set.
   */
  public ObjectStack products;
  /**
   * Replaced by a fresh stack at the start of every parseResponse call, so it never mixes messages
   * from two replies.
   */
  private ObjectStack errors = new ObjectStack( 1 );
  /**
   * Owner component for every message dialog this class opens through showMessage.
   */
  Component parent;

  /**
   * Null arguments become empty strings, so later isBlank and urlEncode calls always receive a
   * string.
   */
  public Registration( String email, String password, String fullName, Component parent )
  {
    if ( email == null ) email = "";
    if ( password == null ) password = "";
    if ( fullName == null ) fullName = "";

    this.email = email;
    this.password = password;
    this.fullName = fullName;

    this.parent = parent;
  }

  /**
   * Starts from empty fields and immediately overwrites them with the values stored in the system
   * properties.
   */
  public static Registration create( Component parent )
  {
    Registration registration = new Registration( "", "", "", parent );
    Registration.loadCredentials( registration );

    return( registration );
  }

  /**
   * Reads USEREMAIL, USERPW and USERNAME from the system properties; any missing value becomes an
   * empty string. The stored password is decrypted with the same constant key that encryptPassword
   * uses.
   */
  public static void loadCredentials( Registration registration )
  {
    String email = BibleApp.instance.sysProps.getProperty( "USEREMAIL" );
    String password = decryptPassword( BibleApp.instance.sysProps.getProperty( "USERPW" ) );
    String fullName = BibleApp.instance.sysProps.getProperty( "USERNAME" );

    if ( email == null ) email = "";
    if ( password == null ) password = "";
    if ( fullName == null ) fullName = "";

    registration.email = email;
    registration.password = password;
    registration.fullName = fullName;
  }

  /**
   * Applied to the password on every request that carries a pw parameter; decryptPassword reverses
   * it with the same key.
   */
  public static String encryptPassword( String password )
  {
    password = Crypto.encrypt( password, "ENCRYPTION_KEY_PLACEHOLDER" );

    return( password );
  }

  public static String decryptPassword( String password )
  {
    password = Crypto.decrypt( password, "ENCRYPTION_KEY_PLACEHOLDER" );

    return( password );
  }

  /**
   * Returns null when the e-mail is blank, when any step reports errors (after showing them), or
   * when an addComputer call fails. Otherwise it returns the filters of every product bound to
   * this computer, which may be empty. A null allowedTags puts no limit on the tags.
   */
  public final ObjectStack findAvailableProducts( ObjectStack allowedTags )
    throws IOException, ParseException
  {
    ObjectStack availableFilters = new ObjectStack();
    ProductFilter filter;
    boolean matched;
    boolean exists;
    boolean allowed;
    DeviceMatch entryCopy;
    String tag;
    ObjectStack installed;
    BookInfo entry;
    ProductCode product;

    if ( AppUtils.isBlank( this.email ) )
    {
      return( null );
    }

    // Replaces products and account with the REG_LIST reply, so the checks below see the server's
    // current state.
    listProducts();

    if ( hasErrors() )
    {
      AppUtils.FontSizer.showMessage( joinErrors(), this.parent );

      return( null );
    }

    // If the reply carried no account, the user is registered; if the stored full name differs
    // from the server's, registering again sends the new name. Either call keeps products, because
    // registerUser parses with resetProducts false.
    if ( ( this.account == null ) || AppUtils.isBlank( this.account.email ) )
    {
      registerUser( "" );

      if ( hasErrors() )
      {
        AppUtils.FontSizer.showMessage( joinErrors(), this.parent );

        return( null );
      }
    }
    else if ( ( this.fullName != null ) && !( this.fullName.equals( account.fullName ) ) )
    {
      registerUser( "" );

      if ( hasErrors() )
      {
        AppUtils.FontSizer.showMessage( joinErrors(), this.parent );

        return( null );
      }
    }

    // Local license records; they are compared with each product's tags to decide whether the
    // product still needs installing.
    installed = LicenseManager.getRecords();

    // Three passes: first products registered on the current device, then products with two or more tags
    // and remaining copies, then any product with remaining copies.
    for ( int iPass = 1; iPass <= 3; iPass++ )
    {
      // A product can match in more than one pass, and nothing here skips it. Later passes
      // therefore see the license records changed by the addComputer calls of earlier passes.
      for ( int iProduct = 0; iProduct < this.products.size(); iProduct++ )
      {
        matched = false;

        product = ( ProductCode ) this.products.get( iProduct );

        // "filter" holds the tags of the catalog items delivered with this product number.
        filter = product.getFilter();

        // Products whose filter is not available are skipped in all three passes.
        if ( filter.isAvailable() )
        {
          if ( iPass == 1 )
          {
            // Pass 1 matches a product as soon as any computer entry registered under it matches
            // this device.
            for ( int iReg = 0, count = product.items.size(); iReg < count; iReg++ )
            {
              entryCopy = ( DeviceMatch ) product.items.get( iReg );

              if ( entryCopy.matches() )
              {
                matched = true;
                break;
              }
            }
          }
          else if ( iPass == 2 )
          {
            if ( ( filter.tags.size() >= 2 ) && ( product.getRemaining() > 0 ) )
            {
              matched = true;
            }
          }
          else if ( iPass == 3 )
          {
            if ( product.getRemaining() > 0 )
            {
              matched = true;
            }
          }

          // When the product covers the program's own code, its level must reach the current
          // platform level. For example, getMaxLength of 2 against a platform level of 3 cancels
          // the match in every pass.
          if ( filter.tags.contains( ModuleInfo.getProgramCode() ) )
          {
            int currentLevel = ModuleInfo.getPlatformLevel();

            if ( product.getMaxLength() < currentLevel )
            {
              matched = false;
            }
          }

          if ( matched )
          {
            exists = false;

            // This loop does two things: exists records whether any installed record's key is
            // among the product's tags, and the product is bound once for each such record that
            // has no stored record or is still pending. One product can therefore be bound, and
            // its filter added, several times within one pass.
            for ( int iTag = 0; iTag < installed.size(); iTag++ )
            {
              entry = ( BookInfo ) installed.get( iTag );

              if ( !exists )
              {
                if ( filter.tags.contains( entry.sharewareKey ) )
                {
                  exists = true;
                }
              }

              if ( ( !( LicenseManager.recordStore.hasRecord( entry ) ) ) || entry.pending )
              {
                allowed = false;
                if ( filter.tags.contains( entry.sharewareKey ) )
                {
                  allowed = true;
                }

                if ( allowed )
                {
                  // A null list allows every tag; otherwise only the listed tags are taken.
                  allowed = true;
                  if ( ( allowedTags != null ) && !( allowedTags.contains( entry.sharewareKey ) ) )
                  {
                    allowed = false;
                  }
                  if ( allowed )
                  {
                    // addComputer has already shown its message when it returns false, so the
                    // whole search simply stops with null.
                    if ( !addComputer( product.text ) )
                    {
                      return( null );
                    }

                    // NOTE: the same filter may be added more than once.
                    availableFilters.add( filter );
                  }
                }
              }
            }

            // This second route covers products none of whose tags appear among the installed
            // records.
            if ( !( exists ) && ( filter.tags.size() != 0 ) )
            {
              // None of the installed items are a product from within this filter.

              exists = false;

              // Go on only if at least one tag has no license record yet.
              for ( int iTag = 0; iTag < filter.tags.size(); iTag++ )
              {
                tag = ( String ) filter.tags.get( iTag );

                // A tag with no license record means the product brings something not yet present.
                if ( !( LicenseManager.recordStore.hasRecord( tag ) ) )
                {
                  exists = true;
                  break;
                }
              }

              if ( exists )
              {
                allowed = true;

                if ( allowedTags != null )
                {
                  // At least one of the tags must be in the allowed list.
                  allowed = false;
                  for ( int iTag = 0; iTag < filter.tags.size(); iTag++ )
                  {
                    tag = ( String ) filter.tags.get( iTag );
                    if ( allowedTags.contains( tag ) )
                    {
                      allowed = true;
                      break;
                    }
                  }
                }

                if ( allowed )
                {
                  // Same abort rule as the first route: any failed binding ends the search with
                  // null.
                  if ( !addComputer( product.text ) )
                  {
                    return( null );
                  }

                  availableFilters.add( filter );
                }
              }
            }
          }
        }
      }
    }

    // Holds each filter once per successful addComputer call, in the order the passes reached
    // them.
    return( availableFilters );
  }// findAvailableProducts

  /**
   * Returns "PC" in every case.
   */
  public static String getPlatform()
  {
    BibleApp.isRestricted();

    String platform = "PC";

    return( platform );
  }// getPlatform
  
  /**
   * Sends REG_USER with the list code, name, both languages, e-mail and encrypted password. When
   * the e-mail is blank it returns without parsing, so errors still hold the result of the
   * previous call.
   */
  public final void registerUser( String listCode )
    throws IOException, ParseException
  {
    if ( AppUtils.isBlank( this.email ) )
    {
      return;
    }

    // The system language is sent as hostlanguage, while the application's own language goes in
    // the language parameter.
    String language2 = BibleApp.getSystemLanguage();
    String url = "";

    url += "http://www.registration.example/";
    url += "index.php?option=com_mzscontent&tmpl=component&code=prgreg";
    url += "&operation=" + "REG_USER";

    url += "&listcode=" + AppUtils.urlEncode( listCode );
    url += "&fullname=" + AppUtils.urlEncode( this.fullName );
    url += "&hostlanguage=" + AppUtils.urlEncode( language2 );
    url += "&email=" + AppUtils.urlEncode( this.email );
    url += "&pw=" + AppUtils.urlEncode( encryptPassword( this.password ) );
    url += "&language=" + AppUtils.urlEncode( BibleApp.instance.getLanguage2() );
    url += "&platform=" + AppUtils.urlEncode( getPlatform() );
    url += "&program_type=" + AppUtils.urlEncode( BibleApp.getPlatformSuffix() );

    String xml = AppUtils.fetchResponse( url );

    // Keep the product list.
    parseResponse( xml, false );
  }// registerUser

  /**
   * Binds productNumber to this computer on the server in four steps: checks the e-mail, calls
   * lookupEmail, registers the user if no account exists, then sends REG_ADD_COMPUTER. Returns
   * false after showing a message at the first step that fails. On success it records the licenses
   * locally.
   */
  public final boolean addComputer( String productNumber )
    throws IOException, ParseException
  {
    String xml = "";
    String url = "";

    String productNumber2 = productNumber;

    if ( AppUtils.isBlank( this.email ) )
    {
      AppUtils.FontSizer.showMessage( AppUtils.FontSizer.translate( "You must fill in the e-mail field." ), this.parent );

      return( false );
    }

    // Refreshes account and errors from REG_GET_EMAIL, so the account test below reflects the
    // server.
    lookupEmail();

    if ( hasErrors() )
    {
      AppUtils.FontSizer.showMessage( joinErrors(), this.parent );

      return( false );
    }

    if ( ( this.account == null ) || AppUtils.isBlank( this.account.email ) )
    {
      registerUser( "" );

      if ( hasErrors() )
      {
        AppUtils.FontSizer.showMessage( joinErrors(), this.parent );

        return( false );
      }
    }

    boolean newOwner = false;

    if ( !( AppUtils.isBlank( this.email ) ) )
    {
      // These values identify the machine to the server. The OS string joins name and version, for
      // example "Linux 5.15".
      String computerName = AppUtils.getComputerName();
      String computerChecksum = LicenseManager.computeChecksum();
      String host1 = AppUtils.getHost1();
      String host2 = AppUtils.getHost2();
      String osSystem = System.getProperty( "os.name" ) + " " + System.getProperty( "os.version" );

      url = "";

      url += "http://www.registration.example/";
      url += "index.php?option=com_mzscontent&tmpl=component&code=prgreg";
      url += "&operation=" + "REG_ADD_COMPUTER";

      url += "&productnumber=" + AppUtils.urlEncode( productNumber2 );
      url += "&computer=" + AppUtils.urlEncode( computerName );
      url += "&computerchecksum=" + AppUtils.urlEncode( computerChecksum );
      url += "&host1=" + AppUtils.urlEncode( host1 );
      url += "&host2=" + AppUtils.urlEncode( host2 );
      url += "&ossystem=" + AppUtils.urlEncode( osSystem );
      url += "&email=" + AppUtils.urlEncode( this.email );
      url += "&pw=" + AppUtils.urlEncode( encryptPassword( this.password ) );
      url += "&language=" + AppUtils.urlEncode( BibleApp.instance.getLanguage2() );
      url += "&platform=" + AppUtils.urlEncode( getPlatform() );
      url += "&program_type=" + AppUtils.urlEncode( BibleApp.getPlatformSuffix() );
      if ( newOwner )
      {
        url += "&newowner=Y";
      }

      xml = AppUtils.fetchResponse( url );

      // Products are kept; only account and errors are replaced by this reply.
      parseResponse( xml, false );
    }

    if ( hasErrors() )
    {
      AppUtils.FontSizer.showMessage( joinErrors(), this.parent );

      return( false );
    }

    // The local records are written, committed and reloaded right away, so the next product
    // checked in findAvailableProducts sees them through LicenseManager.
    saveLicenses( productNumber, this.email, this.fullName );
    LicenseManager.recordStore.commit();

    LicenseManager.recordStore.reload();

    return( true );
  }// addComputer

  /**
   * For each tag parsed from the product number, gets or creates a record and fills it. Copies are
   * set to maxCopies but at least 1, so a maxCopies of 0 gives 1 and a maxCopies of 5 gives 5.
   * Unset dates become now, the owner fields are filled, and the record is marked neither
   * suspended nor pending. Each record is saved and committed as it is filled. Returns true
   * exactly when the product number produced at least one tag.
   */
  public static boolean saveLicenses( String productNumber, String email, String fullName )
  {
    String host1;
    BookInfo item;
    boolean matched = false;
    ProductFilter filter;

    host1 = AppUtils.getHost1();
    if ( host1 == null )
    {
      host1 = "";
    }
    host1 = host1.trim();

    filter = ProductCode.parseFilter( productNumber, true );

    for ( int i = 0; i < filter.tags.size(); i++ )
    {
      item = LicenseManager.recordStore.getOrCreate( ( String ) filter.tags.get( i ), true );

      matched = true;
      item.copyCount = item.maxCopies;
      if ( item.copyCount <= 0 )
      {
        item.copyCount = 1;
      }
      if ( item.startDate == null )
      {
        item.startDate = new Date();
      }
      if ( item.maxDate == null )
      {
        item.maxDate = new Date();
      }
      item.productNumber = productNumber;
      item.userName = fullName;
      item.userEmail = email;
      item.suspended = false;
      item.host = AppUtils.getHost1();
      item.host2 = AppUtils.getHost2();
      item.pending = false;

      LicenseManager.recordStore.save( item );

      LicenseManager.recordStore.commit();

      // Finding the program's own code among the tags switches the license manager's mode through
      // setSwMode.
      if ( item.sharewareKey.equals( ModuleInfo.getProgramCode() ) )
      {
        LicenseManager.setSwMode();
      }
    }

    return( matched );
  }// saveLicenses

  /**
   * Acts only when the given computer is this one. That is the case when the checksums are equal
   * ignoring case, or when a non-blank local host1 or host2 equals the given value ignoring case.
   * For example, differing checksums with a local host1 of "abc" and a given host1 of "ABC" still
   * proceed.
   */
  public static void clearLicenses( String productNumber, String computerChecksum, String host1, String host2 )
  {
    String computerChecksum2 = LicenseManager.computeChecksum();
    String host1b = AppUtils.getHost1();
    String host2b = AppUtils.getHost2();
    String code;
    ProductFilter filter;
    BookInfo item;
    boolean matched = false;

    if ( computerChecksum.equalsIgnoreCase( computerChecksum2 ) )
    {
      matched = true;
    }
    if ( !( AppUtils.isBlank( host1b ) ) )
    {
      if ( host1b.equalsIgnoreCase( host1 ) )
      {
        matched =true;
      }
    }
    if ( !( AppUtils.isBlank( host2b ) ) )
    {
      if ( host2b.equalsIgnoreCase( host2 ) )
      {
        matched =true;
      }
    }
    if ( !( matched ) )
    {
      return;
    }

    filter = ProductCode.parseFilter( productNumber, true );

    for ( int i = 0; i < filter.tags.size(); i++ )
    {
      code = ( String ) filter.tags.get( i );

      item = LicenseManager.recordStore.getOrCreate( code, true );
      // Only tags that already have a record are cleared. The cleared records are saved here but
      // not committed, unlike in saveLicenses.
      if ( LicenseManager.recordStore.hasRecord( item ) )
      {
        item.productNumber = "";
        item.userName = "";
        item.userEmail = "";
        item.suspended = false;
        item.host = "";
        item.host2 = "";
        // copyCount changes only when maxCopies is 0, which sets it to 0; otherwise the current
        // count is kept.
        if ( item.maxCopies == 0 )
        {
          item.copyCount = item.maxCopies;
        }
        LicenseManager.recordStore.save( item );
      }
    }
  }// clearLicenses

  /**
   * When the e-mail is blank, an empty string is parsed instead. That leaves no account and no
   * errors.
   */
  public final void lookupEmail()
    throws IOException, ParseException
  {
    String xml = "";

    if ( !AppUtils.isBlank( this.email ) )
    {
      String url = "";

      url += "http://www.registration.example/";
      url += "index.php?option=com_mzscontent&tmpl=component&code=prgreg";
      url += "&operation=" + "REG_GET_EMAIL";

      url += "&email=" + AppUtils.urlEncode( this.email );
      url += "&pw=" + AppUtils.urlEncode( encryptPassword( this.password ) );
      url += "&language=" + AppUtils.urlEncode( BibleApp.instance.getLanguage2() );
      url += "&platform=" + AppUtils.urlEncode( getPlatform() );
      url += "&program_type=" + AppUtils.urlEncode( BibleApp.getPlatformSuffix() );

      xml = AppUtils.fetchResponse( url );
    }

    parseResponse( xml, false );
  }// lookupEmail

  /**
   * Parses with resetProducts true, so the product list is rebuilt from this reply alone.
   */
  public final void listProducts()
    throws IOException, ParseException
  {
    String xml = "";
    String productNumber = "";

    if ( !( AppUtils.isBlank( this.email ) ) )
    {
      String url = "";

      url += "http://www.registration.example/";
      url += "index.php?option=com_mzscontent&tmpl=component&code=prgreg";
      url += "&operation=" + "REG_LIST";

      url += "&email=" + AppUtils.urlEncode( this.email );
      url += "&pw=" + AppUtils.urlEncode( encryptPassword( this.password ) );
      url += "&language=" + AppUtils.urlEncode( BibleApp.instance.getLanguage2() );
      url += "&platform=" + AppUtils.urlEncode( getPlatform() );
      url += "&program_type=" + AppUtils.urlEncode( BibleApp.getPlatformSuffix() );

      if ( !( AppUtils.isBlank( productNumber ) ) )
      {
        url += "&ordernumber=" + AppUtils.urlEncode( productNumber );
      }

      xml = AppUtils.fetchResponse( url );
    }

    parseResponse( xml, true );

    // A reply without errors is stored under the registration id, so loadCachedProducts can
    // rebuild the products later without a request.
    if ( !( hasErrors() ) )
    {
      BibleApp.instance.sysDataDb.updateRegWeb( LicenseManager.recordStore.getRegId(), xml );
    }
  }// listProducts

  /**
   * Rebuilds account and products from the last stored REG_LIST reply.
   */
  public final void loadCachedProducts()
    throws ParseException
  {
    String xml = BibleApp.instance.sysDataDb.getRegWeb( LicenseManager.recordStore.getRegId() );

    parseResponse( xml, true );
  }// loadCachedProducts

  /**
   * Clears account and errors, and clears products too when resetProducts is true. With
   * resetProducts false, any products in the reply are appended to the existing list. Products and
   * their computer entries are built from start and end tags taken in document order.
   */
  public final void parseResponse( String text, boolean resetProducts )
    throws ParseException
  {
    ProductCode product;
    DeviceMatch entry;
    String error;
    String createDate;

    if ( resetProducts )
    {
      products = new ObjectStack();
    }
    account = null;
    errors = new ObjectStack( 1 );

    // A reply containing both "Fatal error" and ".php" is treated as a server-side failure. A
    // connection hint plus the extracted error text is added, and parsing still continues.
    if ( ( text.indexOf( "Fatal error" ) != -1 ) && ( text.indexOf( ".php" ) != -1 ) )
    {
      error = AppUtils.FontSizer.translate( "Please check your internet connection and try it again." );

      error += "\n\n" + AppUtils.extractErrorText( text );

      if ( !( AppUtils.isBlank( error ) ) )
      {
        this.errors.add( error );
      }
    }

    HtmlParser parser = new HtmlParser();
    // Lenient mode is set so the service's HTML-like XML can be read.
    parser.lenient = true;
    parser.parse( text.toString() );

    product = null;
    HtmlTag tag;
    for ( int iTag = 0; iTag < parser.tags.size(); iTag++ )
    {
      tag = parser.getTag( iTag );
      if ( tag.startTag )
      {
        if ( "email".equals( tag.tagName ) )
        {
          // Each email tag creates a new account, so a later one in the same reply replaces an
          // earlier one.
          this.account = new Account();
          this.account.email = tag.getAttributeValue( "email" );
          this.account.password = tag.getAttributeValue( "password" );
          // A blank password stays as received; only a non-blank value is decrypted.
          if ( !( AppUtils.isBlank( this.account.password ) ) )
          {
            this.account.password = decryptPassword( this.account.password );
          }
          this.account.fullName = tag.getAttributeValue( "fullname" );
          tag.getAttributeValue( "language" );
          tag.getAttributeValue( "hostlanguage" );
          createDate = tag.getAttributeValue( "createdate" );
          if ( !( AppUtils.isBlank( createDate ) ) )
          {
            AppUtils.parseDate( createDate );
          }
        }
        else if ( "billing".equals( tag.tagName ) )
        {
          // Billing details are kept only when an email tag came earlier in the same reply.
          if ( this.account != null )
          {
            this.account.countryCode = tag.getAttributeValue( "countrycode" );
            this.account.city = tag.getAttributeValue( "city" );
            this.account.address = tag.getAttributeValue( "address_1" );
            this.account.address2 = tag.getAttributeValue( "address_2" );
            this.account.postalCode = tag.getAttributeValue( "zip" );
            this.account.company = tag.getAttributeValue( "company" );
            this.account.taxNumber = tag.getAttributeValue( "taxnumber" );
          }
        }// billing
        else if ( "productnumber".equals( tag.tagName ) )
        {
          product = new ProductCode();

          product.text = tag.getAttributeValue( "productnumber" );
          // reglevel is stored as maxLength and licensenumber as minCount.
          product.maxLength = AppUtils.parseInt( tag.getAttributeValue( "reglevel" ) );
          product.minCount = AppUtils.parseInt( tag.getAttributeValue( "licensenumber" ) );

          createDate = tag.getAttributeValue( "createdate" );
          if ( !( AppUtils.isBlank( createDate ) ) )
          {
            AppUtils.parseDate( createDate );
          }
        }// PRODUCTNUMBER
        else if ( "computer".equals( tag.tagName ) )
        {
          // A computer tag is attached to the product currently open and is ignored when no
          // product is open.
          if ( product != null )
          {
            entry = new DeviceMatch();
            entry.name = tag.getAttributeValue( "computer" );
            entry.deviceId = tag.getAttributeValue( "computerchecksum" );
            // host1 and host2 are stored in entry.email and entry.phone respectively.
            entry.email = tag.getAttributeValue( "host1" );
            entry.phone = tag.getAttributeValue( "host2" );
            tag.getAttributeValue( "platform" );
            tag.getAttributeValue( "ossystem" );
            createDate = tag.getAttributeValue( "createdate" );
            if ( !( AppUtils.isBlank( createDate ) ) )
            {
              AppUtils.parseDate( createDate );
            }

            product.items.add( entry );
          }
        }// computer
        else if ( "error".equals( tag.tagName ) )
        {
          error = tag.getAttributeValue( "error" );

          if ( !( AppUtils.isBlank( error ) ) )
          {
            this.errors.add( error );
          }
        }// error
      }
      else if ( tag.endTag )
      {
        // A product joins the list only at its closing tag, so a product element that is never
        // closed is dropped.
        if ( tag.tagName.equals( "productnumber" ) )
        {
          if ( product != null )
          {
            products.add( product );
            product = null;
          }
        }
      }
    }
  }// parseResponse

  /**
   * True only when the last parsed reply, or the fetch failure it reported, produced at least one
   * message.
   */
  public final boolean hasErrors()
  {
    boolean hasError = false;

    if ( ( errors != null ) && ( errors.size() > 0 ) )
    {
      hasError = true;
    }

    return( hasError );
  }// hasErrors

  /**
   * Joins the messages with newlines, so ["A", "B"] gives "A\nB"; with no messages it returns an
   * empty string.
   */
  public final String joinErrors()
  {
    String errorMessage = "";

    if ( errors != null )
    {
      for ( int i = 0; i < errors.size(); i++ )
      {
        if ( !( "".equals( errorMessage ) ) )
        {
          errorMessage += "\n";
        }
        errorMessage += errors.get( i );
      }
    }

    return( errorMessage );
  }// joinErrors

  /**
   * Returns products that include tag, have remaining copies and have an available filter. Each
   * product with several tags is inserted at index 0. For example, single-tag P1, multi-tag P2 and
   * multi-tag P3, taken in that order, give [P3, P2, P1].
   */
  public final ObjectStack getProductsFor( String tag, boolean allowGroups )
  {
    ObjectStack catalogItems = new ObjectStack();
    ProductCode item;
    ProductFilter filter;
    boolean isValid;

    if ( this.products == null )
    {
      // When no product list has been loaded yet, the result is empty rather than null.
      return( catalogItems );
    }

    for ( int i = 0; i < this.products.size(); i++ )
    {
      item = ( ProductCode ) this.products.get( i );
      filter = item.getFilter();

      // NOTE: a product might be in the set of bought products, but it contains the matched tag as just one of several tags.
      if ( filter.tags.contains( tag ) )
      {
        isValid = true;

        if ( item.getRemaining() <= 0 )
        {
          isValid = false;
        }
        if ( !( filter.isAvailable() ) )
        {
          isValid = false;
        }
        if ( isValid )
        {
          if ( filter.tags.size() > 1 )
          {
            catalogItems.add( 0, item );
          }
          else
          {
            catalogItems.add( item );
          }
        }
      }
    }

    return( catalogItems );
  }// getProductsFor
}// Registration
