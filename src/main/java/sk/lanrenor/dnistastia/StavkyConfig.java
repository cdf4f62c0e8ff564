/*
 * Fixed integer codes 1 to 7, one per named game type, each distinct so codes compare directly
 * with ==.
 */
package sk.lanrenor.dnistastia;

public class StavkyConfig {
    public static final int LOTO = 1;
    public static final int EM = 2;
    public static final int KENO10 = 3;
    public static final int LOTO535 = 4;
    public static final int EJ = 5;
    public static final int KS = 6;
    public static final int SMSZREB = 7;
}
