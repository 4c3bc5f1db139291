/*
 * Shows a Material alert dialog with a yes button and a cancel button, and passes each press to an
 * optional ActionListener. The title and message go into the argument Bundle through newInstance,
 * and onCreateDialog reads them back when the dialog is built. The listener is only a field set
 * with setListener and is not in the arguments, so a dialog that the framework recreates has no
 * listener and its buttons then do nothing.
 */
package app.devicedetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.evronia.cpu_z_advance.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ActionDialogFragment extends DialogFragment {

    /**
     * Kept only in memory. Both handlers check it for null, so a press before setListener runs is
     * ignored.
     */
    private ActionListener listener;

    private void handlePositive(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onPositive();
        }
    }

    private void handleNegative(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onNegative();
        }
    }

    public interface ActionListener {

        void onPositive();

        void onNegative();

    }

    /**
     * The "message" and "title" keys must match the keys read in onCreateDialog.
     */
    public static ActionDialogFragment newInstance(String title, String message) {

        ActionDialogFragment frag = new ActionDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        frag.setArguments(args);

        return frag;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Expects arguments built by newInstance because getArguments is not checked for null. A
        // missing key falls back to an empty string.
        String title = getArguments().getString("title", "");
        String message = getArguments().getString("message", "");

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> handlePositive(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> handleNegative(dialog, which));

        return builder.create();

    }

}
