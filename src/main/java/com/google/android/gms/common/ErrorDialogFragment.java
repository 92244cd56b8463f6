package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A DialogFragment wrapper around a Dialog.
 */
public class ErrorDialogFragment extends DialogFragment {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    /**
     * Creates a new ErrorDialogFragment corresponding to the specified dialog and cancel
     * listener.
     * @param dialog the dialog to create a DialogFragment for
     * @param cancelListener an optional listener called when the dialog is cancelled
     * @return a new ErrorDialogFragment
     */
    public static com.google.android.gms.common.ErrorDialogFragment newInstance(Dialog dialog,
                                                                                DialogInterface.OnCancelListener cancelListener) {
        com.google.android.gms.common.ErrorDialogFragment frag = new com.google.android.gms.common.ErrorDialogFragment();

        // Set a dialog for our dialog fragment to display.
        // Clear the cancel and dismiss listeners.
        dialog = (Dialog) com.google.android.gms.common.internal.Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        frag.dialog = dialog;
        if (cancelListener != null) {
            frag.cancelListener = cancelListener;
        }

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    /**
     * Shows the error dialog fragment
     * @param manager FragmentManager for the support library
     * @param tag any string token, lets the fragment be managed by the support library's manager
     */
    public void showDialog(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

}
