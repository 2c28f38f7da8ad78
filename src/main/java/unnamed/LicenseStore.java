package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The licence record (registration code, key, install and last-use times, flags), kept in RMS
 * through PropertyStore. Times are decimal strings of milliseconds.
 */
public class LicenseStore extends PropertyStore {
	/**
	 * 86,400,000 ms; TRIAL is then 2,592,000,000 ms, which needs long arithmetic.
	 */
	public static final long DAY = 24L * 60 * 60 * 1000;
	/** Length of the free trial. */
	public static final long TRIAL = 30 * DAY;
	/** The days-left notice shows in the last part of the trial. */
	public static final long WARNING = 5 * DAY;

	public LicenseStore() {
		super("license");
	}

	/** The constructor has loaded the store already. */
	public void open() {
	}

	/** PropertyStore reopens the record store on each save, so nothing to release. */
	public void close() {
	}

	public LicenseStore getRecord() {
		return this;
	}

	public void save() {
		try {
			saveProperties();
		} catch (StoreException e) {
			e.printStackTrace();
		}
	}

	public boolean isActivated() {
		// Only the exact string "true" counts; an absent property means not activated.
		return "true".equals(getProperty("activated"));
	}

	public void setActivated(boolean activated) {
		setBooleanProperty("activated", activated);
	}

	public boolean isFirstRun() {
		// An absent property counts as the first run; only "false" ends it.
		return !"false".equals(getProperty("firstRun"));
	}

	public void setFirstRun(boolean firstRun) {
		setBooleanProperty("firstRun", firstRun);
	}

	public String getLastUsed() {
		return getProperty("lastUsed");
	}

	public void setLastUsed(String time) {
		setProperty("lastUsed", time);
	}

	public String getInstallTime() {
		return getProperty("installTime");
	}

	public void setInstallTime(String time) {
		setProperty("installTime", time);
	}

	/** The registration code shown to the user. */
	public String getStoredKey() {
		return getProperty("code");
	}

	public void setStoredKey(String code) {
		setProperty("code", code);
	}

	/** The activation key that matches the registration code. */
	public String getKey() {
		return getProperty("key");
	}

	public void setKey(String key) {
		setProperty("key", key);
	}

	/** False when the clock now reads earlier than the last use. */
	public boolean isClockValid(long lastUsed) {
		return System.currentTimeMillis() >= lastUsed;
	}

	public boolean isTrialExpired(long installTime) {
		// With a clock set back before installTime the difference is negative and the trial does
		// not count as expired.
		return System.currentTimeMillis() - installTime >= TRIAL;
	}

	public boolean isTrialEnding(long installTime) {
		// Also true after expiry, since the time left is then negative.
		return installTime + TRIAL - System.currentTimeMillis() <= WARNING;
	}

	public String getDaysLeftMessage(long installTime) {
		long left = installTime + TRIAL - System.currentTimeMillis();
		// Rounds up: 1 ms left shows 1, exactly 2 days left shows 2.
		return String.valueOf((left + DAY - 1) / DAY) + StringTable.get(7);
	}

	/** Digits only, so that it can be typed into the numeric key field. */
	public String generateKey(String code, String serialPrefix) {
		String s = serialPrefix + code;
		long h = 0;
		for (int i = 0; i < s.length(); i++) {
			// The modulo keeps h below 100,000,000, so h * 31 plus a char cannot overflow and the
			// key has at most 8 digits; leading zeros are dropped, so it can be shorter.
			h = (h * 31 + s.charAt(i)) % 100000000L;
		}
		return String.valueOf(h);
	}

	public String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** No image is shipped for the activation alerts. */
	public Image getImage(int index) {
		return null;
	}
}
