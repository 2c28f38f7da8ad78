/*
 * Builds the activation form, the ByAppScreen and the info screen, attaching shared command
 * objects and registering itself as their listener, then forwards every command from them to the
 * CommandHandler given at construction. It keeps a reference to the last screen of each kind it
 * built, reads typed text back from an InputSource screen, and shows alerts through Navigator.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Screen factory
 *
 */
public class ScreenFactory implements CommandListener
{
    /** Exit command */
    private Command exitCommand = new Command(StringTable.get(107),
        Command.EXIT, 1);

    /** Help command */
    private Command helpCommand = new Command(StringTable.get(37),
        Command.EXIT, 1);

    /** Back command */
    private Command backCommand = new Command(StringTable.get(56),
        Command.BACK, 1);

    /** ByAppForm */
    private ByAppScreen byAppScreen = null;

    /** ActivationForm */
    private ActivationForm activationForm = null;

    /** Receives the commands of these screens */
    private CommandHandler handler = null;

    /** InfoScreen */
    private InfoScreen infoScreen = null;

    /**
     * Construct
     */
    public ScreenFactory(CommandHandler handler)
    {
        // Every command from screens built here is passed to this handler, so it must be set
        // before any of those commands fires.
        this.handler = handler;
    }

    /**
     * Create an ActivationForm
     */
    public Displayable createActivationScreen(String serialPrefix, String code)
    {
        // Each call builds a new form and replaces the stored reference; the form gets an OK
        // ScreenCommand whose target matches its name, plus the shared exit and help commands.
        activationForm = new ActivationForm(StringTable.get(45),
            "ActivationScreen", serialPrefix, code);

        // add command to screen
        ScreenCommand screenCommand = new ScreenCommand(
            StringTable.get(41),
            Command.OK, 1, "ActivationScreen");

        activationForm.addCommand(screenCommand);
        activationForm.addCommand(exitCommand);
        activationForm.addCommand(helpCommand);
        activationForm.setCommandListener(this);

        return activationForm;
    }

    /**
     * Create a ByAppScreen
     */
    public Displayable createByAppScreen(long id,
        String product, String version)
    {
        // This screen gets the OK and help commands but no exit command.
        byAppScreen = new ByAppScreen(StringTable.get(33),
            "ByAppScreen", id, product, version);

        // add command to screen
        ScreenCommand screenCommand = new ScreenCommand(
            StringTable.get(41),
            Command.OK, 1, "ByAppScreen");

        byAppScreen.addCommand(screenCommand);
        byAppScreen.addCommand(helpCommand);
        byAppScreen.setCommandListener(this);

        return byAppScreen;
    }

    /**
     * Create a InfoScreen
     */
    public Displayable createInfoScreen(String title, String message,
        String link)
    {
        infoScreen = new InfoScreen(StringTable.get(90),
            title, message, link);

        // Only the back command is added; the handler decides what it does.
        infoScreen.addCommand(backCommand);
        infoScreen.setCommandListener(this);

        return infoScreen;
    }

    /**
     * Command action
     */
    public void commandAction(Command comm, Displayable disp)
    {
        // No filtering is done here; the handler tells commands apart, for example by comparing
        // them with getExitCommand and getHelpCommand.
        handler.handleCommand(comm, disp);
    }

    /**
     * Get exitCommand
     */
    public Command getExitCommand()
    {
        return exitCommand;
    }

    /**
     * Get helpCommand
     */
    public Command getHelpCommand()
    {
        return helpCommand;
    }

    /**
     * Get key
     */
    public String getKey(Displayable disp)
    {
        // The displayable must be an InputSource, or the cast throws ClassCastException.
        return ((InputSource)disp).getInputText();
    }

    /**
     * Show an alert
     */
    public void showAlert(String title, String message,  int timeout,
                            Image image)
    {
        // The image may be null; the alert lasts timeout milliseconds and is shown through
        // Navigator.
        Alert alert = null;
        alert = new Alert(title);
        alert.setImage(image);
        alert.setString(message);
        alert.setTimeout(timeout);
        Navigator.show(alert);
    }
}
