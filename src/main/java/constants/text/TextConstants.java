package constants.text;

import android.bluetooth.BluetoothAdapter;

/** Text constants of the device tests. */
public final class TextConstants {
    /** The intent action that asks the user to turn Bluetooth on. */
    public static final String INTENT_ACTION = BluetoothAdapter.ACTION_REQUEST_ENABLE;

    private TextConstants() {}
}
