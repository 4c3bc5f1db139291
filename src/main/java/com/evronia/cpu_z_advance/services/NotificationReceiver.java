/*
 * Handles broadcasts for the push notification. Every broadcast first dismisses id 1234, the id
 * MyFirebaseMessagingService posts under. OFF_ACTION unsubscribes from the new-news, daily-news
 * and review topics, and NO_ACTION opens the settings screen.
 */
package com.evronia.cpu_z_advance.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.SettingsActivity2;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat.from(context).cancel(null, 1234);
        String action = intent.getAction();

        if ("OFF_ACTION".equals(action)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.new_news));
            FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.daily_news));
            FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.review));
        } else if ("NO_ACTION".equals(action)) {
            Intent i = new Intent(context, SettingsActivity2.class);
            // A receiver's context is not an activity, so NEW_TASK is needed to start one.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
