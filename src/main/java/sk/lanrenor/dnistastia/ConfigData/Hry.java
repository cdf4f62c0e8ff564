/*
 * Holds per-game display texts from the config: stake text, jackpot text and an extra-jackpot flag
 * for four lotteries, and only stake text for Keno 10.
 */
package sk.lanrenor.dnistastia.ConfigData;

public class Hry {
	public String loto_vklad;
	public String loto_jackpot;
	public boolean loto_jackpot_extra;

	public String em_vklad;
	public String em_jackpot;
	public boolean em_jackpot_extra;

	public String ej_vklad;
	public String ej_jackpot;
	public boolean ej_jackpot_extra;

	public String keno10_vklad;

	public String loto5z35_vklad;
	public String loto5z35_jackpot;
	public boolean loto5z35_jackpot_extra;
}
