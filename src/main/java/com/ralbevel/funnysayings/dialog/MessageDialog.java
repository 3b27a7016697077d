/*
 * Shows an alert with the given title and message and a single OK button that runs the caller's
 * listener.
 */
package com.ralbevel.funnysayings.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A dialog with a title, a message and one button that runs the given listener.
 */
public class MessageDialog extends DialogFragment {

    private final String title;
    private final String message;
    private final DialogInterface.OnClickListener onOk;

    public MessageDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        this.title = title;
        this.message = message;
        this.onOk = onOk;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button uses the platform OK label, and the alert dismisses itself after the
        // listener runs.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .create();
    }
}
