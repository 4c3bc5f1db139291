/*
 * Turns system memory and storage statistics into display strings for the widgets. Used RAM is
 * total minus available memory, shown in gigabytes, and used storage is measured on the volume
 * holding the app's files directory.
 */
package app.widget

import B6.Zyaj.FMSFNgybUUcUfD
import android.app.ActivityManager
import android.content.Context
import android.os.StatFs
import java.text.DecimalFormat

object DataUtil {

    private val TAG = "DataUtil"

    fun formatUsedRam(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // usedRam = total - available
        val usedRam = mi.totalMem - mi.availMem
        val dec = DecimalFormat(FMSFNgybUUcUfD.jyu)
        // Dividing by 1024³ turns 4294967296 bytes into 4.0 before the pattern from
        // FMSFNgybUUcUfD.jyu formats it.
        return "${dec.format(usedRam / (1024.0 * 1024.0 * 1024.0))} GB"
    }

    fun formatStorageUsed(context: Context): String {
        val stat = StatFs(context.filesDir.absolutePath)
        val totalUsed = (stat.totalBytes - stat.availableBytes)
        return FileSizeFormatter.format(totalUsed)
    }
}
