package com.evronia.cpu_z_advance.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.ActionCallback
import app.widget.BatteryRamWidget
import app.widget.RamWidget
import app.widget.StorageWidget

/** The home-screen entries of the three widgets, registered in the manifest with their widget info. */
class RamWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = RamWidget()
}

class StorageWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = StorageWidget()
}

class BatteryRamWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = BatteryRamWidget()
}

/** A tap on the RAM widget: reads the memory again and redraws that widget. */
class RamUpdateAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        RamWidget().update(context, glanceId)
    }
}

/** A tap on the battery and RAM widget: reads battery, RAM and storage again and redraws it. */
class IncrementCountAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        BatteryRamWidget().update(context, glanceId)
    }
}
