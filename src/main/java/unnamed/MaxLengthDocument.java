/*
 * Caps a plain text document at maxLength (two) characters, and BillingDialog uses it for the
 * country code field.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class MaxLengthDocument extends PlainDocument
{
  private int maxLength = 2;

  MaxLengthDocument(BillingDialog dialog)
  {
  }

  @Override
  public final void insertString(
    int offset, String str, AttributeSet attrset) throws BadLocationException
  {
    // An insert that would exceed the cap is dropped whole, not truncated; pasting USA into an
    // empty field inserts nothing.
    if (getLength() + str.length() <= this.maxLength)
    {
      // No exceed the limit...
      // Update the string.
      super.insertString(offset, str, attrset);
    }
  }
}
