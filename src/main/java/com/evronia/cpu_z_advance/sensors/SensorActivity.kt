package com.evronia.cpu_z_advance.sensors

import android.hardware.Sensor
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.sensor.SensorPagerAdapter
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The sensor detail screen: one tab per sensor page of SensorPagerAdapter, opened from the sensor
 * list at the page of the sensor whose Sensor.TYPE_* comes in the "m1" extra.
 */
class SensorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.sensors)
        }

        val titles = resources.getStringArray(R.array.sensor_list)
        val pager = findViewById<ViewPager2>(R.id.sensor_pager)
        pager.adapter = SensorPagerAdapter(this)
        TabLayoutMediator(findViewById<TabLayout>(R.id.sensor_tabs), pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        if (savedInstanceState == null) {
            pager.setCurrentItem(pageOf(intent.getIntExtra(EXTRA_SENSOR_TYPE, Sensor.TYPE_ACCELEROMETER)), false)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /** The extra that carries the Sensor.TYPE_* of the sensor to show. */
        const val EXTRA_SENSOR_TYPE = "m1"

        /** The page of SensorPagerAdapter that shows a sensor of [type]; the first for any other. */
        @Suppress("DEPRECATION")
        fun pageOf(type: Int): Int = when (type) {
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION -> 0
            Sensor.TYPE_ORIENTATION -> 1
            Sensor.TYPE_MAGNETIC_FIELD -> 2
            Sensor.TYPE_PROXIMITY -> 3
            Sensor.TYPE_LIGHT -> 4
            Sensor.TYPE_ROTATION_VECTOR -> 5
            Sensor.TYPE_GYROSCOPE -> 6
            Sensor.TYPE_GRAVITY -> 7
            Sensor.TYPE_AMBIENT_TEMPERATURE -> 8
            Sensor.TYPE_PRESSURE -> 9
            Sensor.TYPE_RELATIVE_HUMIDITY -> 10
            Sensor.TYPE_GAME_ROTATION_VECTOR -> 11
            Sensor.TYPE_STEP_DETECTOR -> 12
            Sensor.TYPE_STEP_COUNTER -> 13
            else -> 0
        }
    }
}
