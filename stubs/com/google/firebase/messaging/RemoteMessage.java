/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage. Firebase is served, but it needs Google
 * Play services on the device, Google's servers and the maker's project settings, none of which
 * can be had here: this plain stand-in holds what a push carries, its notification part (title,
 * body, click action) and its data pairs.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Notification mNotification;
    private final Map<String, String> mData;

    /**
     * A message with the given notification part (null for a data-only message) and data pairs.
     */
    public RemoteMessage(Notification notification, Map<String, String> data) {
        mNotification = notification;
        mData = data;
    }

    /**
     * Returns the notification part, or null for a data-only message.
     */
    public Notification getNotification() {
        return mNotification;
    }

    public Map<String, String> getData() {
        return mData;
    }

    /**
     * The notification part of a push message.
     */
    public static class Notification {

        private final String mTitle;
        private final String mBody;
        private final String mClickAction;

        public Notification(String title, String body, String clickAction) {
            mTitle = title;
            mBody = body;
            mClickAction = clickAction;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }

        /**
         * The intent action to open when the notification is tapped.
         */
        public String getClickAction() {
            return mClickAction;
        }
    }
}
