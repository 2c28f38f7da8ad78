/*
 * Builds a form that shows fixed text lines, the given imei and reg strings, and one numeric entry
 * field. The layout is done once, in the constructor, and getInputText reads back what was typed
 * into that field.
 */
package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ActivationForm 
extends Form
implements InputSource {

  private String label = null;
  private TextField inputField =  null;
  
  public ActivationForm(String title, String label,  String imei, String reg) {
    super(title);
    this.label = label;
    layoutFields(imei, reg);
  }

  private void layoutFields(String imei, String reg) {
    append(new Spacer(getWidth(), 10));
    append(new StringItem(StringTable.get(129), ""));
    append(new Spacer(getWidth(), 5));
    // The field has an empty label and no initial text, holds at most 128 characters, and accepts
    // only digits.
    inputField = 
        new TextField("", null, 128, TextField.NUMERIC);
    append(inputField);
    append(new Spacer(getWidth(), 5));
    append(new StringItem(StringTable.get(68), ""));
    append(new Spacer(getWidth(), 5));
    append(new StringItem(StringTable.get(44), ""));
    append(new StringItem(imei, ""));
    append(new Spacer(getWidth(), 5));
    append(new StringItem(StringTable.get(77), ""));
    append(new StringItem(reg, ""));
    append(new Spacer(getWidth(), 5));
    append(new StringItem(StringTable.get(58), ""));
  }

  /**
   * Reads the field's live content, so the result is whatever has been typed at the moment of the
   * call.
   */
  public String getInputText() {
    return inputField.getString();
  }

}
