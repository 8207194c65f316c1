package com.evtania.app.support.callback;

import androidx.annotation.NonNull;

/**
 * Receives the text that a text dialog confirmed.
 */
public interface OnTextChangedCallback {

    void onTextChanged(@NonNull String newText);
}
