/*
 * Glance app widget that shows a small "RAM Used" label above the used-RAM figure from
 * DataUtil.formatUsedRam in larger bold text. provideGlance wraps drawRamWidget in GlanceTheme.
 * The figure is read when the composition runs, and a tap anywhere runs RamUpdateAction with no
 * parameters.
 */
package app.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.evronia.cpu_z_advance.widget.RamUpdateAction

class RamWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme {
                drawRamWidget(context)
            }
        }
    }
}

@Composable
fun drawRamWidget(context: Context) {

    val usedRam = DataUtil.formatUsedRam(context)

    // This shared modifier fills the widget, paints the theme background and makes the whole area
    // the click target. The Column adds 12dp rounding and 12dp inner padding on top of it.
    val modifier = GlanceModifier
        .fillMaxSize()
        .background(GlanceTheme.colors.background)
        .clickable(actionRunCallback(RamUpdateAction::class.java, actionParametersOf()))

    Column(
        modifier = modifier.cornerRadius(12.dp).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both texts use the theme's onBackground color, so they follow the same theme as the
        // background they sit on.
        Text(
            text = "RAM Used",
            style = TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 12.sp)
        )
        Text(
            text = usedRam,
            style = TextStyle(
                color = GlanceTheme.colors.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
