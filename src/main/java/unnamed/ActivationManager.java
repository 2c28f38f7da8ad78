package unnamed;

import com.zesium.comp4me.DocumentMidlet;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class ActivationManager implements CommandHandler {

	private DocumentMidlet midlet;
	private boolean blocked = false;
	private boolean needsRefresh = false;
	private boolean activated = false;
	private boolean licensed = false;
	private Displayable pendingScreen = null;
	private Displayable returnScreen = null;
	private ScreenFactory screens = null;
	private LicenseStore store = null;
	private static ActivationManager instance = null;

	public ActivationManager(DocumentMidlet midlet) {
		this.midlet = midlet;
		instance = this;
	}
	
	public void start() {
		// activation dates are recorded in the persistent store
		store = new LicenseStore();
		store.open();
		
		// if it's already activated, check nothing else
		if (store.getRecord().isActivated()) {
			licensed = true;
			activated = true;
			return;
		}
		
		// create screens
		screens = new ScreenFactory(this);

		// if the unique app Id is empty, this is a fresh firsttime installation
		if (store.getRecord().isFirstRun()) {
			// A first run stores its key and timestamps and is licensed at once, with no screen
			// shown.
			storeNewActivation();
			licensed = true;
			return;
		}
		
		// get the last used time 
		long now=Long.parseLong(store.getRecord().getLastUsed());
		// check it hasn't changed, if so set the blocked flag
		if (!store.isClockValid(now)) {
			// the blocked flag shouldn't be cleared until the activation process is completed successfully.
			blocked = true;
			// While blocked, onPause skips saving the last-used time, so the old timestamp stays
			// in the store until activation succeeds.
			needsRefresh = true;
			// move to the activation process
			Displayable activationScreen = screens.createActivationScreen("0093030",store.getRecord().getStoredKey());
			midlet.showScreen(activationScreen);
		}
		else {
			// time is right, so get the install timestamp
			long installTime=Long.parseLong(store.getRecord().getInstallTime());
			// have we gone over the free evaluation limit?
			if (store.isTrialExpired(installTime)) {
				needsRefresh = true;
				// update the persistence store
				store.getRecord().setLastUsed(String.valueOf(System.currentTimeMillis()));
				store.getRecord().save();
				// transition to the activation screen
				Displayable activationScreen = screens.createActivationScreen("0093030",store.getRecord().getStoredKey());
				midlet.showScreen(activationScreen);
			}
			else 
				// otherwise check whether the user should be told how many days are left
				if (store.isTrialEnding(installTime)) {
					// update the persistence store
					store.getRecord().setLastUsed(String.valueOf(System.currentTimeMillis()));
					store.getRecord().save();
					needsRefresh = true;
					Displayable daysLeftAlert=screens.createInfoScreen(store.getDaysLeftMessage(installTime),"0093030",store.getRecord().getStoredKey());
					midlet.showScreen(daysLeftAlert);
				}
				else {
					// update the persistence store
					store.getRecord().setLastUsed(String.valueOf(System.currentTimeMillis()));
					store.getRecord().save();
					licensed = true;
				}
		}
	}

	public void handleCommand(Command command, Displayable screen) {
		if (command instanceof ScreenCommand &&
			"ActivationScreen".equals(((ScreenCommand) command).getName())) {
			verifyActivation(screen);
		}
		else if (command instanceof ScreenCommand &&
			"ByAppScreen".equals(((ScreenCommand) command).getName())) {
			allowAccess();
		}
		else if (command == screens.getHelpCommand()) {
			// Kept so that Back from the help screen returns here.
			returnScreen = screen;
			showHelpScreen();
		}
		else if (command.getCommandType() == Command.BACK) {
			returnToPrevious();
		}
		else if (command == screens.getExitCommand()) {
			exit();
		}
	}

	public boolean isLicensed() {
		return licensed;
	}

	public synchronized void showPendingScreen() {
		if (pendingScreen != null) {
			midlet.showScreen(pendingScreen);
			pendingScreen = null;
		}
		else {
			// When there is no pending screen, the main screen is shown once after an activation
			// or info screen, then the flag is cleared.
			if (needsRefresh && midlet instanceof ScreenNavigator) {
				((ScreenNavigator) midlet).showMainScreen();
				needsRefresh = false;
			}
		}
	}

	public void setPendingScreen(Displayable pendingScreen) {
		this.pendingScreen = pendingScreen;
		// If not yet licensed, the screen waits until verifyActivation or allowAccess shows it.
		if (licensed) {
			// if it's already been declared authorized,
			// we just show the pending screen
			showPendingScreen();
		}
	}

	public void onPause() {
		if (!blocked) {
			// update the persistence store
			store.getRecord().setLastUsed(String.valueOf(System.currentTimeMillis()));
			store.getRecord().save();
		}
		// Disconnect from the resource
		if (store != null) {
			store.close();
		}
	}

	/**
	 * The generated code is kept as the stored key, and the key derived from it is what
	 * verifyActivation compares against the user's entry.
	 */
	private void storeNewActivation() {
		String code = generateCode();
		store.getRecord().setStoredKey(code);
		String key=store.generateKey(code,"0093030");
		store.getRecord().setKey(key);
		store.getRecord().setFirstRun(false);
		// store it in persistence
		store.getRecord().setInstallTime(store.getTimestamp());
		store.getRecord().setLastUsed(String.valueOf(System.currentTimeMillis()));
		store.getRecord().save();
	}

	private void verifyActivation(Displayable screen) {
		String key = screens.getKey(screen);
		// An empty entry leaves the activation screen up and shows no alert.
		if ("".equals(key)) {
			licensed = false;
			return;
		}
		else {
			if (key.equals(store.getRecord().getKey())) {
				// if activation is valid, update persistence
				store.getRecord().setActivated(true);
				store.getRecord().save();
				licensed = true;
				activated = true;
				screens.showAlert(StringTable.get(45), StringTable.get(82), 2000, store.getImage(0));
				showPendingScreen();
			}
			else {
				licensed = false;
				screens.showAlert(StringTable.get(45), StringTable.get(128), 2000, store.getImage(0));
			}
		}
	}

	private void allowAccess() {
		licensed = true;
		showPendingScreen();
	}

	public void showHelpScreen() {
		Displayable infoScreen = screens.createInfoScreen(
			StringTable.get(45), getHelpText(), "");
		midlet.showScreen(infoScreen);
	}

	private void returnToPrevious() {
		// With no saved screen, Back acts as continuing into the app.
		if (returnScreen == null) { allowAccess(); return; }
		midlet.showScreen(returnScreen);
		returnScreen = null;
	}

	/**
	 * Always returns six characters: up to four hex digits of a random int, padded with '0', then
	 * "17". For example, a value of 0x1a gives "1a", then "1a00", then "1a0017".
	 */
	private String generateCode() {
		String code = Integer.toHexString(new Random().nextInt());
		if (code.length() > 4) {
			code = code.substring(0, 4);
		}
		while (code.length() < 4) {
			int digit = 0;
			code = code.concat(String.valueOf(digit));
			digit++;
		}
		return code.concat("17");
	}

	private void exit() {
		midlet.notifyDestroyed();
	}

	public static ActivationManager getInstance() {
		return instance;
	}

	public String getHelpText() {
		return StringTable.get(61);
	}
	
	public String getStoredKey() {
		return store.getRecord().getStoredKey();
	}

	public boolean isActivated() {
		return activated;
	}

}
