package com.evronia.cpu_z_advance.activity;

import androidx.appcompat.app.AppCompatActivity;

/** First shell: opened by the start and the device tab; its screen is built with its part. */
public class SettingsActivity2 extends AppCompatActivity {
}
