/*
 * Static helpers that build, show and return AndroidX alert dialogs holding one text field,
 * reporting the entry to a callback or a Handler when a button is tapped.
 */
package com.evtania.app.base.view.compat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evtania.app.support.callback.OnTextChangedCallback;

/**
 * The viewer's small input dialogs.
 */
public final class AppCompatAlertDialog {

    /**
     * Only static helpers; no instances are made.
     */
    private AppCompatAlertDialog() {
    }

    /**
     * Edits a text; OK hands the new text to the callback.
     */
    public static AlertDialog showTextEditDialog(Context context, String title, String text, final OnTextChangedCallback callback) {
        final EditText input = new EditText(context);
        input.setText(text);
        // The field starts with the given text; cancel closes the dialog without calling the
        // callback, and the returned dialog is already showing.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onTextChanged(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks for a password. The handler gets message 0 with the entry as "Password", or message 1
     * when the user cancels.
     */
    public static AlertDialog showPasswordDialog(Context context, String title, String message, final Handler handler) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Not cancelable, so the back key and outside taps do not close it; the caller hears back
        // only through the two buttons.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The message is bound to the handler, so sendToTarget delivers it on the
                    // thread of that handler's looper.
                    Message msg = handler.obtainMessage(0);
                    Bundle data = new Bundle();
                    // The entry is read when OK is tapped, not when the dialog is built.
                    data.putString("Password", input.getText().toString());
                    msg.setData(data);
                    msg.sendToTarget();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> handler.sendEmptyMessage(1))
                .show();
    }
}
