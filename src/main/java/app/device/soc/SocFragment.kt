/*
 * Gathers system-on-chip details for a Compose screen backed by a shared DeviceInfoViewModel.
 * Static facts come from /proc/cpuinfo, from per-CPU frequency limits read through CpuIdParser,
 * from Build fields and from values cached in the socPrefs SharedPreferences file, while live core
 * frequencies are polled in loops. onCreateView must run first because it fills the core-count
 * labels and the shared coreCount, and onViewCreated then resolves the preference keys and starts
 * three IO coroutines. The loaders run on Dispatchers.IO and hand each result to the view model
 * inside withContext(Dispatchers.Main), while fields such as socName and cpuModelList are rebuilt
 * in steps, with later steps overriding earlier ones.
 */
package app.device.soc

import android.content.Context
import android.content.SharedPreferences
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceFragment
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.helper.CpuFreqReader
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import cpuinfo.CpuIdParser
import theme.Material3SettingsTheme
import f1.NrWn.JQNbSg
import app.constants3.gXMruvN
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SocFragment : Fragment() {

    /**
     * Scoped to the activity, so values set here are seen by every fragment of that activity that
     * asks for the same view model.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()
    /**
     * These start as empty strings rather than null, and loadSocInfo treats an empty value as
     * "nothing stored" when it picks what to publish.
     */
    private var socName: String? = ""
    private var gpuFrequency: String? = ""
    private var rendererName: String? = ""
    private var fabricationNode: String? = ""
    private var cpuModelList: String? = ""
    /**
     * Filled from string resources in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var socModelTitle: String
    private lateinit var gpuTitle: String
    private lateinit var ramTitle: String
    private lateinit var storageTitle: String
    private lateinit var gpuFreqKey: String
    private lateinit var socModelKey: String
    private lateinit var socKey: String
    private lateinit var freqTitle: String
    private lateinit var modelKey: String
    /**
     * Readable from outside but written only by loadCpuNames and loadSocCpuNames; because the SoC
     * loader runs second, a stored soc_cpuN value replaces the cpuN value for the same slot.
     */
    var cpu1Name: String = ""
        private set
    var cpu2Name: String = ""
        private set
    var cpu3Name: String = ""
        private set
    var cpu4Name: String = ""
        private set
    private lateinit var cpuTitle: String
    private lateinit var cpuKey: String
    private var spareName = ""
    private lateinit var cpuFreqTitle: String
    private lateinit var governorTitle: String
    private lateinit var thermalTitle: String
    private lateinit var fabKey: String


    /**
     * Appends each entry of Build.SUPPORTED_ABIS followed by one space, so two entries give
     * "arm64-v8a armeabi-v7a " with a trailing space; an empty array yields JQNbSg.DScNBEBrFB
     * instead.
     */
    private fun getSupportedAbis(): String {
        val abis = Build.SUPPORTED_ABIS
        return if (abis != null && abis.isNotEmpty()) {
            val sb = StringBuilder()
            for (abi in abis) {
                sb.append(abi).append(" ")
            }
            sb.toString()
        } else {
            JQNbSg.DScNBEBrFB
        }

    }


    /**
     * Picks the largest 1024-based unit not above the value and divides as Float, then formatFloat
     * keeps at most two fraction digits in the default locale, so 1536 gives "1.5 KB" and
     * 3221225472 gives "3 GB".
     */
    private fun formatBytes(bytes: Long): String {
        val KB: Long = 1 * 1024
        val MB: Long = KB * 1024
        val GB: Long = MB * 1024
        val TB: Long = GB * 1024
        val PB: Long = TB * 1024
        val EB: Long = PB * 1024
        return when {
            // Values from 0 to 1023 stay in bytes, such as 512 giving "512 byte"; a negative input
            // also lands here.
            bytes < KB -> {
                formatFloat(bytes.toFloat()) + " byte"
            }

            bytes in KB..<MB -> {
                formatFloat(bytes.toFloat()/KB) + " KB"
            }

            bytes in MB..<GB -> {
                formatFloat(bytes.toFloat()/MB) + " MB"
            }

            bytes in GB..<TB -> {
                formatFloat(bytes.toFloat()/GB) + " GB"
            }

            bytes in TB..<PB -> {
                formatFloat(bytes.toFloat()/TB) + " TB"
            }

            bytes in PB..<EB -> {
                formatFloat(bytes.toFloat()/PB) + " PB"
            }

            bytes >= EB -> {
                formatFloat(bytes.toFloat()/EB) + " EB"
            }

            else -> {
                "???"
            }
        }
    }

    private val cpuGroupSize = 3

    /* builds list of clusters in descending order of maximum frequency */
    private fun collectCoreInfos(): List<DeviceInfoViewModel.CpuCluster> {
        val list = mutableListOf<DeviceInfoViewModel.CpuCluster>()
        // Walks CPU indices from 0 to availableProcessors minus one. If CPUs 0–3 report a maximum
        // of 1800000 kHz and CPUs 4–7 report 2400000 kHz, with the same minimum inside each group,
        // the result is two entries of count 4, and the sort puts the 2.4 GHz entry first.
        val total = Runtime.getRuntime().availableProcessors()
        for (idx in 0 until total) {
            val maxFreq = readMaxFreqKhz(idx.toString())
            val minFreq = readMinFreqKhz(idx.toString())
            // Logical CPUs that share both the maximum and the minimum frequency are counted as one
            // entry. Both readers return 0 on failure, so CPUs whose frequencies cannot be read all
            // merge into one entry with a maximum of 0.
            val existing = list.find { it.maxFreqKhz == maxFreq && it.minFreqKhz == minFreq }
            if (existing != null) {
                existing.count += 1
            } else {
                // The maximum goes through formatFreq, so a value of 1800000 becomes "1.8 GHz", and
                // that text is the label in the summary lines.
                list += DeviceInfoViewModel.CpuCluster(formatFreq(maxFreq), 1, maxFreq, minFreq, formatFreq(minFreq))
            }
        }
        // sortedByDescending is stable, so entries with equal maximums keep the order of their
        // lowest CPU index.
        return list.sortedByDescending { it.maxFreqKhz }
    }


    // Position in the path template where the core index is inserted
    private val cpuIndexOffset = 27

    /** Returns the path for reading the current frequency of a specific CPU core. */
    private fun cpuFreqPath(i: Int) =
        StringBuilder("/sys/devices/system/cpu/cpu/cpufreq/scaling_cur_freq").insert(cpuIndexOffset, i)
            .toString()

    /** Reads the current frequency of a specific CPU core. */
    private fun readCurFreq(cpuIndex: Int): Int {
        // Stays 0 when the sysfs file is missing, cannot be read or has no line that parses;
        // otherwise it ends as the last line that parses as an integer, and lines that fail to
        // parse are skipped.
        var curFreq = 0
        // cpuFreqPath inserts the index after the 27 characters "/sys/devices/system/cpu/cpu", so
        // index 3 gives "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq".
        val cpuFreqFile = File(cpuFreqPath(cpuIndex))
        if (cpuFreqFile.exists()) {
            try {
                // use closes the reader even when readLine throws; the IOException is then dropped
                // and whatever value was read so far is returned.
                BufferedReader(FileReader(cpuFreqFile)).use { bufferedReader ->
                var line: String? = bufferedReader.readLine()
                while (line != null) {
                    try {
                        curFreq = Integer.parseInt(line)
                    } catch (_: NumberFormatException) {
                    }
                    line = bufferedReader.readLine()
                }
                }
            } catch (_: IOException) {
            }
        }
        return curFreq
    }

    /**
     * Returns the whole of /proc/cpuinfo with every line ended by "\n", or an empty string when
     * the file is absent; on an IOException the lines read before the failure are kept.
     */
    private fun readCpuInfo(): String {
        val sb = StringBuilder()
        val file = File("/proc/cpuinfo")
        if (file.exists()) {
            try {
                BufferedReader(FileReader(file)).use { br ->
                    var line: String? = br.readLine()
                    while (line != null) {
                        sb.append(line).append("\n")
                        line = br.readLine()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Localised labels set in onCreateView; coreCountLabel reads them, so it must not be called
     * before that.
     */
    private lateinit var quadLabel: String
    private lateinit var hexaLabel: String
    private lateinit var octaLabel: String
    private lateinit var decaLabel: String

    /**
     * Counts 4, 6, 8 and 10 use the localised labels, the other listed counts get fixed English
     * text, and any count not listed, such as 5 or 7, falls back to "Core".
     */
    private fun coreCountLabel(count: Int): String =
        when (count) {
            1 -> "Single Core"
            2 -> "Dual Core"
            3 -> "Three Core"
            4 -> quadLabel
            6 -> hexaLabel
            8 -> octaLabel
            9 -> "9 Core"
            10 -> decaLabel
            12 -> "12 Core"
            14 -> "14 Core"
            16 -> "16 Core"
            18 -> "18 Core"
            20 -> "20 Core"
            24 -> "24 Core"
            28 -> "28 Core"
            else -> "Core"
        }

    /**
     * Any exception from CpuIdParser is logged and mapped to 0, so 0 also means the frequency could
     * not be read.
     */
    private fun readMaxFreqKhz(path: String): Int {
        // Every caller passes a CPU index as text, such as "0", "7" or idx.toString(), rather than
        // a file path.
        val value = try {
            CpuIdParser.maxFreqKhz(path)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return value
    }

    /**
     * Same contract for the minimum frequency: a thrown exception is printed and reported as 0.
     */
    private fun readMinFreqKhz(path: String): Int {
        val value = try {
            CpuIdParser.minFreqKhz(path)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return value
    }

    /**
     * Uses the first key found, with case-sensitive checks in this order: "Hardware", "hardware",
     * "Model name", "model name". The two hardware branches and the fallback prefix a core-count
     * label and a frequency, while the two model-name branches return the model text alone.
     */
    private fun parseSocName(cpuInfoText: String): String {
        val total = Runtime.getRuntime().availableProcessors()
        return when {
            // ARM Information
            cpuInfoText.contains("Hardware") -> {
                // For text such as "Hardware\t: XYZ" followed by a newline, the value starts two
                // characters after the first colon of the remaining text, which skips ": ", and
                // stops at the next line break, giving "XYZ".
                var substr = cpuInfoText.substring(cpuInfoText.indexOf("Hardware"))
                if (substr.indexOf("\n") > 0) {
                    substr = substr.substring(substr.indexOf(":") + 2, substr.indexOf("\n"))
                } else {
                    substr = substr.substring(substr.indexOf(":"))
                }
                val firstMaxFreq = readMaxFreqKhz("0")
                // The larger maximum frequency of the first and last CPU is formatted and placed
                // between the core-count label and the hardware name.
                val max = if (readMaxFreqKhz((total - 1).toString()) > firstMaxFreq)
                    readMaxFreqKhz((total - 1).toString())
                else firstMaxFreq
                // For 8 CPUs, a larger maximum of 2400000 kHz and hardware text XYZ, the result is
                // octaLabel + " 2.4 GHz XYZ".
                coreCountLabel(total) + " " + formatFreq(max) + " " + substr
            }

            // Reached only when the capitalised key is absent, and builds the same string from the
            // lowercase key.
            cpuInfoText.contains("hardware") -> {
                var substr = cpuInfoText.substring(cpuInfoText.indexOf("hardware"))
                substr = if (substr.indexOf("\n") > 0) {
                    substr.substring(substr.indexOf(":") + 2, substr.indexOf("\n"))
                } else {
                    substr.substring(substr.indexOf(":"))
                }
                val firstMaxFreq = readMaxFreqKhz("0")
                val max = if (readMaxFreqKhz((total - 1).toString()) > firstMaxFreq)
                    readMaxFreqKhz((total - 1).toString())
                else firstMaxFreq
                coreCountLabel(total) + " " + formatFreq(max) + " " + substr
            }
            // x86 (Intel) Information
            cpuInfoText.contains("Model name") -> {
                // This branch and the next return only the text after ": " on the matching line,
                // with no core count or frequency.
                val substr = cpuInfoText.substring(cpuInfoText.indexOf("Model name"))
                if (substr.indexOf("\n") > 0) {
                    substr.substring(substr.indexOf(":") + 2, substr.indexOf("\n"))
                } else {
                    // When no newline follows the key, the value runs to the end of the input.
                    substr.substring(substr.indexOf(":") + 2)
                }
            }

            cpuInfoText.contains("model name") -> {
                val substr = cpuInfoText.substring(cpuInfoText.indexOf("model name"))
                if (substr.indexOf("\n") > 0) {
                    substr.substring(substr.indexOf(":") + 2, substr.indexOf("\n"))
                } else {
                    substr.substring(substr.indexOf(":") + 2)
                }
            }

            else -> {
                // When no key is recognised, 8 CPUs and a maximum frequency of 2400000 give octaLabel
                // followed by " 2.4 GHz".
                val firstMaxFreq = readMaxFreqKhz("0")
                val max = if (readMaxFreqKhz((total - 1).toString()) > firstMaxFreq)
                    readMaxFreqKhz((total - 1).toString())
                else firstMaxFreq
                coreCountLabel(total) + " " + formatFreq(max)
            }

        }
    }

    /**
     * Runs on the IO dispatcher from onViewCreated and needs the lateinit keys, the core labels
     * and coreCount set beforehand. It merges the cluster summary, the parsed or Build-reported
     * chipset name and the values stored in socPrefs, then publishes them to the view model in one
     * main-thread block.
     */
    private suspend fun loadSocInfo(ctx: Context) {
        val socPrefs = ctx.getSharedPreferences(ctx.getString(R.string.socPrefs), Context.MODE_PRIVATE)
        val formattedMax = formatBytes(Runtime.getRuntime().maxMemory())
        var perCoreFreq = ""
        var socModelName = ""
        val coreInfos = collectCoreInfos()
        // Builds one line per cluster, such as "4x 2.4 GHz", joined by newlines in
        // collectCoreInfos order, so the highest maximum comes first.
        coreInfos.forEach { info ->
            perCoreFreq = if (perCoreFreq.isBlank()) {
                "${info.count}x ${info.maxFreqLabel}"
            } else {
                "$perCoreFreq\n${info.count}x ${info.maxFreqLabel}"
            }
        }
        val coreStats = collectCoreStats()
        socModelName = parseSocName(readCpuInfo())
        // On API 31 and later, Build.SOC_MANUFACTURER and Build.SOC_MODEL replace the parsed name
        // entirely, and one manufacturer code is swapped for a fixed display name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            socModelName = if (Build.SOC_MANUFACTURER == "QTI") "Qualcomm"
            else Build.SOC_MANUFACTURER
            socModelName = socModelName + " " + Build.SOC_MODEL
        }
        // Only a default: loadSocCpuNames later overwrites it with the joined stored names, which
        // may be empty, and the main-thread block then falls back to perCoreFreq.
        cpuModelList = perCoreFreq
        Log.d("cpu", socModelName)
        Log.d("cls", coreCountLabel(coreCount) + "\n" + perCoreFreq)
        val ed = socPrefs.edit()
        // Stores the core-count label and the cluster lines under the cpu resource key; coreCount
        // comes from the companion object and is set in onCreateView.
        ed.putString(cpuKey, coreCountLabel(coreCount) + "\n" + perCoreFreq)
        ed.apply()
        // socName is built in steps. The modelKey value comes first, then the socModelKey value
        // replaces it, then the socKey value is placed on a line above it, and loadSocCpuNames
        // repeats this with "soc_model" and "soc". Any key that is absent leaves the earlier value
        // in place.
        if (socPrefs.contains(modelKey)) {
            if (!socPrefs.getString(modelKey, "").equals("", ignoreCase = true)) {
                socName = socPrefs.getString(modelKey, "")
            }
        }
        // The name from /proc/cpuinfo or Build is stored under "chipset" on every run, whichever
        // name is finally shown.
        ed.putString("chipset", socModelName)
        ed.apply()
        // fabricationNode stays "" when the key is absent, which sends the main-thread block to
        // the fabKey fallback.
        if (socPrefs.contains("fab")) {
            fabricationNode = socPrefs.getString("fab", "")
        }
        if (socPrefs.contains("renderer")) {
            rendererName = socPrefs.getString("renderer", "")
        }
        var gpuVers = ""
        if (socPrefs.contains("version")) {
            gpuVers = socPrefs.getString("version", "").toString()
        }
        // A stored blank GPU frequency is ignored, so gpuFrequency keeps its empty start value.
        if (socPrefs.contains(gpuFreqKey)) {
            if (!socPrefs.getString(gpuFreqKey, "").isNullOrBlank()) {
                gpuFrequency =
                    socPrefs.getString(gpuFreqKey, "")
            }
        }
        if (socPrefs.contains(socModelKey)) {
            socName = socPrefs.getString(socModelKey, "")
        }
        if (socPrefs.contains(socKey)) {
            socName = """
                ${socPrefs.getString(socKey, "")}
                $socName
                """.trimIndent()
        }

        // Load CPU cluster names
        loadCpuNames(socPrefs)
        // Must run after loadCpuNames, because it overwrites socName, cpuModelList and every cpuN
        // slot that has a matching soc_cpuN value.
        loadSocCpuNames(socPrefs) // Load SOC CPU names

        val fab = socPrefs.getString(fabKey, "")
        // The view-model setters are called only on the main thread here; copying the nullable
        // fields into locals lets the null checks smart-cast.
        withContext(Dispatchers.Main) {
            viewModel.setCoreFrequencies(coreStats)
            val gpuFrequency = gpuFrequency
            if (gpuFrequency != null) {
                viewModel.setGpuFrequencyValue(gpuFrequency)
                viewModel.setGpuFrequency(gpuFrequency)
            }
            val renderer = rendererName
            if (renderer != null) {
                viewModel.setGpu(renderer)
            }
            viewModel.setGpuVersion(gpuVers)
            // A stored name that is not empty takes priority over socModelName from /proc/cpuinfo
            // or Build.
            if (!socName.equals("", ignoreCase = true)) {
                viewModel.setSocModel(socName.toString())
            } else {
                viewModel.setSocModel(socModelName)
            }
            if (cpuModelList.equals("", ignoreCase = true)) {
                viewModel.setCpuList(perCoreFreq)
            } else {
                viewModel.setCpuList(cpuModelList.toString())
            }
            viewModel.setCores(coreCountLabel(coreCount))
            // Set CPU cluster names
            viewModel.setSocCore1Value(cpu1Name)
            viewModel.setSocCore2(cpu2Name)
            viewModel.setSocCore3(cpu3Name)
            viewModel.setSocCore4(cpu4Name)
            viewModel.setCoreArc(coreInfos)
            viewModel.setSocIsa(getSupportedAbis())
            viewModel.setJavaHeap(formattedMax)
            viewModel.setHost(Build.HOST)
            viewModel.setId(Build.ID)
            viewModel.setBootLoader(Build.BOOTLOADER)
            viewModel.setBaseband(Build.getRadioVersion())
            // The "fab" value is used when it has visible text; a blank value falls back to the
            // fabKey value, and nothing is set when both are empty.
            val fabNode = fabricationNode
            if (fabNode != null) {
                if (fabNode.isNotBlank()) {
                    viewModel.setFab(fabNode)
                } else {
                    if (!fab.equals("", ignoreCase = true)) {
                        viewModel.setFab(fab.toString())
                    }
                }
            }

        }
    }

    // Helper function to load CPU cluster names
    private fun loadCpuNames(prefs: SharedPreferences) {
        // Reads cpu1 to cpu4, skips null or blank entries and joins the kept names with
        // gXMruvN.nPAaNbreGGGB into cpuModelList; that list is then replaced by loadSocCpuNames,
        // which runs next.
        val cpuKeys = listOf("cpu1", "cpu2", "cpu3", "cpu4")
        val cpuNames = mutableListOf<String>()

        cpuKeys.forEach { key ->
            val cpuName = prefs.getString(key, null)
            if (!cpuName.isNullOrBlank()) {
                cpuNames.add(cpuName) // Collect CPU names for joining
                when (key) { // Assign to the correct class-level property
                    "cpu1" -> cpu1Name = cpuName
                    "cpu2" -> cpu2Name = cpuName
                    "cpu3" -> cpu3Name = cpuName
                    "cpu4" -> cpu4Name = cpuName
                }
            }
        }
        cpuModelList = cpuNames.joinToString(gXMruvN.nPAaNbreGGGB)
    }

    //  === Load SOC info ===
    private fun loadSocCpuNames(prefs: SharedPreferences) {
        // "soc_model" replaces socName only when it is stored, and "soc" is then placed as a first
        // line above it.
        val storedSocModel = prefs.getString("soc_model", null)
        if (storedSocModel != null) {
            socName = storedSocModel
        }
        val storedSoc = prefs.getString("soc", null)
        if (storedSoc != null) {
            socName = """
                $storedSoc
                $socName
            """.trimIndent()
        }
        // Load SOC CPU cluster names
        val socCpuKeys = listOf("soc_cpu1", "soc_cpu2", "soc_cpu3", "soc_cpu4")
        // Uses the same slot rule as loadCpuNames but joins with newlines; when no soc_cpuN value
        // is set, cpuModelList becomes empty.
        val cpuNames = mutableListOf<String>()

        socCpuKeys.forEach { key ->
            val cpuName = prefs.getString(key, null)
            if (!cpuName.isNullOrBlank()) {
                cpuNames.add(cpuName)
                when (key) {
                    "soc_cpu1" -> cpu1Name = cpuName
                    "soc_cpu2" -> cpu2Name = cpuName
                    "soc_cpu3" -> cpu3Name = cpuName
                    "soc_cpu4" -> cpu4Name = cpuName
                }
            }
        }
        cpuModelList = cpuNames.joinToString("\n")
    }

    /* formats a CPU frequency given in kHz as KHz, MHz or GHz */
    private fun formatFreq(freq: Int): String {
        // Converts the value through text to a Double. Below one million, Double.toString is used,
        // so 0 gives "0.0 KHz" and 300000 gives "300.0 MHz". GHz values go through formatDouble,
        // so 1800000 gives "1.8 GHz" and 2000000 gives "2 GHz".
        val freqValue: Double = freq.toString().toDouble()

        if (freqValue < 1000.0) {
            return "$freqValue KHz"
        }
        if (freqValue >= 1000.0 && freqValue < 1000.0 * 1000.0) {
            return "${freqValue / 1000.0} MHz"
        }
        if (freqValue >= 1000.0 * 1000.0 && freqValue < 1000.0 * 1000.0 * 1000.0) {
            return "${formatDouble(freqValue / (1000.0 * 1000.0))} GHz"
        }

        return "1"
    }

    private val logTag = "LoadAverageReader"
    /**
     * On a data change, each child of the snapshot is written into socPrefs as text under its own
     * key. Keys that loadSocInfo reads, such as "renderer" or "fab", are filled when the snapshot
     * has children with those names, and a snapshot that does not exist changes nothing.
     */
    private val databaseListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                // requireContext throws if the fragment is no longer attached when the callback
                // arrives.
                val prefs = requireContext().getSharedPreferences(
                    getString(R.string.socPrefs),
                    Context.MODE_PRIVATE
                )
                val edit = prefs.edit()
                for (childSnapshot in snapshot.children) {
                    // Get the value for the current child
                    val value = childSnapshot.value!!
                    // Get the key of the current child
                    val key = childSnapshot.key
                    // Write the key-value pair to SharedPreferences
                    edit.putString(key, value.toString())
                }
                // The offlineReadDb_Key flag is set to true together with the copied values.
                edit.putBoolean(getString(R.string.offlineReadDb_Key), true)
                edit.apply()
                val offlineEdit = prefs.edit()
                offlineEdit.putBoolean(getString(R.string.offlineReadDb_Key), true)
                offlineEdit.apply()
            }
        }

        // Cancellation is ignored, so the preferences keep their earlier values.
        override fun onCancelled(databaseError: DatabaseError) {}
    }

    suspend fun loadCoreFrequencies() {
        // Handles CPUs 4 to 11 only, leaving 0 to 3 to loadClusterFrequencies. Each group is read
        // only when availableProcessors reaches its threshold, so a 6- or 7-core device reads CPUs
        // 4 and 5, and a 12-core device reads 4 through 11.
        val numCores = Runtime.getRuntime().availableProcessors()

        // Initialize default values for all cores
        var cpu4Freq = 0
        var cpu5Freq = 0
        var cpu6Freq = 0
        var cpu7Freq = 0
        var cpu8Freq = 0
        var cpu9Freq = 0
        var cpu10Freq = 0
        var cpu11Freq = 0

        // Read frequencies based on available cores
        if (numCores >= 6) {
            cpu4Freq = CpuFreqReader.currentFrequency(4)
            cpu5Freq = CpuFreqReader.currentFrequency(5)
        }
        if (numCores >= 8) {
            cpu6Freq = CpuFreqReader.currentFrequency(6)
            cpu7Freq = CpuFreqReader.currentFrequency(7)
        }
        if (numCores >= 9) {
            cpu8Freq = CpuFreqReader.currentFrequency(8)
        }
        if (numCores >= 10) {
            cpu8Freq = CpuFreqReader.currentFrequency(8)
            cpu9Freq = CpuFreqReader.currentFrequency(9)
        }
        if (numCores >= 12) {
            cpu10Freq = CpuFreqReader.currentFrequency(10)
            cpu11Freq = CpuFreqReader.currentFrequency(11)
        }

        // The same thresholds decide which setters run, so CPUs that were never read are not
        // pushed as 0.
        withContext(Dispatchers.Main) {
            if (numCores >= 6) {
                viewModel.setCpu4Frequency((cpu4Freq))
                viewModel.setCpu5Frequency((cpu5Freq))
            }

            if (numCores >= 8) {
                viewModel.setCpu6Frequency((cpu6Freq))
                viewModel.setCpu7Frequency((cpu7Freq))
            }

            if (numCores >= 9) {
                viewModel.setCpu7Frequency(cpu7Freq)
                viewModel.setCpu8Frequency(cpu8Freq)
            }
            if (numCores >= 10) {
                viewModel.setCpu8Frequency(cpu8Freq)
                viewModel.setCpu9Frequency(cpu9Freq)
            }
            if (numCores >= 12) {
                viewModel.setCpu10Frequency(cpu10Freq)
                viewModel.setCpu11Frequency(cpu11Freq)
            }
        }
    }


    suspend fun loadClusterFrequencies() {
        Runtime.getRuntime().availableProcessors()

        // Read the frequencies of the first four cores
        val cpu0Freq: Int = CpuFreqReader.currentFrequency(0)
        val cpu1Freq: Int = CpuFreqReader.currentFrequency(1)
        val cpu2Freq: Int = CpuFreqReader.currentFrequency(2)
        val cpu3Freq: Int = CpuFreqReader.currentFrequency(3)

        withContext(Dispatchers.Main) {
            viewModel.setCpu0Frequency(cpu0Freq)
            viewModel.setCpu1Frequency(cpu1Freq)
            viewModel.setCpu2Frequency(cpu2Freq)
            viewModel.setCpu3Frequency(cpu3Freq)
        }
    }


    /**
     * Uses the default locale, so separators follow the device settings: 1.5f shows as "1.5" in an
     * English locale and "1,5" in a German one, with at most two fraction digits after rounding.
     */
    fun formatFloat(v: Float): String {
        val nf: NumberFormat = NumberFormat.getInstance()
        nf.maximumFractionDigits = 2
        return nf.format(v)
    }


    /**
     * Double counterpart of formatFloat, used for the GHz case of formatFreq.
     */
    fun formatDouble(v: Double): String {
        val nf: NumberFormat = NumberFormat.getInstance()
        nf.maximumFractionDigits = 2
        return nf.format(v)
    }

    /**
     * Resolves every preference key and title before any coroutine starts, because loadSocInfo
     * reads them. Three coroutines tied to the view lifecycle follow: a one-shot loadSocInfo, and
     * two polling loops that repeatOnLifecycle cancels when the view drops below RESUMED and
     * restarts on resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cpuKey = requireContext().getString(R.string.cpu)
        socModelTitle = requireContext().getString(R.string.soc_model)
        gpuTitle = requireContext().getString(R.string.gpu)
        ramTitle = requireContext().getString(R.string.ram)
        storageTitle = requireContext().getString(R.string.storage)
        gpuFreqKey = requireContext().getString(R.string.gpuFreq)
        socModelKey = requireContext().getString(R.string.soc_model_without_percent)
        socKey = requireContext().getString(R.string.socName)
        cpuFreqTitle = requireContext().getString(R.string.cpuFreqTitle)
        governorTitle = requireContext().getString(R.string.governorTitle)
        thermalTitle = requireContext().getString(R.string.thermalTitle)
        cpuTitle = requireContext().getString(R.string.cpuTitle)
        freqTitle = requireContext().getString(R.string.frequency)
        modelKey = requireContext().getString(R.string.cpuWithColon)

        fabKey = requireContext().getString(R.string.fab)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If the fragment is detached by the time this runs, context is null and the load is
            // skipped.
            loadSocInfo(context ?: return@launch)
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // After an initial 100 ms wait, this refreshes CPUs 4–11 about every 3.1 s while
            // DeviceFragment reports itself resumed; delay is the suspension point where
            // cancellation ends the endless loop.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(100L)
                while (true) {
                    if (DeviceFragment.isResumed()) loadCoreFrequencies()
                    delay(3000L)
                    delay(100L)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Same pattern for CPUs 0–3, repeating about every 2.1 s.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(100L)
                while (true) {
                    if (DeviceFragment.isResumed()) loadClusterFrequencies()
                    delay(2000L)
                    delay(100L)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set here, before onViewCreated starts loadSocInfo, which reads coreCount and the labels
        // below through coreCountLabel.
        coreCount = Runtime.getRuntime().availableProcessors()
        quadLabel = requireContext().getString(R.string.quadCore)
        hexaLabel = requireContext().getString(R.string.hexaCore)
        octaLabel = requireContext().getString(R.string.octaCore)
        decaLabel = requireContext().getString(R.string.decaCore)
        MainActivity.incrementHomeCount()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view is detached from the window or released
            // from a pooling container.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                Material3SettingsTheme {
                    socContent(viewModel)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance in the process and overwritten by each onCreateView with the
         * current availableProcessors value.
         */
        private var coreCount: Int = 0
    }

    /**
     * Gives one entry per CPU index with its minimum, maximum and current frequency in kHz. Any
     * reading that fails is 0, so a current frequency of 0 can also mean a missing or unreadable
     * sysfs file.
     */
    fun collectCoreStats(): List<DeviceInfoViewModel.CpuCoreFrequency> {
        val stats = mutableListOf<DeviceInfoViewModel.CpuCoreFrequency>()
        val cpuCount = Runtime.getRuntime().availableProcessors()
        for (idx in 0 until cpuCount) {
            val minFreq = readMinFreqKhz(idx.toString())
            val maxFreq = readMaxFreqKhz(idx.toString())
            val freq = readCurFreq(idx)
            stats += DeviceInfoViewModel.CpuCoreFrequency(
                index = idx,
                minFreqKhz = minFreq,
                maxFreqKhz = maxFreq,
                frequencyKHz = freq
            )
        }
        return stats
    }

}
