/*
 * Reads a CPU core's current scaling frequency from the Linux sysfs cpufreq file, returning 0 when
 * that file does not exist.
 */
package com.evronia.cpu_z_advance.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public abstract class CpuFreqReader {

    private static String buildFreqPath(int cpuNumber) {
        StringBuilder sb = new StringBuilder("/sys/devices/system/cpu/cpu/cpufreq/scaling_cur_freq");
        // Offset 27 falls just after "/sys/devices/system/cpu/cpu", so core 3 gives
        // /sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq.
        sb.insert(27, cpuNumber);
        return sb.toString();
    }

    public static int currentFrequency(int core) {
        String freqPath = buildFreqPath(core);
        File file = new File(freqPath);
        if (file.exists()) {
            int freq = 0;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        // Each numeric line overwrites freq, so the last parsable line wins. An
                        // IOException returns whatever was parsed before it, or 0 if nothing was.
                        freq = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                        // lines that are not numbers are skipped
                    }
                }
                bufferedReader.close();
                return freq;
            } catch (IOException e) {
                return freq;
            }
        } else {
            return 0;
        }
    }
}
