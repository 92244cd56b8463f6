/*
 * Dialog button handler that only dismisses the dialog, and does nothing when given null.
 */
package com.obmefen;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
