/*
 * Root of the parsed config: an int android_version, home screen texts, per-game texts and an
 * array of betting offers.
 */
package sk.lanrenor.dnistastia.ConfigData;

public class ConfigData {
	public int android_version;
	public Home home;
	public Hry hry;
	public Kurzovka[] kurzovky;
}
