package com.ixlefen.ixlefen.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a nickname field to plain characters while it is typed: letters (Chinese included),
 * digits, '_' and '-'; spaces, emoji and other symbols are taken out again.
 */
public class SketchTextWatcher implements TextWatcher {
    private final EditText editText;

    public SketchTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable text = editText.getText();
        for (int i = text.length() - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-') {
                // The change calls this watcher again, which takes out the next one.
                text.delete(i, i + 1);
                return;
            }
        }
    }
}
