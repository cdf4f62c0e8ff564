package sk.lanrenor.dnistastia;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application; it holds the one analytics tracker that the screens report to.
 */
public class DniStastiaApplication extends Application {
    private Tracker mTracker;

    /**
     * The tracker is made on first use and kept for the life of the process.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
