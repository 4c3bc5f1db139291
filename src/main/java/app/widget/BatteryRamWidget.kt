/*
 * Glance app widget that shows four rows: battery level, battery temperature, used RAM and used
 * storage. provideGlance sets content that, inside GlanceTheme, calls drawBatteryRamWidget, which
 * reads each value from a sticky broadcast intent and from DataUtil. It then lays out a Column of
 * drawWidgetRow calls, each pairing a tinted circular icon with bold text. Temperature is shown in
 * Fahrenheit when the default locale's country is US and in Celsius otherwise.
 */
package app.widget

import android.content.Context
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.widget.IncrementCountAction
import okhttp3.internal.proxy.Ak.IPstFEO
import java.util.Locale

class BatteryRamWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme {
                drawBatteryRamWidget(context)
            }
        }
    }
}

@Composable
fun drawBatteryRamWidget(context: Context) {

    // Temperature arrives as Celsius in a Float and the level as an Int. These are plain reads
    // done at each composition and nothing here observes them, so the rows change only when the
    // widget is composed again.
    val (temperature, batteryPercentage) = readBatteryStatus(context)

    val storageUsed = DataUtil.formatStorageUsed(context)
    val totalTime = System.currentTimeMillis()
    val usedRam = DataUtil.formatUsedRam(context)

    // The click modifier sits on the outer Column, so a tap anywhere in the widget runs
    // IncrementCountAction with no parameters.
    Column(
        modifier = GlanceModifier
            .padding(12.dp)
            .fillMaxSize()
            .background(GlanceTheme.colors.background)
            .clickable(actionRunCallback(IncrementCountAction::class.java, actionParametersOf())),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon follows the bands in batteryIconRes, so 45 % picks ic_battery_50.
        drawWidgetRow(
            iconRes = batteryIconRes(batteryPercentage),
            colorRef = R.color.title_color,
            text = "$batteryPercentage %"
        )

        Spacer(GlanceModifier.size(8.dp))

        if (isUsLocale()) {
            // This is Float math, so 31.5 °C gives 31.5*9/5+32, about 88.7 °F.
            val fahrenheit = temperature*9/5 + 32
            drawWidgetRow(
                iconRes = R.drawable.thermometer,
                colorRef = R.color.time_hint_color,
                text = "$fahrenheit °F"
            )
        } else {
            drawWidgetRow(
                iconRes = R.drawable.thermometer,
                colorRef = R.color.time_hint_color,
                text = "$temperature °C"
            )
        }


        Spacer(GlanceModifier.size(8.dp))

        drawWidgetRow(
            iconRes = R.drawable.memory,
            colorRef = R.color.saved,
            text = usedRam
        )

        Spacer(GlanceModifier.size(8.dp))

        drawWidgetRow(
            iconRes = R.drawable.harddisk,
            colorRef = R.color.usa,
            text = storageUsed
        )
    }
}

fun readBatteryStatus(context: Context): Pair<Float, Int> {
    // With a null receiver, registerReceiver registers nothing and returns the latest sticky
    // intent matching the filter, or null. If it returns null, both extras fall back to 0.
    val intent = context.registerReceiver(null, IntentFilter(IPstFEO.tzLuxGUZqC))
    // The level extra is passed through unchanged as the percentage shown.
    val batteryPercentage = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
    val temperature = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5f.
    return Pair(temperature / 10.0f, batteryPercentage)
}

/**
 * The bands are tested in order, so a level gets the first bound it is below. 19 or the 0 fallback
 * gives ic_battery_20, 59 gives ic_battery_60, and 90 or more gives ic_battery_full.
 */
fun batteryIconRes(batteryPercentage: Int) = when {
    batteryPercentage < 20 -> R.drawable.ic_battery_20
    batteryPercentage < 30 -> R.drawable.ic_battery_30
    batteryPercentage < 50 -> R.drawable.ic_battery_50
    batteryPercentage < 60 -> R.drawable.ic_battery_60
    batteryPercentage < 80 -> R.drawable.ic_battery_80
    batteryPercentage < 90 -> R.drawable.ic_battery_90
    else -> R.drawable.ic_battery_full
}

/**
 * Only the country is compared, case-insensitively, so es_US counts as US. The default locale is
 * read again on each call.
 */
fun isUsLocale(): Boolean {
    val locale = Locale.getDefault()
    return locale.country.equals("US", ignoreCase = true)
}

@Composable
fun drawWidgetRow(iconRes: Int, colorRef: Int, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 28dp size with a 14dp corner radius turns the tinted background into a circle, and the
        // 6dp padding leaves 16dp for the drawable. colorRef is a color resource id, not a color
        // value.
        Image(
            provider = ImageProvider(iconRes),
            contentDescription = "Icon",
            modifier = GlanceModifier
                .size(28.dp)
                .background(colorRef)
                .cornerRadius(14.dp)
                .padding(6.dp)
        )

        Spacer(GlanceModifier.size(8.dp))

        // fillMaxWidth lets the text take the rest of the row after the icon and spacer.
        Text(
            text = text,
            modifier = GlanceModifier.fillMaxWidth().padding(4.dp),
            style = TextStyle(
                color = GlanceTheme.colors.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
