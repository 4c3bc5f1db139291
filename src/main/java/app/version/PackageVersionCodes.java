/*
 * Returns a package's version code as a long, using getLongVersionCode on API 28 and later and the
 * int versionCode field on older releases.
 */
package app.version;

import android.content.pm.PackageInfo;
import android.os.Build;

public abstract class PackageVersionCodes {
    public static long getVersionCode(PackageInfo packageInfo) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? LongVersionCodeApi28.getLongVersionCode(packageInfo) : packageInfo.versionCode;
    }

    /**
     * Keeps the API 28 call in a separate nested class that is reached only behind the SDK check.
     */
    private abstract static class LongVersionCodeApi28 {
        static long getLongVersionCode(PackageInfo packageInfo) {
            return packageInfo.getLongVersionCode();
        }
    }
}
