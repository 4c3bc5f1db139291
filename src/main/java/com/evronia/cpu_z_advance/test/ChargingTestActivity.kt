/*
 * This screen asks the user to connect a charger and records a pass once the battery reports
 * charging. onCreate reads the sticky ACTION_BATTERY_CHANGED intent at once and also registers
 * batteryReceiver for later changes. Both paths run the same status check, so the pass shows
 * whether the charger was plugged in before or after the screen opened. On charging or full it
 * shows the action button and stores 1 under "charging_test_status" through editor. The button
 * only closes the screen, because the result is already saved by then.
 */
package com.evronia.cpu_z_advance.test

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.BatteryManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

import z1.Qq.LuiS

class ChargingTestActivity : AppCompatActivity() {
    private var context: Context? = null
    /**
     * Set in onCreate from MyApplication.testPreferences. The receiver relies on it being
     * non-null, which holds because onCreate registers the receiver only after it is assigned.
     */
    private var editor: SharedPreferences.Editor? = null
    private var batteryImage: ImageView? = null
    private var statusText: TextView? = null
    private var actionButton: MaterialButton? = null

    /**
     * Runs for every ACTION_BATTERY_CHANGED broadcast after registration, on top of the one-off
     * check of the sticky intent in onCreate.
     */
    private var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                // A missing status extra gives -1, which matches neither constant and so counts as
                // not charging.
                val status: Int = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                val isCharging: Boolean =
                    status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL
                context.getString(R.string.battery_status)
                // Nothing undoes this branch when the charger is unplugged, so the text and button
                // stay as they are. The value 1 is written again on each charging broadcast.
                if (isCharging) {
                    context.getString(R.string.charging)
                    statusText!!.text = context.getString(R.string.charging_with_button)
                    actionButton!!.visibility = View.VISIBLE

                    editor!!.putInt("charging_test_status", 1)
                    editor!!.apply()
                }
                it.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                val temperature = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1).toString()
                    .toDouble()
                it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
                val chargePlug = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                val wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
                val plugState: String = context.getString(R.string.unknown)
                if (usbCharge) {
                    context.getString(R.string.usb)
                }
                if (acCharge) {
                    context.getString(R.string.ac)
                }
                if (wirelessCharge) {
                    context.getString(R.string.wireless)
                }
                val currentLevel = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                val health = it.getIntExtra(
                    BatteryManager.EXTRA_HEALTH,
                    BatteryManager.BATTERY_HEALTH_GOOD
                )
                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            }
        }
    }

    /**
     * The pass result was already stored when the button became visible, so closing is all that is
     * left to do.
     */
    private fun onActionButtonClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.charging_test_fragment)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(getString(R.string.charging_test))
        }
        context = this
        // If testPreferences is null, onCreate stops here. The views are never looked up and the
        // receiver is never registered, so the screen keeps only its layout and toolbar.
        val preferences = MyApplication.testPreferences ?: return
        editor = preferences.edit()
        batteryImage = findViewById(R.id.battery_image)
        statusText = findViewById<TextView>(R.id.status_text)
        statusText!!.setText(R.string.connect_charger)
        actionButton = findViewById(R.id.action_button)
        actionButton!!.setOnClickListener { view -> onActionButtonClick(view) }
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // For the sticky ACTION_BATTERY_CHANGED broadcast, registerReceiver returns the last
        // intent at once. The block below uses it to set the initial state without waiting for the
        // next battery change.
        val batteryStatus = context!!.registerReceiver(batteryReceiver, intentFilter)
        batteryStatus?.let {
            val status: Int = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val isCharging: Boolean =
                status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL
            context!!.getString(R.string.battery_status)
            // This has the same effect as the receiver's branch, so a charger that is already
            // connected passes the test as soon as the screen opens.
            if (isCharging) {
                context!!.getString(R.string.charging)
                statusText!!.setText(R.string.charging_with_button)
                actionButton!!.visibility = View.VISIBLE

                editor!!.putInt("charging_test_status", 1)
                editor!!.apply()
            }
            it.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
            val temperature = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1).toString()
                .toDouble()
            it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            val chargePlug = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            val wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            val plugState: String = context!!.getString(R.string.unknown)
            if (usbCharge) {
                context!!.getString(R.string.usb)
            }
            if (acCharge) {
                context!!.getString(R.string.ac)
            }
            if (wirelessCharge) {
                context!!.getString(R.string.wireless)
            }
            val currentLevel = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val health = it.getIntExtra(
                BatteryManager.EXTRA_HEALTH,
                BatteryManager.BATTERY_HEALTH_GOOD
            )
            val batteryManager = context!!.getSystemService(LuiS.mTWskBaut) as BatteryManager
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
        }
    }

    /**
     * Home is sent through onBackPressed. The function returns true for every item, so all menu
     * selections are treated as handled.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
