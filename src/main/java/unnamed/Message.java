/*
 * Holds one blog or news entry. The row constructor copies the text columns and parses the date
 * and boolean columns only when they are non-blank. Otherwise dates stay null, isRead false and
 * isVisible true. A date that fails to parse is reported and left null, so the rest of the row
 * still loads.
 */
package unnamed;

import app2.AppUtils;
import app2.QueryResult;
import java.util.Date;

final public class Message {
  /**
   * Only the no-argument constructor keeps this creation time; the row constructor resets it to
   * null first.
   */
  public Date receivedDatetime = new Date();
  public String code;
  public String title;
  public String subtitle;
  public String text;
  public Date validToDatetime;
  public boolean isRead;
  public boolean isVisible = true;
  public Date popupFromDatetime;
  public Date popupToDatetime;
  public int popupDaysFromInstall;
  public int popupDaysFromLastInstall;
  /**
   * Row id of the blog table entry; MessageDialog.showMessage uses it to mark the row read.
   */
  int rowId;
  public Message() {
  }

  public Message(final QueryResult qr,final int index) {
    rowId = qr.getInt(index,"id");
    code = qr.getString(index,"code");
    title = qr.getString(index,"title");
    subtitle = qr.getString(index,"subtitle");
    text = qr.getString(index,"text");
    String s;

    receivedDatetime = null;
    if((!AppUtils.isBlank(s = qr.getString(index,"received_datetime")))) {
      try {
        receivedDatetime = AppUtils.parseDate(s);
      } catch(Exception exception) {
        AppUtils.fontSizer.showError(exception);
      }
    }

    validToDatetime = null;
    if((!AppUtils.isBlank(s = qr.getString(index,"valid_to_datetime")))) {
      try {
        validToDatetime = AppUtils.parseDate(s);
      } catch(Exception exception) {
        AppUtils.fontSizer.showError(exception);
      }
    }

    isRead = false;
    if((!AppUtils.isBlank(s = qr.getString(index,"is_read")))) {
      isRead = AppUtils.parseBoolean(s);
    }

    isVisible = true;
    if((!AppUtils.isBlank(s = qr.getString(index,"is_visible")))) {
      isVisible = AppUtils.parseBoolean(s);
    }

    popupFromDatetime = null;
    if((!AppUtils.isBlank(s = qr.getString(index,"popup_from_datetime")))) {
      try {
        popupFromDatetime = AppUtils.parseDate(s);
      } catch(Exception exception) {
        AppUtils.fontSizer.showError(exception);
      }
    }

    popupToDatetime = null;
    if((!AppUtils.isBlank(s = qr.getString(index,"popup_to_datetime")))) {
      try {
        popupToDatetime = AppUtils.parseDate(s);
      } catch(Exception exception) {
        AppUtils.fontSizer.showError(exception);
      }
    }

    // Read with getInt directly, without the blank check the string columns get.
    popupDaysFromInstall = qr.getInt(index,"popup_days_from_install");
    popupDaysFromLastInstall = qr.getInt(index,"popup_days_from_last_install");
  }

}
