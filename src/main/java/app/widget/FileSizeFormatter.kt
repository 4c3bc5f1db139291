/*
 * Turns byte counts into short binary-unit strings, and draws a Glance widget with the
 * storage-used text. format divides by 1024 until the value is below 1024 or the unit reaches TB.
 * drawStorageWidget takes its text ready-made from DataUtil.formatStorageUsed and sets it under a
 * caption in a rounded, padded column.
 */
package app.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import java.util.Locale

/** Storage sizes for the widgets, and the storage widget's content. */
object FileSizeFormatter {

    /**
     * The units are ordered by powers of 1024, and the loop never indexes past the last one, so
     * larger sizes are still shown in TB.
     */
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** Binary units with one decimal: 1536 gives "1.5 KB", 500 gives "500 B". */
    fun format(bytes: Long): String {
        // Values under 1024 keep whole bytes with no decimal, and negative counts also end here,
        // so -5 gives "-5 B".
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        // For example, 1572864 becomes 1536.0 after one division (KB), then 1.5 (MB), and the loop
        // stops with unit 2.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    @Composable
    fun drawStorageWidget(context: Context) {
        val storageUsed = DataUtil.formatStorageUsed(context)
        Column(
            modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.background)
                .cornerRadius(12.dp).padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Storage Used",
                style = TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 12.sp)
            )
            Text(
                text = storageUsed,
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
