/*
 * Foreground service that shows the live download and upload rate in an ongoing notification,
 * refreshed once a second by a Handler task. onStartCommand creates the channel, loads preferences
 * into MyApplication's static flags, and on the "start" action posts the notification and begins
 * the tick. Any other action on a non-null intent stops the service. Each tick calls
 * buildNotification, which turns TrafficStats counter deltas into rates and a running total,
 * formatted as bytes or bits per second depending on MyApplication.kbpsMode. The tick also counts
 * idle seconds and stops the service after 170 of them.
 */
package com.evronia.cpu_z_advance.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.SettingsActivity2;

import java.util.Locale;

public class Netspeed_Service extends Service {
    /**
     * Number of notifications built so far. Zero means no counter baseline exists yet, so the
     * first build shows a zero rate and resets the total.
     */
    private int tickCount = 0;
    private Context appContext;
    private final String channelId = "4538";
    private SharedPreferences.Editor editor;
    private PendingIntent settingsIntent, serviceIntent;
    /**
     * Counter snapshots from the previous tick, plus the running total of counted traffic since
     * the first tick.
     */
    private long lastRxBytes, lastTxBytes, totalBytes = 0;
    private Runnable tickTask;
    private Handler handler;
    /**
     * Small icon chosen for the current mode; buildNotification swaps it when the mode flips.
     */
    private int iconRes;
    /**
     * Mode seen at the last build, used to detect a switch between bytes and bits.
     */
    private boolean lastKbpsMode = false;
    /**
     * Consecutive ticks counted as idle; reset on every start.
     */
    private int idleSeconds;
    private boolean keepMonitor = false;

    public Netspeed_Service() {
    }

    /**
     * Picks the first 1024-based unit whose bound exceeds the value. For example, 1536 becomes
     * "1.5 KB", and 500 becomes "500.0 Byte" because formatNumber always prints one decimal.
     */
    private String formatBytes(long bytes) {
        String display;

        if (bytes < 1024)
            display = formatNumber(bytes) + " Byte";
        else if (bytes < 1024 * 1024)
            display = formatNumber((float) bytes / 1024) + " KB";
        else if (bytes < 1024 * 1024 * 1024)
            display = formatNumber((float) bytes / 1024 / 1024) + " MB";
        else if (bytes < 1024L * 1024 * 1024 * 1024)
            display = formatNumber((float) bytes / 1024 / 1024 / 1024) + " GB";
        else if (bytes < 1024L * 1024 * 1024 * 1024 * 1024)
            display = formatNumber((float) bytes / 1024 / 1024 / 1024 / 1024) + " TB";
        else if (bytes < 1024L * 1024 * 1024 * 1024 * 1024 * 1024)
            display = formatNumber((float) bytes / 1024 / 1024 / 1024 / 1024 / 1024) + " Pb";
        else
            display = formatNumber((float) bytes / 1024 / 1024 / 1024 / 1024 / 1024 / 1024) + " Eb";
        return display;
    }

    private String formatNumber(float value) {
        // Locale.US forces '.' as the decimal separator whatever the device locale, with one
        // decimal digit.
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Ticks are one second apart, so bytes per tick read as bytes per second. Anything under 1024
     * shows "0 KB/s": 800 bytes reads zero, and 2048 reads "2.0 KB/s".
     */
    private String formatBytesPerSecond(long bytesInLastSecond) {
        String speedText;

        if (bytesInLastSecond < 1024)
            speedText = "0 KB" + "/s";
        else if (bytesInLastSecond < 1024 * 1024)
            speedText = formatNumber((float) bytesInLastSecond / 1024) + " KB/s";
        else if (bytesInLastSecond < 1024 * 1024 * 1024)
            speedText = formatNumber((float) bytesInLastSecond / 1024 / 1024) + " MB/s";
        else if (bytesInLastSecond < 1024L * 1024 * 1024 * 1024)
            speedText = formatNumber((float) bytesInLastSecond / 1024 / 1024 / 1024) + " GB/s";
        else if (bytesInLastSecond < 1024L * 1024 * 1024 * 1024 * 1024)
            speedText = formatNumber((float) bytesInLastSecond / 1024 / 1024 / 1024 / 1024) + " TBps";
        else if (bytesInLastSecond < 1024L * 1024 * 1024 * 1024 * 1024 * 1024)
            speedText = formatNumber((float) bytesInLastSecond / 1024 / 1024 / 1024 / 1024 / 1024) + " Pb";
        else
            speedText = formatNumber((float) bytesInLastSecond / 1024 / 1024 / 1024 / 1024 / 1024 / 1024) + " Eb";
        return speedText;
    }

    private String formatBitsPerSecond(long bytesInLastSecond) {
        String speedText;
        // Converts to bits before choosing a 1024-based unit. For example, 200 bytes is 1600 bits,
        // shown as "1.6 Kbps"; anything under 128 bytes shows "0 bps".
        long speed = bytesInLastSecond * 8;

        if (speed < 1024)
            speedText = "0 bps";
        else if (speed < 1024 * 1024)
            speedText = formatNumber((float) speed / 1024) + " Kbps";
        else if (speed < 1024 * 1024 * 1024)
            speedText = formatNumber((float) speed / 1024 / 1024) + " Mbps";
        else if (speed < 1024L * 1024 * 1024 * 1024)
            speedText = formatNumber((float) speed / 1024 / 1024 / 1024) + " Gbps";
        else if (speed < 1024L * 1024 * 1024 * 1024 * 1024)
            speedText = formatNumber((float) speed / 1024 / 1024 / 1024 / 1024) + " TB/s";
        else if (speed < 1024L * 1024 * 1024 * 1024 * 1024 * 1024)
            speedText = formatNumber((float) speed / 1024 / 1024 / 1024 / 1024 / 1024) + " Pb";
        else
            speedText = formatNumber((float) speed / 1024 / 1024 / 1024 / 1024 / 1024 / 1024) + " Eb";
        return speedText;
    }

    /**
     * Each rate is the difference between the current TrafficStats totals and the snapshot from
     * the previous call, so the gap between calls is the rate's period. If reading the counters
     * throws, stopSelf is requested but a notification is still built.
     */
    private Notification buildNotification() {
        long rxBytes = 0, txBytes = 0;
        if (tickCount > 0) {
            try {
                long rx = TrafficStats.getTotalRxBytes() - lastRxBytes;
                long tx = TrafficStats.getTotalTxBytes() - lastTxBytes;

                txBytes = tx;
                rxBytes = rx;

            } catch (Exception e) {
                stopSelf();
            }

            // Only traffic above 1 KB in a tick counts towards the total
            if (rxBytes + txBytes > 1024) {
                totalBytes += rxBytes + txBytes;
            }
        } else {
            totalBytes = 0;
        }
        try {
            // The new snapshot is taken after the delta, so the next call measures from this
            // point.
            lastRxBytes = TrafficStats.getTotalRxBytes();

            lastTxBytes = TrafficStats.getTotalTxBytes();
        } catch (Exception e) {
            stopSelf();
        }
        tickCount++;
        String speedRx, speedTx;
        int iconNumber;
        if (MyApplication.kbpsMode) {
            speedRx = formatBitsPerSecond(rxBytes);
            speedTx = formatBitsPerSecond(txBytes);
            // The icon level is the kilobytes received this tick, times 8 in bit mode. For 3000
            // bytes, 3000/1024 truncates to 2, giving level 2, or 16 in bit mode.
            iconNumber = (int) (rxBytes / 1024) * 8;
        } else {
            speedRx = formatBytesPerSecond(rxBytes);
            speedTx = formatBytesPerSecond(txBytes);
            iconNumber = (int) (rxBytes / 1024);
        }

        if (lastKbpsMode != MyApplication.kbpsMode) {
            lastKbpsMode = MyApplication.kbpsMode;
            if (!lastKbpsMode) {
                iconRes = R.drawable.ic_math;
            } else {
                iconRes = R.drawable.ic_supervisor_account_black;
            }
        }

        // setOnlyAlertOnce keeps the per-second updates from alerting again. The content info
        // shows the running total, and a tap opens the settings screen.
        return new NotificationCompat.Builder(appContext, channelId).setContentTitle(appContext.getString(R.string.net_speed)).setContentText((appContext.getString(R.string.rx) + " " + speedRx) + "  " + (appContext.getString(R.string.tx) + " " + speedTx)).setContentInfo(formatBytes(totalBytes)).setSmallIcon(iconRes, iconNumber).setOnlyAlertOnce(true).setShowWhen(false).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).setContentIntent(settingsIntent).setPriority(NotificationCompat.PRIORITY_MAX).setOngoing(true).build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Throwing here means the service can only be started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onTimeout(int startId) {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Removing the tick stops the repeating posts. The preference flag then records the
        // service as stopped.
        if (handler != null && tickTask != null) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
        if (editor != null) {
            editor.putBoolean(getString(R.string.net_service), false);
            editor.apply();
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so the channel setup and preference reads repeat each time.
        appContext = getApplicationContext();
        Intent settingsactivity = new Intent(this, SettingsActivity2.class);
        settingsIntent = PendingIntent.getActivity(this, 0, settingsactivity, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelDescription = getString(R.string.net_desc);

            NotificationChannel channel = new NotificationChannel(channelId, "NetSpeed", NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription(channelDescription);

            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);

        }
        SharedPreferences preferences = MyApplication.preferences;
        // When preferences is null, the static flags keep their previous values and no editor is
        // set, so onDestroy leaves the flag unchanged.
        if (preferences != null) {
            MyApplication.kbpsMode = preferences.getBoolean("kbps", false);
            lastKbpsMode = MyApplication.kbpsMode;

            MyApplication.keepMonitor = preferences.getBoolean("keep_monitor", false);
            keepMonitor = MyApplication.keepMonitor;

            editor = preferences.edit();
            editor.putBoolean(getString(R.string.net_service), true);
            editor.apply();
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        Intent startIntent = new Intent(this, Netspeed_Service.class);
        startIntent.setAction("start");
        serviceIntent = PendingIntent.getService(this, 0, startIntent, PendingIntent.FLAG_IMMUTABLE);
        if (!MyApplication.kbpsMode) {
            iconRes = R.drawable.ic_math;
        } else {
            iconRes = R.drawable.ic_supervisor_account_black;
        }
        if (intent != null) {
            String action = intent.getAction();
            // The earlier tick is removed before a new Handler replaces it, so repeated starts do
            // not leave two loops running.
            if (handler != null && tickTask != null) {
                handler.removeCallbacks(tickTask);
            }
            handler = new Handler();

            if ("start".equals(action)) {
                notificationManager.cancel(16849);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // On API 34 and later the service runs as a short-service type, which the
                    // system limits in time and ends through onTimeout.
                    startForeground(16848, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
                } else {
                    startForeground(16848, buildNotification());
                }

                idleSeconds = 0;
                tickTask = new Runnable() {
                    @Override
                    public void run() {

                        // Counts idle ticks; the service stops after 170 of them unless keep_monitor is set
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            // With keep_monitor off on these versions, every tick counts, so the
                            // service stops about 170 seconds after start. On older versions only
                            // ticks with the screen non-interactive count, and turning the screen
                            // on resets the count.
                            idleSeconds++;
                        } else {
                            if (!powerManager.isInteractive()) {
                                idleSeconds++;
                            } else {
                                idleSeconds = 0;
                            }
                        }

                        if (idleSeconds >= 170 && !MyApplication.keepMonitor) {
                            stopForeground(true);
                            stopSelf();
                        } else {
                            notificationManager.notify(16848, buildNotification());
                        }

                        // Reschedules itself one second later; the loop continues until its
                        // callbacks are removed by onDestroy or a new start.
                        handler.postDelayed(this, 1000);
                    }
                };

                handler.post(tickTask);
            } else {
                // A non-null intent with any other action, or with none, stops monitoring.
                handler.removeCallbacks(tickTask);
                stopForeground(true);
                stopSelf();
            }
        }
        // If the process is killed, the system restarts the service with the last intent, so a
        // "start" intent resumes monitoring.
        return START_REDELIVER_INTENT;
    }
}
