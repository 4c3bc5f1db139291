package com.evronia.cpu_z_advance.activity;

import androidx.appcompat.app.AppCompatActivity;

/** First shell: opened from the profile; its screen is built with the forum part. */
public class Editprofile extends AppCompatActivity {
}
