/*
 * Holds the home screen texts: a button label, the button's link and a slogan, all as plain
 * strings.
 */
package sk.lanrenor.dnistastia.ConfigData;

public class Home {
	public String home_button_value;
	public String home_button_link;
	public String home_slogan;
}
