/*
 * Click handler for the description dialog's OK button; it keeps the fragment passed to its
 * constructor and does nothing when clicked.
 */
package app.sensor;

import android.content.DialogInterface;

class AccelerometerDialogListener implements DialogInterface.OnClickListener {
    final AccelerometerFragment outerFragment;

    AccelerometerDialogListener(AccelerometerFragment fragment) {
        outerFragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
