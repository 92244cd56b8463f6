/*
 * Shows the text of the "EULA" asset in a cancelable alert whose Ok button dismisses it. The asset
 * is read line by line, and each line is appended with a trailing newline. If reading throws an
 * IOException, the dialog shows an empty message, and the reader is closed on every path.
 */
package com.obmefen;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

class EulaDialog {

    /**
     * Returns true as soon as the dialog is shown, without waiting for the user.
     */
    static boolean showEula(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.eula_title);
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DismissDialogListener());
        builder.setMessage(readEulaText(activity));
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    private static CharSequence readEulaText(Activity activity) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(activity.getAssets().open("EULA")));
            String line;
            StringBuilder buffer = new StringBuilder();
            while ((line = in.readLine()) != null)
                buffer.append(line).append('\n');
            // The StringBuilder itself is returned as the CharSequence message.
            return buffer;
        } catch (IOException e) {
            return "";
        } finally {
            // The reader is still null if opening the asset threw, which closeQuietly allows.
            closeQuietly(in);
        }
    }

    /**
     * Closes 'closeable', ignoring any IOException. Does nothing
     * if 'closeable' is null.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
