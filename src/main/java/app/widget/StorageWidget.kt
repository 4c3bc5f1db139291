/*
 * Glance app widget whose content is FileSizeFormatter.drawStorageWidget, drawn inside GlanceTheme
 * with the widget's context.
 */
package app.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

class StorageWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme {
                FileSizeFormatter.drawStorageWidget(context)
            }
        }
    }
}
