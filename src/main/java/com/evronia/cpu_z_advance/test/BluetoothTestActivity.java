/*
 * Runs a Bluetooth test screen and records the outcome as "bluetooth_test_status" in
 * MyApplication.testPreferences, 1 for passed and 0 for failed, with a matching message. On
 * Android 12 and later it needs BLUETOOTH_CONNECT and BLUETOOTH_SCAN and asks for them through
 * Dexter when they are missing; older versions skip that step. With no adapter the test fails. If
 * the adapter is on, it is switched off and the test passes. If it is off, the system enable
 * dialog is launched with request code 4545 and onActivityResult decides. Once the test has
 * started, a task 2 seconds later flips whatever state the adapter is then in.
 */
package com.evronia.cpu_z_advance.test;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class BluetoothTestActivity extends AppCompatActivity {

    private TextView statusText;
    private ImageView statusIcon;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set in onCreate only when testPreferences is non-null; every write path below runs inside
     * that check.
     */
    private SharedPreferences.Editor prefsEditor;
    private int statusMode = 2;
    /**
     * Made visible when the test passes and hidden when it fails; its click listener closes the
     * screen.
     */
    private MaterialButton actionButton;

    /**
     * Used on Android 12+: it acts only when both Bluetooth permissions are granted, and then
     * flips the adapter, turning it off if it is on and on if it is off.
     */
    private void toggleBluetooth() {
        if (ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {

            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.disable();
                } else {
                    bluetoothAdapter.enable();
                }
            }
        }
    }

    private void closeOnClick(View v) {
        finish();
    }

    /**
     * Handles the enable-dialog result. For request code 4545 with RESULT_OK the test is first
     * marked passed. When data is null that pass stands. Otherwise the returned adapter state can
     * overturn it: STATE_OFF fails the test, and STATE_ON or STATE_TURNING_ON keeps it passed. Any
     * other state, including the ERROR default when the extra is absent, returns at once and keeps
     * the pass. RESULT_CANCELED marks failure for any request code, for example when the user
     * declines to enable Bluetooth.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SharedPreferences preferences = MyApplication.testPreferences;

        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();

            if (requestCode == 4545 && resultCode == RESULT_OK) {
                statusText.setText(R.string.title_button_test_passed_bluetooth);
                actionButton.setVisibility(View.VISIBLE);
                editor.putInt("bluetooth_test_status", 1);
                editor.apply();

                if (data != null) {
                    switch (data.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        case BluetoothAdapter.STATE_OFF: {
                            actionButton.setVisibility(View.GONE);
                            statusText.setText(R.string.title_button_test_failed_bluetooth);
                            editor.putInt("bluetooth_test_status", 0);
                            editor.apply();
                        }
                        break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                        case BluetoothAdapter.STATE_ON: {
                            statusText.setText(R.string.title_button_test_passed_bluetooth);
                            actionButton.setVisibility(View.VISIBLE);
                            editor.putInt("bluetooth_test_status", 1);
                            editor.apply();
                        }
                        break;
                        default:
                            return;
                    }
                }
            }

            if (resultCode == RESULT_CANCELED) {
                actionButton.setVisibility(View.GONE);
                statusText.setText(R.string.title_button_test_failed_bluetooth);
                editor.putInt("bluetooth_test_status", 0);
                editor.apply();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Public click handler that only finishes the activity.
     */
    public void onFinishClick(View v) {
        finish();
    }

    /**
     * Counterpart of toggleBluetooth for versions below Android 12: enabling is unconditional,
     * while disabling first checks BLUETOOTH_CONNECT.
     */
    private void toggleBluetoothLegacy() {

        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                if (ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    bluetoothAdapter.disable();
                }
            } else {
                bluetoothAdapter.enable();
            }
        }
    }

    private void closeOnClickLegacy(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With portrait fixed, a rotation does not recreate the activity and rerun the test in
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_bluetooth_test);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.bluetooth));
        }

        statusIcon = findViewById(R.id.bluetoothTestIcon);
        statusText = findViewById(R.id.flash_result);

        actionButton = findViewById(R.id.finish_btn);

        // With null testPreferences nothing below runs: no test, no toggle and no button listener.
        SharedPreferences preferences = MyApplication.testPreferences;

        if (preferences != null) {
            prefsEditor = preferences.edit();

            // Below Android 12 the test runs without any runtime permission request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    statusText.setText(R.string.title_button_test_failed_bluetooth);
                    prefsEditor.putInt("bluetooth_test_status", 0);
                    prefsEditor.apply();
                } else {

                    // An off adapter starts the system enable dialog, and the result is recorded
                    // in onActivityResult. An on adapter is switched off here, and that alone
                    // counts as a pass.
                    if (!bluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 4545);
                    } else {

                        if (bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.disable();

                            statusText.setText(R.string.title_button_test_passed_bluetooth);
                            actionButton.setVisibility(View.VISIBLE);
                            prefsEditor.putInt("bluetooth_test_status", 1);
                            prefsEditor.apply();
                        }
                    }
                }

                // The adapter is flipped again two seconds later. This is posted on every path,
                // including the no-adapter one, where the toggle does nothing.
                new Handler().postDelayed(this::toggleBluetoothLegacy, 2000);
                actionButton.setOnClickListener(this::closeOnClickLegacy);


            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // If both permissions are already granted the test runs directly; otherwise they
                // are requested first.
                if (ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {

                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter == null) {
                        statusText.setText(R.string.title_button_test_failed_bluetooth);
                        prefsEditor.putInt("bluetooth_test_status", 0);
                        prefsEditor.apply();
                    } else {
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 4545);
                        } else {

                            if (bluetoothAdapter.isEnabled()) {
                                bluetoothAdapter.disable();

                                statusText.setText(R.string.title_button_test_passed_bluetooth);
                                actionButton.setVisibility(View.VISIBLE);
                                prefsEditor.putInt("bluetooth_test_status", 1);
                                prefsEditor.apply();
                            }
                        }
                    }

                    // Same 2-second flip as in the older branch, now through the
                    // permission-checking toggle.
                    new Handler().postDelayed(this::toggleBluetooth, 2000);
                    actionButton.setOnClickListener(this::closeOnClick);

                } else { // Launch Dexter

                    // Dexter asks for both permissions and calls onPermissionsChecked with the
                    // outcome; the test then runs inside the listener.
                    Dexter.withContext(this)
                            .withPermissions(
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // check if all permissions are granted
                                    if (report.areAllPermissionsGranted()) {

                                        // Same test as the direct path; a denied permission goes
                                        // to the else branch, which records a failure without
                                        // touching the adapter.
                                        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                        if (bluetoothAdapter == null) {
                                            statusText.setText(R.string.title_button_test_failed_bluetooth);
                                            prefsEditor.putInt("bluetooth_test_status", 0);
                                            prefsEditor.apply();
                                        } else {
                                            if (!bluetoothAdapter.isEnabled()) {
                                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                startActivityForResult(enableBtIntent, 4545);
                                            } else {

                                                if (bluetoothAdapter.isEnabled()) {
                                                    // BLUETOOTH_CONNECT is rechecked just before
                                                    // disable; if it is missing, the method returns with
                                                    // nothing recorded, no 2-second flip and no button
                                                    // listener.
                                                    if (ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                                        return;
                                                    }
                                                    bluetoothAdapter.disable();
                                                    statusText.setText(R.string.title_button_test_passed_bluetooth);
                                                    actionButton.setVisibility(View.VISIBLE);
                                                    prefsEditor.putInt("bluetooth_test_status", 1);
                                                    prefsEditor.apply();
                                                }
                                            }
                                        }

                                        // These method references bind to the anonymous listener,
                                        // so they call its private helpers below rather than the
                                        // activity's methods.
                                        new Handler().postDelayed(this::toggleBluetoothAfterGrant, 2000);
                                        actionButton.setOnClickListener(this::closeAfterGrant);
                                    } else {
                                        // Any denied permission fails the test; the button still
                                        // gets a close listener but is not made visible here.
                                        statusText.setText(R.string.title_button_test_failed_bluetooth);
                                        prefsEditor.putInt("bluetooth_test_status", 0);
                                        prefsEditor.apply();
                                        actionButton.setOnClickListener(this::closeAfterGrant);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues straight to the system request without showing any
                                    // rationale of its own.
                                    token.continuePermissionRequest();
                                }


                                // Same flip as toggleBluetooth, but it checks only
                                // BLUETOOTH_CONNECT.
                                private void toggleBluetoothAfterGrant() {
                                    if (ContextCompat.checkSelfPermission(BluetoothTestActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {

                                        if (bluetoothAdapter != null) {
                                            if (bluetoothAdapter.isEnabled()) {
                                                bluetoothAdapter.disable();
                                            } else {
                                                bluetoothAdapter.enable();
                                            }
                                        }
                                    }
                                }

                                private void closeAfterGrant(View v) {
                                    finish();
                                }

                            }).check();
                }
            }
        }
    }

}
