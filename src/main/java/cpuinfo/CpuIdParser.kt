package cpuinfo

import java.io.File

/**
 * Reads a CPU's frequency limits from sysfs, in kHz. The SoC page groups CPUs into clusters by
 * the pair (maxFreqKhz, minFreqKhz) and labels each cluster with its maximum frequency. A missing or
 * unreadable file throws; the caller maps that to 0.
 */
object CpuIdParser {
    private fun read(cpu: String, file: String): Int =
        File("/sys/devices/system/cpu/cpu$cpu/cpufreq/$file").readText().trim().toInt()

    /** The highest frequency CPU [cpu] can run at (cpuinfo_max_freq). */
    @JvmStatic
    fun maxFreqKhz(cpu: String): Int = read(cpu, "cpuinfo_max_freq")

    /** The lowest frequency CPU [cpu] can run at (cpuinfo_min_freq). */
    @JvmStatic
    fun minFreqKhz(cpu: String): Int = read(cpu, "cpuinfo_min_freq")
}
