/*
 * Static helpers for device-info screens: battery capacity read through reflection on a hidden
 * framework class, names for HDR type codes, title-casing of text, and a grid column count derived
 * from the screen width.
 */
package com.evronia.cpu_z_advance.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public abstract class DeviceInfoUtils {

    public static double getBatteryCapacity(Context context) {
        double capacity = -1.0;
        try {
            // The class is internal to the framework, so it is loaded and called by reflection.
            // Any exception, such as the class or method being absent, gives -1.0, and so does a
            // null result.
            Class<?> cls = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = cls.getConstructor(Context.class).newInstance(context);
            Object result = cls.getMethod("getBatteryCapacity").invoke(powerProfile);
            if (result != null) {
                capacity = ((Double) result).doubleValue();
            }
            return capacity;
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0;
        }
    }

    /**
     * The Display.HdrCapabilities types map to the names below and other codes are skipped. [2, 4]
     * gives "HDR10, HDR10+", and an empty array gives "".
     */
    public static String getHdrTypeNames(int[] typesArray) {
        StringBuilder builder = new StringBuilder();

        int count = typesArray.length;
        int i = 0;
        while (i < count) {
            switch (typesArray[i]) {
                case Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION: {
                    // The first matched name replaces the empty builder, and later ones are
                    // appended after ", ". Repeated codes repeat their names, so [2, 2] gives
                    // "HDR10, HDR10".
                    if (builder.toString().isBlank()) {
                        builder = new StringBuilder("Dolby Vision");
                    } else {
                        builder.append(", ");
                        builder.append("Dolby Vision");
                    }
                    break;
                }

                case Display.HdrCapabilities.HDR_TYPE_HDR10: {
                    if (builder.toString().isBlank()) {
                        builder = new StringBuilder("HDR10");
                    } else {
                        builder.append(", ");
                        builder.append("HDR10");
                    }
                    break;
                }
                case Display.HdrCapabilities.HDR_TYPE_HLG: {
                    if (builder.toString().isBlank()) {
                        builder = new StringBuilder("HLG");
                    } else {
                        builder.append(", ");
                        builder.append("HLG");
                    }
                    break;
                }
                case Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS: {
                    if (builder.toString().isBlank()) {
                        builder = new StringBuilder("HDR10+");
                    } else {
                        builder.append(", ");
                        builder.append("HDR10+");
                    }
                    break;
                }
            }
            i++;
        }
        return builder.toString();
    }

    public static String toTitleCase(String string) {
        // Check if the string is null
        if (string == null) {
            return null;
        }

        // Upper-case the first letter of each word and lower-case the rest
        StringBuilder sb = new StringBuilder(string);
        // titleCase is true at the start and after each whitespace character. The first
        // non-whitespace character of each word therefore goes through Character.toTitleCase and
        // the rest are lower-cased, so "hELLO  wORLD" gives "Hello  World" with its whitespace
        // kept.
        boolean titleCase = true;
        int size = sb.length();
        for (int i = 0; i < size; i++) {
            char ch = sb.charAt(i);
            if (titleCase) {
                if (!Character.isWhitespace(ch)) {
                    titleCase = false;
                    sb.setCharAt(i, Character.toTitleCase(ch));
                }
            } else if (Character.isWhitespace(ch)) {
                titleCase = true;
            } else {
                sb.setCharAt(i, Character.toLowerCase(ch));
            }
        }

        return sb.toString();
    }

    public static abstract class ColumnCalculator {
        public static int calculateColumns(Context context, float columnWidthDp) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // widthPixels / density is the width in dp, and adding 0.5 before the int cast rounds
            // to the nearest count. At 1080 px and density 2.75 (392.7 dp) with 180 dp columns,
            // that is 2.18 + 0.5 = 2.68, so 2. A screen narrower than half a column gives 0.
            return (int) (displayMetrics.widthPixels / displayMetrics.density / columnWidthDp + 0.5);
        }
    }
}
