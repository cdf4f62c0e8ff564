/*
 * Holds one static IkurzChanged listener that ViewKurzItem calls after every bet click.
 */
package sk.lanrenor.dnistastia;

class Utils {
    public static IkurzChanged notifier;

    public Utils() {
    }
}
