/*
 * Runs a foreground service that keeps an ongoing notification showing battery temperature and,
 * when it is nonzero, the present battery current. An intent with action "start" (re)starts a
 * main-thread Runnable that rebuilds the notification right away and then every 2 seconds, while
 * any other action stops the service. Each start writes battery_reading_flag true and onDestroy
 * writes it false. The Runnable counts ticks and stops the service after 60 of them unless
 * MyApplication.keepMonitor is set. Before Android 14, ticks count only while the screen is not
 * interactive.
 */
package com.evronia.cpu_z_advance.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.SettingsActivity2;

import java.util.Locale;

public class Temperature_service extends Service {

    private final String channelId = "4539"; // Notification channel ID
    /**
     * handler and updateTask form the update loop; updateTask is replaced on each "start" and
     * cleared in onDestroy.
     */
    private Handler handler;
    private Runnable updateTask;
    private PendingIntent contentIntent, startPendingIntent;
    private Intent batteryIntent;
    /**
     * Set only in onDestroy; once it is true the Runnable stops reposting itself.
     */
    private boolean stopped = false;
    private Context appContext;
    private BatteryManager batteryManager;
    /**
     * Read from preferences in onStartCommand together with MyApplication.keepMonitor; the update
     * loop reads the static, not this field.
     */
    private boolean keepMonitor = false;
    // Number of 2-second update ticks counted towards the automatic stop
    private int elapsedTicks;
    /**
     * Read together with MyApplication.temperatureInFahrenheit; buildNotification reads the
     * static, not this field.
     */
    private boolean useFahrenheit = false;

    /**
     * Created only when defaultPreferences was non-null in onStartCommand, so onDestroy checks for
     * null before clearing the flag.
     */
    private SharedPreferences.Editor editor;

    /**
     * The service is used only in started mode; any bind attempt throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The system calls this when a short foreground service runs past its time limit, and on
     * Android 14+ the service is started with the short-service type; it removes the notification
     * and stops, which leads to onDestroy.
     */
    @Override
    public void onTimeout(int startId) {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Removes the pending tick and sets stopped so a tick already running does not post again,
     * then writes battery_reading_flag false, undoing what onStartCommand wrote.
     */
    @Override
    public void onDestroy() {
        if (handler != null && updateTask != null) {
            handler.removeCallbacks(updateTask);
            stopped = true;
            updateTask = null;
        }
        if (editor != null) {
            editor.putBoolean(getString(R.string.battery_reading_flag), false);
            editor.apply();
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Every call, even a stop request, rebuilds the channel and pending intents, reloads the two
     * settings and sets battery_reading_flag true; only then does the action choose between
     * starting the loop and stopping. A null intent does neither. START_REDELIVER_INTENT asks the
     * system to restart the service with the last delivered intent if its process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = getApplicationContext();

        Intent settingsIntent =
                new Intent(this, SettingsActivity2.class);
        contentIntent = PendingIntent.getActivity(this,
                0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int buildVersion = Build.VERSION.SDK_INT;
        // The channel gets a null sound so the 2-second updates make no noise; repeat calls with
        // the same ID reuse the existing channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Temperature", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(getString(R.string.temperature_notification_channel_description));
        notificationChannel.setSound(null,null);
        notifier.createNotificationChannel(notificationChannel);
        batteryManager = (BatteryManager) appContext.getSystemService(BATTERY_SERVICE);

        SharedPreferences preferences = MyApplication.defaultPreferences;
        if (preferences != null) {
            keepMonitor = MyApplication.keepMonitor = preferences.getBoolean("keep_monitor", false);
            useFahrenheit = MyApplication.temperatureInFahrenheit = preferences.getBoolean("temperatureunit", false);
            editor = preferences.edit();
            editor.putBoolean(getString(R.string.battery_reading_flag), true);
            editor.apply();
        }

        Intent startIntent = new Intent(this, Temperature_service.class);
        startIntent.setAction("start");
        startPendingIntent = PendingIntent.getService(this, 0, startIntent, PendingIntent.FLAG_IMMUTABLE);

        final IntentFilter batteryStatusFiter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything; buildNotification fetches it again for fresh values.
        batteryIntent = appContext.registerReceiver(null, batteryStatusFiter);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (intent != null) {
            String action = intent.getAction();
            // Created on the first non-null intent, on the main thread where onStartCommand runs,
            // so ticks run on the main looper and a later "start" reuses it.
            if (handler == null) handler = new Handler();

            if ("start".equals(action)) {
                // The previous loop is cancelled before updateTask is replaced; otherwise two
                // Runnables would post and count ticks in parallel.
                if (updateTask != null) handler.removeCallbacks(updateTask);
                elapsedTicks = 0;
                notifier.cancel(16951);

                // On Android 14+ the foreground start passes the short-service type explicitly;
                // older versions use the two-argument form.
                if (buildVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(16950, buildNotification(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
                } else {
                    startForeground(16950, buildNotification());
                }

                updateTask = new Runnable() {
                    @Override
                    public void run() {
                        // Example: before Android 14, 60 consecutive 2-second ticks with the
                        // screen off, about 120 seconds, stop the service, and any tick with the
                        // screen on resets the count to 0. On Android 14+ every tick counts, so
                        // the service stops about 120 seconds after "start" whatever the screen
                        // state.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            elapsedTicks++;
                        } else {
                            if (!powerManager.isInteractive()) {
                                elapsedTicks++;
                            } else {
                                elapsedTicks = 0;
                            }
                        }

                        // The loop reads MyApplication.keepMonitor on every tick, so a change to
                        // that static takes effect on the next tick.
                        if (elapsedTicks >= 60 && !MyApplication.keepMonitor) {
                            stopForeground(true);
                            stopSelf();
                        } else {
                            notifier.notify(16950, buildNotification());
                        }
                        // stopSelf alone does not end the loop; reposting continues until
                        // onDestroy sets stopped and removes the callback.
                        if (!stopped) {
                            handler.postDelayed(this, 2000);
                        }
                    }
                };
                handler.post(updateTask);
            } else {
                handler.removeCallbacks(updateTask);
                stopForeground(true);
                stopSelf();
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Locale.US keeps the decimal separator a '.' whatever the device locale; 35.2 becomes
     * "35.20".
     */
    private String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Fetches a fresh sticky battery broadcast on every call, so each 2-second rebuild shows
     * current values.
     */
    private Notification buildNotification() {
        Notification notification;

        final IntentFilter batteryStatusFiter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryIntent = appContext.registerReceiver(null, batteryStatusFiter);

        if (batteryIntent != null) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 352 gives 35.2 °C, and 35.2 ×
            // 1.8 + 32 = 95.36 °F. A missing extra yields -1, shown as -0.10 °C.
            String temperature = String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
            double celsius = Double.parseDouble(temperature) / 10.00;
            double fahrenheit = celsius * (9.00 / 5) + 32.00;

            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Full counts as charging, so a full battery on the charger shows a "+" current.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            String displayTemperature;
            int smallIcon;
            if (!MyApplication.temperatureInFahrenheit) {
                displayTemperature = formatTwoDecimals(celsius) + "° C";
                // The integer part of the shown value, 35 for 35.2 °C, becomes the small icon's
                // level.
                smallIcon = (int) celsius;
            } else {
                displayTemperature = formatTwoDecimals(fahrenheit) + "° F";
                smallIcon = (int) fahrenheit;
            }

            batteryManager = (BatteryManager) appContext.getSystemService(BATTERY_SERVICE);

            int currentValue = 0;
            if (batteryManager != null) {
                try {
                    // BATTERY_PROPERTY_CURRENT_NOW is in microamperes; any exception leaves 0,
                    // which hides the current text below.
                    currentValue = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                } catch (Exception ignore){}
            }

            String sign = "";

            // The sign comes from the charging status, not from the reading. Charging makes the
            // value positive with a "+" prefix; otherwise it is made negative and the '-' comes
            // from the number itself.
            if (isCharging) {
                sign = "+";
                if (currentValue < 0) { currentValue = currentValue * -1; }
            } else {
                if (currentValue > 0) { currentValue = currentValue * -1; }
            }

            float currentMilliAmps = currentValue / 1000.00f;

            // Example: a charging reading of 1500 gives 1.5, which is under 11 and so becomes
            // 1500.00 mA; a reading of 1500000 gives 1500.00 mA directly. Discharging values skip
            // this step.
            if (isCharging) {
                if (currentMilliAmps < 11) {
                    currentMilliAmps = currentMilliAmps * 1000;
                }
            }

            String temperatureLabel = appContext.getString(R.string.battery_temperature_label) + " " + displayTemperature;

            String consumptionLabel = temperatureLabel;
            // A zero current, including a failed read, shows only the temperature.
            if (currentValue != 0) {
                consumptionLabel = temperatureLabel + "   " + appContext.getString(R.string.battery_current_consumption_label) + " " + sign + formatTwoDecimals(currentMilliAmps) + " mA";
            }

            notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.battery_status_notification_icon, smallIcon)
                    .setContentTitle(appContext.getString(R.string.battery_temperature))
                    .setContentText(consumptionLabel)
                    .setOnlyAlertOnce(true)
                    .setCategory(NotificationCompat.CATEGORY_STATUS)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setShowWhen(false)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .build();
        } else{
            // Used when no battery broadcast is available; the title and text are fixed and the
            // icon level is 10.
            notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.battery_status_notification_icon, 10)
                    .setContentTitle("Battery Temperature")
                    .setContentText("20.5")
                    .setOnlyAlertOnce(true)
                    .setCategory(NotificationCompat.CATEGORY_STATUS)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setShowWhen(false)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .build();
        }

        return notification;
    }
}
