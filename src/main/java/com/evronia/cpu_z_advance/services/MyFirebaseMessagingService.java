/*
 * Turns incoming push messages into a tappable system notification, and stores the device's
 * messaging token in the realtime database. onMessageReceived builds the notification from the
 * message's notification payload and asks buildIntent which screen a tap should open, based on the
 * type entry in the message's data map. When an image URL is present, onMessageReceived fetches
 * the image through downloadBitmap on the calling thread before posting. Every notification is
 * posted under id 1234, so each new one replaces the last; NotificationReceiver cancels that same
 * id. onNewToken writes the token only while a user is signed in.
 */
package com.evronia.cpu_z_advance.services;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.evronia.cpu_z_advance.MainActivity;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.AnswersActivity;
import com.evronia.cpu_z_advance.activity.Discussion;
import com.evronia.cpu_z_advance.activity.NotifyActivity;
import com.evronia.cpu_z_advance.activity.ProfileActivity;
import com.evronia.cpu_z_advance.activity.ViewArticle;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {

        // The type is read here only to choose the notification group; buildIntent reads the same
        // entry again itself.
        String notification_type = message.getData().get(getString(R.string.notification_cod));

        // Nothing is shown when getNotification() returns null.
        if (message.getNotification() != null) {
            PendingIntent pendingIntent;

            // addNextIntentWithParentStack puts the target activity's declared parent activities
            // beneath it, so pressing back from the opened screen walks up through them instead of
            // leaving the app.
            TaskStackBuilder tsb = TaskStackBuilder.create(this);
            tsb.addNextIntentWithParentStack(buildIntent(message));
            tsb.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Every message uses request code 0, so FLAG_UPDATE_CURRENT overwrites any earlier
                // pending intent's extras with this message's target.
                pendingIntent = tsb.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = tsb.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            // setAutoCancel removes the notification once it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "news")
                    .setSmallIcon(R.drawable.ic_baseline_notifications_none_24)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setContentTitle(message.getNotification().getTitle())
                    .setContentText(message.getNotification().getBody())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent).setSound(null)
                    .setAutoCancel(true);

            // A null type gives no group, and the discussion answer type stays ungrouped. Any
            // other type becomes the group key, so two news pushes with the same type share one
            // group.
            if (notification_type != null) {
                if (!notification_type.equalsIgnoreCase(getString(R.string.discussion_answer))) {
                    builder.setGroup(message.getData().get(getString(R.string.notification_cod)));
                }
            }
            if (message.getNotification().getImageUrl() != null) {
                // If the download fails, downloadBitmap returns null, and that null is passed to
                // both the big-picture style and the large icon.
                Bitmap bitmap = downloadBitmap(message.getNotification().getImageUrl().toString());
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap));
                builder.setLargeIcon(bitmap);
            }

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            // Without the POST_NOTIFICATIONS grant the built notification is silently dropped. The
            // fixed id means each new message replaces the one shown before.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(1234, builder.build());
            }
        }
    }

    /**
     * Picks the activity to launch, defaulting to MainActivity in a new, cleared task. The checks
     * run in order, and the first matching type that also has its required entry returns a filled
     * intent. If a matched type lacks that entry (question key for discussion and answers, data
     * for news, user id for follower), the intent has already been switched to that type's
     * activity. Unless a later check also matches, that bare intent with no extras is returned at
     * the end.
     */
    private Intent buildIntent(@NonNull RemoteMessage message) {
        String notification_type = message.getData().get(getString(R.string.notification_cod));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Both conditions must hold. A message without the key entry opens MainActivity even when
        // its type is known.
        if (message.getData().containsKey(getString(R.string.key)) && notification_type != null) {

            if (notification_type.equalsIgnoreCase(getString(R.string.discussion))) {
                intent = new Intent(this, Discussion.class);

                if (message.getData().containsKey(getString(R.string.question_key))) {
                    // Key gets the message's key, data carries the question key, position is 0,
                    // and from and activity_name both name the discussion screen.
                    intent.putExtra(getString(R.string.key), message.getData().get(getString(R.string.key)));
                    intent.putExtra(getString(R.string.data), message.getData().get(getString(R.string.question_key)));
                    intent.putExtra(getString(R.string.position), 0);
                    intent.putExtra(getString(R.string.from), getString(R.string.activity_discussion));
                    intent.putExtra(getString(R.string.activity_name), getString(R.string.activity_discussion));
                    return intent;
                }
            }

            if (notification_type.equalsIgnoreCase(getString(R.string.discussion_answer))) {
                intent = new Intent(this, AnswersActivity.class);

                if (message.getData().containsKey(getString(R.string.question_key))) {
                    // Same extras as the discussion case, but from and activity_name name the
                    // answers screen.
                    intent.putExtra(getString(R.string.key), message.getData().get(getString(R.string.key)));
                    intent.putExtra(getString(R.string.data), message.getData().get(getString(R.string.question_key)));
                    intent.putExtra(getString(R.string.position), 0);
                    intent.putExtra(getString(R.string.from), getString(R.string.activity_answers));
                    intent.putExtra(getString(R.string.activity_name), getString(R.string.activity_answers));
                    return intent;
                }
            }

            // Both the new-news and daily-news types open ViewArticle, and only when the data
            // entry is present.
            if (notification_type.equalsIgnoreCase(getString(R.string.new_news)) || notification_type.equalsIgnoreCase(getString(R.string.daily_news))) {
                intent = new Intent(this, ViewArticle.class);

                if (message.getData().containsKey(getString(R.string.data))) {
                    intent.putExtra(getString(R.string.publisher_id), message.getData().get(getString(R.string.publisher_id)));
                    intent.putExtra(getString(R.string.data), message.getData().get(getString(R.string.data)));
                    // The notification_cod extra is filled from the higuys_key entry, not from the
                    // message's type.
                    intent.putExtra(getString(R.string.notification_cod), message.getData().get(getString(R.string.higuys_key)));
                    intent.putExtra(getString(R.string.publisher), message.getData().get(getString(R.string.publisher)));
                    intent.putExtra(getString(R.string.type), message.getData().get(getString(R.string.type)));
                    intent.putExtra(getString(R.string.title), message.getData().get(getString(R.string.title)));
                    intent.putExtra(getString(R.string.image), message.getData().get("image"));

                    if (message.getData().containsKey("tags")) {
                        String tagsText = message.getData().get("tags");
                        // The split is on plain commas with no trimming: "a, b" gives ["a", " b"],
                        // and trailing empty pieces are dropped. requireNonNull throws if the tags
                        // key maps to null.
                        String[] tagArray = Objects.requireNonNull(tagsText).split(",");
                        ArrayList<String> tags = new ArrayList<>(Arrays.asList(tagArray));
                        intent.putStringArrayListExtra("tags", tags);
                    }
                    return intent;
                }
            }

            // The highlight type needs no further entry, so absent data entries become null
            // extras. The type extra holds the resource string itself.
            if (notification_type.equalsIgnoreCase(getString(R.string.highlight))) {
                intent = new Intent(this, NotifyActivity.class);
                intent.putExtra(getString(R.string.data), message.getData().get(getString(R.string.like_data_path)));
                intent.putExtra(getString(R.string.from), message.getData().get(getString(R.string.comment_data)));
                intent.putExtra(getString(R.string.type), getString(R.string.type));
                intent.putExtra(getString(R.string.publisher_id), message.getData().get(getString(R.string.publisher_id)));
                return intent;
            }

            if (notification_type.equalsIgnoreCase(getString(R.string.review))) {
                // Rebuilds the default MainActivity intent with the clear-task flags and the
                // review marker under key.
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(getString(R.string.key), getString(R.string.review));
                return intent;
            }

            if (notification_type.equalsIgnoreCase(getString(R.string.reminder))) {
                // This fresh intent carries only SINGLE_TOP, without the default's new-task and
                // clear-task flags.
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(getString(R.string.key), getString(R.string.reminder));
                return intent;
            }

            if (notification_type.equalsIgnoreCase(getString(R.string.root))) {
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Unlike review and reminder, the root marker goes under the notification_cod
                // extra rather than key.
                intent.putExtra(getString(R.string.notification_cod), getString(R.string.root));
                return intent;
            }

            if (notification_type.equalsIgnoreCase(getString(R.string.follower))) {
                intent = new Intent(this, ProfileActivity.class);

                // A follower message without user_id opens ProfileActivity with no user.
                if (message.getData().containsKey(getString(R.string.user_id))) {
                    String key = message.getData().get(getString(R.string.user_id));

                    intent.putExtra(getString(R.string.intent_uuid), key);
                    return intent;
                }
            }
        }
        // Reached for the default case, for an unknown type, and for a matched type whose required
        // entry is missing.
        return intent;
    }

    // Stores the given token under the signed-in user's status node.
    @Override
    public void onNewToken(@NonNull String token) {
        DatabaseReference deviceRef = FirebaseDatabase.getInstance().getReference();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            // The path is users/<uid>/<status>/<fcm>. With nobody signed in the token is dropped,
            // and nothing here stores it later.
            deviceRef.child(getString(R.string.users)).child(user.getUid()).child(getString(R.string.status)).child(getString(R.string.fcm)).setValue(token);
        }
    }

    /**
     * Opens a URL connection, decodes the response body, and returns the bitmap. Any exception is
     * logged and yields null, and BitmapFactory also returns null for a body that is not an image.
     * The stream is closed by try-with-resources and the connection disconnected on every path.
     * The call blocks until the download finishes.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();

            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}
