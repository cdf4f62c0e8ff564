/*
 * Describes one betting offer: sport, names, three odds and a validity window. isValid checks that
 * the current time lies strictly inside PlatiOd..PlatiDo.
 */
package sk.lanrenor.dnistastia.ConfigData;

import java.util.Date;

public class Kurzovka {
	public String Sport;
	public String Nazov;
	public String Oznacenie;
	public float Stavka1;
	public float Stavka2;
	public float StavkaX;
	public Date PlatiOd;
	public Date PlatiDo;
	public String Kategoria;

	public boolean isValid() {
		Date dt = new Date();

		// Both bounds are exclusive, so a time exactly equal to PlatiOd or PlatiDo counts as not
		// valid.
		if (dt.after(PlatiOd) && dt.before(PlatiDo)) {
			return true;
		}

		return false;
	}
}
