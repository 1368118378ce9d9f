// Stand-in for Google Sign-In's button: a frame whose child button (index 0) forwards clicks to it.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {
    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button button = new Button(context);
        button.setText("Sign in");
        button.setOnClickListener(v -> performClick());
        addView(button);
    }

    /**
     * Size is ignored here; the real button resizes.
     */
    public void setSize(int buttonSize) {
    }
}
