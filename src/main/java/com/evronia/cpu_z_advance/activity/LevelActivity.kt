package com.evronia.cpu_z_advance.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import kotlin.math.atan2
import kotlin.math.min

/**
 * A spirit level from the accelerometer: the tilt left-right (X) and top-bottom (Y) in degrees,
 * and a bubble that moves to the higher side, centred when the phone lies level.
 */
class LevelActivity : AppCompatActivity(), SensorEventListener {
    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null
    private lateinit var angles: TextView
    private lateinit var level: LevelView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.tool_level)
        }
        angles = findViewById(R.id.level_angles)
        level = findViewById(R.id.level_view)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer == null) angles.setText(R.string.level_unavailable)
    }

    override fun onResume() {
        super.onResume()
        accelerometer?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    override fun onPause() {
        sensorManager.unregisterListener(this)
        super.onPause()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        val (x, y, z) = event.values
        val tiltX = Math.toDegrees(atan2(x, z).toDouble()).toFloat()
        val tiltY = Math.toDegrees(atan2(y, z).toDouble()).toFloat()
        angles.text = getString(R.string.level_angles, tiltX, tiltY)
        level.setTilt(tiltX, tiltY)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

/** A round level: crosshairs and a bubble offset by the tilt, 90° reaching the rim. */
class LevelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var tiltX = 0f
    private var tiltY = 0f
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(124, 179, 66) }

    fun setTilt(x: Float, y: Float) {
        tiltX = x.coerceIn(-90f, 90f)
        tiltY = y.coerceIn(-90f, 90f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val bubble = 24 * density
        val radius = min(cx, cy) - bubble
        canvas.drawCircle(cx, cy, radius + bubble, linePaint)
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint)
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint)
        canvas.drawCircle(cx + tiltX / 90f * radius, cy - tiltY / 90f * radius, bubble, bubblePaint)
    }
}
