/*
 * Stand-in for Firebase's push message, read from the push intent's extras: "from", the
 * "gcm.notification.*" keys as its notification, and the other keys as its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Firebase, whose Notification also has getTitle(), this Notification keeps only the body,
 * so a push with a title alone yields a Notification whose body is null.
 */
public class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    RemoteMessage(Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        mFrom = bundle.getString("from");
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                mData.put(key, String.valueOf(bundle.get(key)));
            }
        }
        String body = bundle.getString("gcm.notification.body");
        mNotification = body == null && bundle.getString("gcm.notification.title") == null
                ? null : new Notification(body);
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
