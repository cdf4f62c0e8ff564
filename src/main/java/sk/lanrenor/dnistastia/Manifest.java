/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package sk.lanrenor.dnistastia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="sk.lanrenor.dnistastia.permission.C2D_MESSAGE";
    }
}
