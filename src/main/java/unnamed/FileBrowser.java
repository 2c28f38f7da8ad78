/*
 * Presents the device file system as an implicit MIDP selection list: the shown folder is rootPath
 * followed by the folder names pushed on pathStack, and refresh rebuilds the list from that path,
 * listing file-system roots when the path is empty. Choosing an entry starts run on a new thread,
 * which either pushes a folder and refreshes or passes the folder's true path and the file name to
 * the first accepting FileHandler. Displayed phone memory and memory card labels are mapped to
 * real paths from system properties before a FileConnection is opened. When commands are enabled,
 * commands on this list and on the activation and info screens it builds are handled in
 * commandAction.
 */
package unnamed;

import java.io.IOException;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * A component that allows for simple browsing of the
 * file system.
 */
public class FileBrowser extends List
    implements CommandListener, Runnable {


    /**
     * Label shown for the phone memory root; getTruePath swaps it for the real path from a system
     * property.
     */
    private String efsPath = StringTable.get(73);
    /**
     * Label shown for the memory card root; getTruePath and isMmcPath swap it for the path in the
     * contents.mmc.miscellaneous system property.
     */
    private String mmcPath = StringTable.get(112);
    private static final Log log = Log.forClass(FileBrowser.class);
        /** Root path of URL to open */
    private String rootPath = null;

    /** Current path of URL to open */
    private Stack pathStack = null;

    /** File handlers */
    private FileHandler[] handlers = null;

    /** Indicates if we are at the top level. */
    private  boolean atTopLevel = true;

    /** File icon */
    private  Image fileIcon = null;

    /** Root icon */
    private  Image rootIcon = null;

    /** Folder icon */
    private  Image folderIcon = null;

    /** Select command */
    private Command selectCommand = null;

    /** Open command */
    private Command openCommand = null;

    /** Help command */
    private Command helpCommand = null;

    /** About command */
    private Command aboutCommand = null;

    /** Exit command */
    private Command exitCommand = null;

    /** Up command */
    private Command upCommand = null;

    /** Properties command */
    private Command propertiesCommand = null;

    /** Activate command */
    private Command activateCommand = null;

    /** Enable commands flag */
    private boolean commandsEnabled = true;

    /** The help browser */
    public HelpBrowser helpBrowser = null;

    /** Parent enabled flag */
    private boolean parentEnabled = false;

    /** Drive Icon image */
    public static Image driveImage = null;

    /** MMC card image */
    public static Image mmcImage = null;

    /** MMC not found image */
    public static Image noMmcImage = null;

    /**
     * Mirrors whether pathStack is empty; it is kept by hand in enterFolder, goUp and goToRoot,
     * and refresh reads it to decide whether the up and properties commands are shown.
     */
    public boolean stackEmpty = true;
    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    public FileBrowser(String title,
                       String root,
                       FileHandler[] handlers,
                       boolean commandsEnabled) {

        // implicit selection list
        super(title, Choice.IMPLICIT);
         System.out.println("title:"+title +"/n" + "path " + root);
        // The three icons are static, so they are loaded once and shared by every browser; a
        // failed load prints the trace and leaves the field null, so the next construction tries
        // again.
        if(driveImage == null){
              System.out.println("driveImage = null");
              try{
               // Load the image
               //
                driveImage = Image.createImage("/driveicon.png");
                System.out.println("driveImage "+ driveImage);
          }
          catch(IOException e){
              e.printStackTrace();
          }
      }
      if(mmcImage == null){
            System.out.println("mmcImage = null");
              try{
               // Load the image
               //
                mmcImage = Image.createImage("/mmccardicon.png");
                System.out.println("mmcImage "+ mmcImage);
          }
          catch(IOException e){
              e.printStackTrace();
          }
      }
      if(noMmcImage == null){
            System.out.println("mmcCardImage = null");
              try{
               // Load the image
               //
                noMmcImage = Image.createImage("/no_mmccard_icon.png");
                System.out.println("mmcCardImage "+ noMmcImage);
          }
          catch(IOException e){
              e.printStackTrace();
          }
      }

        log.info("FileList Total Memory:" + Runtime.getRuntime().totalMemory() );
        log.info("FileList Free Memory:" + Runtime.getRuntime().freeMemory() );

        // Create the stack that holds the path
        pathStack = new Stack();

        // Set the root of the tree
        rootPath = root;
        System.out.println("root "+rootPath);
        // Normalise the root so folder names can be appended directly: null becomes "", "docs"
        // becomes "docs/", and "" stays empty so the top level lists file-system roots.
        if(rootPath == null){
			rootPath = "";
		}
		else if(rootPath.length() != 0 && !rootPath.endsWith("/"))
		{
			rootPath += "/";
		}
        System.out.println("root1 "+rootPath);

        // If handlers is not null, then set them.
        // If this parameter is null, then all files
        // will be displayed.
        this.handlers = handlers;

        // generate commands
        this.commandsEnabled = commandsEnabled;

        // With commands disabled none of the command fields are created and no listener is set, so
        // no command on this list reaches commandAction.
        if (commandsEnabled)
        {
            // Select command
            selectCommand =
                new Command(StringTable.get(15), null,
                    Command.ITEM, 10);

            helpCommand =
                new Command(StringTable.get(84), Command.ITEM, 75);

            // The properties and up commands are created here but only added by refresh, once the
            // browser is below the top level.
            propertiesCommand =
                new Command(StringTable.get(54), Command.ITEM, 70);

            // About command
            aboutCommand =
                new Command(StringTable.get(10), Command.ITEM, 80);

            upCommand =
                new Command(StringTable.get(153), Command.BACK, 90);

            exitCommand =
                new Command(StringTable.get(119), Command.EXIT, 100);

            // Making it the select command means choosing a list item fires commandAction with
            // selectCommand.
            setSelectCommand(selectCommand);

            addCommand(exitCommand);
            addCommand(helpCommand);
            addCommand(aboutCommand);

            // The activate command is offered only while ActivationManager reports no activation;
            // commandAction removes it again after a successful activation.
            if (!ActivationManager.getInstance().isActivated())
            {
                activateCommand =
                    new Command(StringTable.get(9), Command.ITEM, 95);
                addCommand(activateCommand);
            }

            setCommandListener(this);
        }
    }

    /**
     * Rebuilds the list for the current folder; enterFolder and goUp call it after changing
     * pathStack, while goToRoot does not, so its callers must refresh themselves.
     */
    public void refresh() {

        // is our current root still valid?
        if(this.isMmcPath(this.getCurrentFolder()))
        {
            // If the shown folder lies on the memory card and no file-system root contains the
            // card path any more, fall back to the top level and tell the user before listing.
            if(!this.hasMmcRoot())
            {
                goToRoot();
                this.showMmcAlert();

            }
        }

        // Clear the list
        deleteAll();

        String url = getCurrentFolder();

        // addCommand ignores a command already present, so up can be added on each refresh;
        // parentEnabled makes properties change only on the transition between the top level and a
        // subfolder.
        if (!stackEmpty)
        {
            System.out.println("stack is not empty");
            if (!parentEnabled)
            {
                addCommand(propertiesCommand);
            }
            parentEnabled = true;
            addCommand(upCommand);
        }
        else
        {
            System.out.println("stack is empty");
            if (parentEnabled)
            {
                removeCommand(propertiesCommand);
            }
            parentEnabled = false;
            removeCommand(upCommand);
        }

        // An empty path means the top of the tree: list every root the FileSystemRegistry reports,
        // with the root icon.
        if(url.equals("")){
            Enumeration eRoot = FileSystemRegistry.listRoots();
            String root = null;
            while(eRoot.hasMoreElements())
            {
                root = (String) eRoot.nextElement();
                append(root, rootIcon);
            }
        }
        else{
                String parent = url;

                FileConnection fconn = null;
                try{
                    System.out.println("populate:url:"+parent);
                      // The file URL is built from the true path, so a folder shown under the
                      // memory label opens at the real location.
                      fconn = (FileConnection) Connector.open("file:///" + this.getTruePath(parent));
                         if(!fconn.exists())
                      {
                        System.out.println("populate: fconn does not exist!");
                        log.warn("File '" + parent + "' does not exists.");
                        // A missing folder leaves the list empty; the finally block still closes
                        // the connection.
                        return;
                      }
                        // Only folders are listed; if the path names a file the list stays empty.
                        if(fconn.isDirectory())
                         {
                             System.out.println("populate: fconn does exist!");
                                Enumeration list = null;
                                // The second argument excludes hidden entries; folder entries end
                                // with a slash, which is how folders are told apart below.
                                list =  fconn.list("*", false);
                                String item = null;
                                while(list.hasMoreElements())
                                {
                                        item = (String) list.nextElement();
                                        {
                                             // If no handlers were specified, then return all files.
                                          if(handlers == null){
                                              // If this is a folder, display a different icon.
                                              if(item.endsWith("/"))
                                              {
                                                  append(item, folderIcon);

                                              }
                                              else
                                              {
                                                 append(item,fileIcon);
                                               }
                                          }
                                          // There were handlers specified.
                                          else
                                          {
                                             // With handlers, folders are always shown, but a file
                                             // appears only if some handler accepts it, with the
                                             // first accepting handler's icon; unmatched files are
                                             // left out.
                                             if(item.endsWith("/")){
                                              append(item, folderIcon);
                                             }
                                           else
                                           {
                                               // Iterate through the list of file types, and look for one that
                                               // is a match.
                                              for(int i = 0; i < handlers.length; i++)
                                              {
                                                    System.out.println("handlers1"+ handlers.length);
                                                  // When a match has been found, then display the image.
                                                  if(handlers[i].accepts(item))
                                                  {
                                                       System.out.println("handlers2");
                                                        append(item, handlers[i].getIcon());
                                                        // Stopping here keeps a file from being appended
                                                        // once per accepting handler.
                                                        break;
                                                  }
                                              }
                                            }
                                          }
                                      }
                                }
                         }
                 }
                    catch(IOException ioe){
                      // An open or list failure is logged and reported with an alert; entries
                      // appended before the failure stay in the list.
                      log.error("Unable to open file connection. url: " + parent, ioe);
                      showUnableAlert();
                    }
                    finally{
                     // refresh declares no IOException, so a close failure has to be caught here;
                     // it is ignored.
                     try{
                     if(fconn != null){
                       fconn.close();
                       fconn = null;
                    }
                  }catch(IOException e){}
                }
         }
     }

    /**
     * Icons set here are used by the next refresh; a null icon shows entries as text only.
     */
    public void setRootIcon(Image ri){
        rootIcon = ri;
    }

    public void setFolderIcon(Image fi){
        folderIcon = fi;
    }

    public void setFileIcon(Image fi){
        fileIcon = fi;
    }



    /**
     * Handle actions in response to a command. This method is inherited
     * from the CommandListener interface.
     */
    public void commandAction(Command comm, Displayable disp) {

        // back key or up command
        if (comm.getCommandType() == Command.BACK)
        {
            // Every BACK command, including upCommand on the activation and info screens, is
            // handled here first: from those screens it returns to the previous screen, otherwise
            // it moves up one folder.
            if ((disp instanceof ActivationForm) ||
                (disp instanceof InfoScreen))
            {
                Navigator.back();
            }
            else
            {
                goUp();
            }
            return;
        }

        // The exit command runs a task that ends the application through the controller (the
        // MIDlet) and its ExitHandler interface.
        if (comm == exitCommand) {

            Navigator.runTask(new Task(disp) {
                public void execute() {
                    ((ExitHandler)Navigator.current()).exit();
                }
            });


        }
        else if (comm == helpCommand) {
            // Help on the activation form opens the activation info screen instead of the general
            // help.
            if (disp instanceof ActivationForm) {
                showInfoScreen();
            }
            else
            {
                // The help file is parsed on a separate thread so the event thread is not blocked.
                new HelpParser().start();
            }
        } else if ((comm == selectCommand)  || (comm == openCommand)) {
            // run does the folder listing or file handling on a new thread, off the thread that
            // delivers commands.
            new Thread(this).start();
        } else if (comm == aboutCommand) {

            Navigator.show(new AboutScreen());

        } else if (comm == propertiesCommand) {

            // get the current selection; an empty folder has none
            if (getSelectedIndex() < 0)
            {
                return;
            }
            String selectedName = getSelectedName();

            // not for folders
            if (selectedName.endsWith("/"))
            {
                // A folder gets a two-second warning instead; properties are only built for files.
                Navigator.showAlert("", StringTable.get(72), 2000,
                    AlertType.WARNING);
                return;
            }

            // show the properties screen
            PropertiesScreen propsScreen =
                new PropertiesScreen(
                    new PdfDocument(getTruePath(getCurrentFolder()),
                    selectedName, true));

            // The screen is shown first and filled in by build afterwards.
            Navigator.show(propsScreen);

            propsScreen.build();
        } else if (! ActivationManager.getInstance().isActivated() &&
            comm == activateCommand) {
            // The activation state is checked as well, so the activate command does nothing once
            // activation has succeeded.
            showActivationScreen();
        }
        else if ((comm instanceof ScreenCommand) &&
            ("ActivationScreen".equals(((ScreenCommand)comm).getTarget())))
        {
            // The OK command of the activation form lands here; ActivationManager handles it, and
            // only a successful activation removes the activate command and leaves the form.
            ActivationManager.getInstance().handleCommand(comm,disp);

            if (ActivationManager.getInstance().isActivated()) {
                removeCommand(activateCommand);
                Navigator.back();
            }
        }
    }


    /**
     * Enter a folder and refresh the list.
     *
     * @param aName Folder to enter.
     */
    public void enterFolder(String aName) {
        // Names come from the list and end with a slash, so getCurrentFolder can join them by
        // plain concatenation.
        pathStack.push(aName);
        stackEmpty = false;
        refresh();
    }

    /**
     *  Go back to the root
     */
    public void goToRoot(){
        // Clears the path without refreshing; a caller must call refresh to show the top level.
        pathStack.removeAllElements();
        stackEmpty = true;
    }

    /**
     * Go up one directory and refresh the list.
     */
    public void goUp() {
        // pop the top
        try
        {
            // On an empty stack pop throws EmptyStackException, which is caught, so going up at
            // the top level just refreshes the same list.
            pathStack.pop();
            if(pathStack.size() == 0)
            {
                stackEmpty = true;
            }
        }
        catch(EmptyStackException e){
            System.out.println("EmptyStackException!");
        }
        refresh();

    }

    /**
     * Get the current folder.
     */
    public String getCurrentFolder() {

        // Joins rootPath and the pushed names in push order; for example rootPath "" with "Phone/"
        // then "docs/" pushed gives "Phone/docs/".
        if (pathStack.empty())
        {
            return rootPath;
        }
        else {
            StringBuffer  path = new StringBuffer(rootPath);

            Enumeration e = pathStack.elements();
            while(e.hasMoreElements()){
                String value = (String)e.nextElement();
                path.append(value);
            }
            return path.toString();
        }
    }

    /**
     * Get the selected file name.
     */
    public String getSelectedName() {
        // Assumes an item is selected; getString throws IndexOutOfBoundsException for index -1,
        // which is why the properties branch checks the index first.
        return getString(getSelectedIndex());
    }

    /**
     * Find the appropriate handler.
     */
    public FileHandler findHandler(){
        // Returns the first handler, in array order, whose accepts matches the selected name, or
        // null when there are no handlers or none accepts it.
        if(handlers != null){
            String name = getSelectedName();
            for(int i = 0; i<handlers.length; i++){
                if(handlers[i].accepts(name))
                {
                    return handlers[i];
                }
            }
        }
        return null;
    }

    /**
     * Run when a selection is made.
     */
    public void run() {

        // Runs on the thread started by commandAction for the select and open commands.
        String fileName = getSelectedName();
        System.out.println();
        System.out.println("commandAction:filename:" + fileName);


        // if a folder {
        if (fileName.endsWith("/"))
        {
            System.out.println("cmSelect:endsWith:/");
            enterFolder(fileName);
        } else
        {
            System.out.println("cmSelect:else");
            // A file with no accepting handler is ignored; otherwise the handler gets the folder's
            // true path and the file name separately.
            FileHandler handler = findHandler();
            if(handler != null){
                System.out.println("Handler!= null");
                System.out.println("getCurrentFolder:"+ getCurrentFolder());
                System.out.println("getTruePath(getCurrentFoilder()):"+getTruePath(getCurrentFolder()));
                System.out.println("fileName: "+ fileName);
                handler.handle(getTruePath(getCurrentFolder()),fileName);
            }
        }

    }

    /**
     * Replaces fakePrefix, when it follows root in urlString and is followed
     * by dirChar or the end, with realPrefix; the root part is dropped.
     * Otherwise urlString is returned unchanged.
     */
    public static String replacePrefix(String urlString,
                                            String fakePrefix,
                                            String realPrefix,
                                            String root,
                                            char dirChar) {
        // Null text or prefixes leave the input as it is; this is also how a missing system
        // property in getTruePath leaves a path unmapped.
        if (urlString == null ||
            fakePrefix == null ||
            realPrefix == null) {
            return urlString;
        }

        int offset = 0;

        if (root != null) {
            offset = root.length();
        }

        // The fake prefix must start exactly where the root part ends; the root's characters
        // themselves are not compared.
        if (urlString.indexOf(fakePrefix, offset) == offset) {
            int index = offset + fakePrefix.length();

            // The prefix must end at a dirChar or at the end of the string, so with root "r/" and
            // fake prefix "card", "r/cards/x" is left unchanged.
            if (urlString.length() > index) {
                if (urlString.charAt(index) != dirChar) {
                    return urlString;
                }
            }

            String beginning = realPrefix;
            String end = urlString.substring(index);
            // The root part is dropped: with root "r/", fake prefix "card" and real prefix
            // "/mnt/sd", "r/card/x.pdf" gives index 6 and returns "/mnt/sd/x.pdf".
            urlString = beginning + end;
        }
        return urlString;
    }

    /**
     * Maps the shown phone memory and memory card names to their real paths.
     */
    private String getTruePath(String path) {
        // Tries the phone memory label first, then the memory card label; the first replacement
        // that changes the path wins, and a path matching neither is returned unchanged.
        if (path == null)
        {
            return null;
        }

        String newPath = replacePrefix(
            path,
            efsPath,
            System.getProperty("contents.efs.miscellaneous"),
            rootPath, '/');

        if (!path.equals(newPath))
        {
            return newPath;
        }

        newPath = replacePrefix(
            path,
            mmcPath,
            System.getProperty("contents.mmc.miscellaneous"),
            rootPath,'/');

        if (!path.equals(newPath))
        {
            return newPath;
        }

        return path;
     }

    private boolean hasMmcRoot()
    {
        // True if any registered root contains the memory card path from the system property.
        Enumeration e = FileSystemRegistry.listRoots();
        String root = null;
        while (e.hasMoreElements())
        {
            root = (String) e.nextElement();

            int index =root.indexOf(
                System.getProperty("contents.mmc.miscellaneous"));

            if (index >= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isMmcPath(String path)
    {
        // A path counts as on the memory card when mapping the card label changes it.
        String newPath = replacePrefix(
            path,
                mmcPath,
                System.getProperty("contents.mmc.miscellaneous"),
                rootPath, '/');

        if (!path.equals(newPath))
        {
                return true;
        }
        return false;
    }

    /**
     * Same title and text as showUnableAlert, but with the no-card image, shown for three seconds.
     */
    private void showMmcAlert() {
        Navigator.showAlert(StringTable.get(81),
        " " + StringTable.get(72),
        noMmcImage, 3000, AlertType.INFO);
    }

    private void showUnableAlert(){
          Navigator.showAlert(StringTable.get(81),
        " " + StringTable.get(72),
        3000, AlertType.INFO);
    }

    /**
     * Builds the activation form with a fixed code string and the stored key; its OK
     * ScreenCommand, up and help commands all come back to commandAction with the form as the
     * displayable.
     */
    private void showActivationScreen()
    {
        ActivationForm activationScreen =
            new ActivationForm(StringTable.get(45),
            "ActivationScreen",
            "0093030",
            ActivationManager.getInstance().getStoredKey());

        // add command to screen
        activationScreen.addCommand(new ScreenCommand(
            StringTable.get(41),
            Command.OK,
            1, "ActivationScreen"));
        // upCommand is a BACK command, so on this form commandAction returns to the previous
        // screen instead of going up a folder.
        activationScreen.addCommand(upCommand);
        activationScreen.addCommand(helpCommand);

        activationScreen.setCommandListener(this);

        Navigator.show(activationScreen);
    }

    private void showInfoScreen()
    {
        InfoScreen infoScreen =
            new InfoScreen(StringTable.get(90),
                StringTable.get(45),
                ActivationManager.getInstance().getHelpText(),
                "");

        // The up command lets commandAction's back branch leave the info screen.
        infoScreen.addCommand(upCommand);

        infoScreen.setCommandListener(this);

        Navigator.show(infoScreen);
    }

}
