/*
 * A confirmation alert with an OK command and a back command that stays on screen until the user
 * picks one. Back steps navigation back through Navigator.goBack. OK calls onConfirm, which each
 * subclass supplies. Callers store a string with setPayload before showing the alert, and
 * onConfirm can read it from the payload field.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public abstract class ConfirmAlert extends Alert implements CommandListener
{
   private Command      okCommand   = null;
   private Command      backCommand = null;
   public   String      payload     = null;
	public ConfirmAlert(String title, String text, Image image, AlertType type, String okLabel, String doneLabel)
   {
      super(title,text, image,type);
      setupCommands(okLabel,doneLabel);
      // FOREVER keeps the alert modal, so the user must choose a command to leave it.
      this.setTimeout(Alert.FOREVER);
   }
   private void setupCommands(String okLabel, String doneLabel)
   {
      // A null label falls back to a StringTable entry: entry 86 for back and entry 27 for OK.
      if (doneLabel==null)   doneLabel=StringTable.get(86);
      if (okLabel==null)   okLabel=StringTable.get(27);
      okCommand   = new Command(okLabel,Command.OK,1);
      backCommand = new Command(doneLabel,Command.BACK,2);
      this.addCommand (backCommand);
      this.addCommand (okCommand);
      this.setCommandListener(this);
   }
   /**
    * Commands are matched by identity, and any other command is ignored.
    */
   public void commandAction(Command c, Displayable d)
   {
      if (c==backCommand)  Navigator.goBack();
      else if (c==okCommand)  onConfirm();
   }
   public abstract void   onConfirm();
   public void setPayload (String   payload) {  this.payload   = payload; }
}
