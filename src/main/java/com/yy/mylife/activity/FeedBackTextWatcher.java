package com.yy.mylife.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Caps feedback length. currentText holds the latest text from onTextChanged, which runs before
 * afterTextChanged.
 */
final class FeedBackTextWatcher implements TextWatcher {
	
	final FeedBackActivity activity;
	private CharSequence currentText;
	private int selectionStart;
	private int selectionEnd;
	
	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		selectionStart = activity.inputText.getSelectionStart();
        selectionEnd = activity.inputText.getSelectionEnd();
        // Input is limited to 200 characters; drop the character before the cursor when exceeded
        if (currentText.length() > 200) {
            Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
            // With 201 characters and the cursor at the end, this removes the last one, leaving
            // 200.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            // setText fires this watcher again. With the text back at 200 it stops there.
            activity.inputText.setText(s);
            activity.inputText.setSelection(tempSelection);
        }
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		currentText = s;
	}

}
