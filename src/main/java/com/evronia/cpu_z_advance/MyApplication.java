package com.evronia.cpu_z_advance;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import com.evronia.cpu_z_advance.helper.PreferenceStore;

import java.util.Locale;

/**
 * Opens the preference files once per process and keeps them, with the settings read from them,
 * in statics that the activities, services and widgets read.
 */
public class MyApplication extends Application {

    /** The app's settings screen values (language, theme, monitor toggles). */
    public static SharedPreferences defaultPreferences;
    /** The settings again, under the name the services read. */
    public static SharedPreferences preferences;
    /** Remote values, purchase state, the rating flag and the device data cache. */
    public static SharedPreferences primaryPreferences;
    /** Favourites, flags and starred items. */
    public static SharedPreferences secondaryPreferences;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences prefs;
    public static SharedPreferences starredKeys;
    /** Launch counts and dates for the rating prompt. */
    public static SharedPreferences rateDialogPreferences;
    /** Results of the device tests. */
    public static SharedPreferences testPreferences;
    public static PreferenceStore prefHelper;

    public static String countryCode = "US";
    public static String region = "US";
    public static String NEWS = "news";
    /** The signed-in user's id, under which the user's own models are stored. */
    public static String signedInUid = "";
    public static boolean darkTheme;
    public static boolean kbpsMode;
    public static boolean keepMonitor;
    public static boolean temperatureInFahrenheit;

    @Override
    public void onCreate() {
        super.onCreate();
        setupPreferences(this);
    }

    public static void setupPreferences(Context context) {
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences = defaultPreferences;
        primaryPreferences = context.getSharedPreferences(
                context.getString(R.string.plain_preferences_key_remotekey), MODE_PRIVATE);
        secondaryPreferences = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), MODE_PRIVATE);
        sharedPreferences = secondaryPreferences;
        prefs = secondaryPreferences;
        starredKeys = secondaryPreferences;
        rateDialogPreferences = context.getSharedPreferences("rate_app", MODE_PRIVATE);
        testPreferences = context.getSharedPreferences("device_tests", MODE_PRIVATE);
        prefHelper = new PreferenceStore(context);

        String country = Locale.getDefault().getCountry();
        if (!country.isEmpty()) {
            countryCode = country;
            region = country;
        }
        darkTheme = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        kbpsMode = defaultPreferences.getBoolean("kbps", false);
        keepMonitor = defaultPreferences.getBoolean("keep_monitor", false);
        temperatureInFahrenheit = defaultPreferences.getBoolean("temperatureunit", false);
        // The theme chosen in the settings holds from the start.
        com.evronia.cpu_z_advance.activity.SettingsActivity2.applyTheme(defaultPreferences.getString("theme", "system"));
    }
}
