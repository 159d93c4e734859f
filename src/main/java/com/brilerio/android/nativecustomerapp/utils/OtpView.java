/*
 * A custom LinearLayout that builds its only child, a numeric edit text, in code, so it works both
 * when created directly and when inflated from layout XML. Every constructor runs init, and
 * getText reads from that child; nothing else keeps state. AppHarness.enterOtp finds the field as
 * child 0, so a view added before it would change what the tests type into.
 */
package com.brilerio.android.nativecustomerapp.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry box for the verification code sent by SMS. It holds a single digits-only edit text of at
 * most six characters, its only child, and getText returns what has been typed as a String.
 */
public class OtpView extends LinearLayout {

    private static final int MAX_LENGTH = 6;

    private AppCompatEditText editText;

    public OtpView(Context context) {
        super(context);
        init(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        editText = new AppCompatEditText(context);
        // Asks for the number keyboard; the filters below still enforce digits because a keyboard
        // can ignore this hint.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The digits filter also applies to pasted or programmatically set text, dropping anything
        // that is not 0-9 before the length cap is applied.
        editText.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(MAX_LENGTH)});
        // A single line keeps Enter from adding a line break to the code.
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The typed code, or "" when nothing has been typed. Never null.
     */
    public String getText() {
        // getText on the edit text may return null, so it is checked before toString.
        return editText.getText() == null ? "" : editText.getText().toString();
    }
}
