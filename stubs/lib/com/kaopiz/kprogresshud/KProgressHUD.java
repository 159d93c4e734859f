/*
 * Stand-in written by us for the outside library class com.kaopiz.kprogresshud.KProgressHUD
 * (the KProgressHUD progress-dialog library). That library is not served by Maven Central, so
 * this small replacement provides only the members the app calls: create, Style,
 * setStyle, setLabel, setMaxProgress, show, setProgress and dismiss.
 */
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal progress dialog: a spinning ProgressBar with an optional text label beneath it, on a
 * dark rounded panel. Views are built in code. Every setter returns this so calls can be chained,
 * and show() / dismiss() never throw when the hosting Activity is finishing or gone.
 */
public class KProgressHUD {

    /** Look of the progress indicator. Only the spinner is needed by the app. */
    public enum Style {
        /**
         * Unlike the library, whose Style also offers PIE_DETERMINATE, ANNULAR_DETERMINATE and
         * BAR_DETERMINATE, this stub has only the spinner. The ProgressBar is therefore always
         * indeterminate, and setMaxProgress and setProgress never change what is drawn.
         */
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private int maxProgress = 100;
    private int progress;

    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView labelView;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    /** Creates a HUD for the given (Activity) context. Nothing is shown until show(). */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        if (style != null) {
            this.style = style;
        }
        return this;
    }

    /** Sets the text under the spinner; null or empty hides the label. */
    public KProgressHUD setLabel(String label) {
        this.label = label;
        updateLabel();
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        if (progressBar != null) {
            progressBar.setMax(maxProgress);
        }
        return this;
    }

    /**
     * Records the progress value. With the spinner style the indicator is indeterminate, so the
     * value has no visible effect.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /** Shows the dialog, unless the hosting Activity is missing, finishing or destroyed. */
    public KProgressHUD show() {
        if (context == null || isHostGone()) {
            return this;
        }
        try {
            if (dialog == null) {
                dialog = buildDialog();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (RuntimeException e) {
            // For example WindowManager.BadTokenException when the window token is no longer
            // valid. A progress indicator is not worth crashing for.
        }
        return this;
    }

    /** Hides the dialog. Safe to call more than once, before show(), or after the host is gone. */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // "View not attached to window manager" when the Activity window is already gone.
        }
    }

    private boolean isHostGone() {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);

        int pad = dp(20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(dp(100));
        panel.setMinimumHeight(dp(100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(10));
        panel.setBackground(background);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(progress);
        panel.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(8);
        panel.addView(labelView, labelParams);
        updateLabel();

        d.setContentView(panel);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }

    private void updateLabel() {
        if (labelView == null) {
            return;
        }
        if (label == null || label.length() == 0) {
            labelView.setText("");
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
