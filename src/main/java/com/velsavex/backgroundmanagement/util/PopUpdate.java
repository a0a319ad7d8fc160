/*
 * Reads is_mandatory and apk_path first, because the button handlers capture them, then builds a
 * white rounded card holding a title, the release notes and a row of two equal buttons. It sizes
 * the window to most of the screen's width and leaves showing it to the caller.
 */
package com.velsavex.backgroundmanagement.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.listener.OnPopCouponsClickListener;

import org.json.JSONObject;

/**
 * The update popup of VersionCheck. It shows the new version_name and its release_text from the
 * server's apk/latest data. "立即更新" hands apk_path to the listener's upDate; "暂不更新" closes
 * the popup. A mandatory update (is_mandatory) has no "暂不更新" and stays open after the tap.
 * The view is built in code, so it needs no layout.
 */
public class PopUpdate extends PopupWindow {

    public PopUpdate(Context context, JSONObject data, OnPopCouponsClickListener listener) {
        super(context);
        // optBoolean falls back to false, so a reply that lacks is_mandatory gives an optional
        // update with both buttons.
        boolean mandatory = data.optBoolean("is_mandatory", false);
        // optString gives "" when apk_path is missing, so upDate then receives "" rather than
        // null.
        String url = data.optString("apk_path");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 20);
        // The bottom padding is smaller than the other sides because the buttons carry their own
        // 10dp vertical padding.
        root.setPadding(pad, pad, pad, dp(context, 12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("发现新版本 " + data.optString("version_name"));
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(data.optString("release_text"));
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, dp(context, 12), 0, dp(context, 16));
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);

        TextView cancel = button(context, "暂不更新", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        if (mandatory) {
            // GONE removes the view from layout, so the confirm button, the only weighted child
            // left, spans the whole row.
            cancel.setVisibility(View.GONE);
        }
        // A width of 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView confirm = button(context, "立即更新", Color.parseColor("#3D73DD"));
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.upDate(url);
            }
            // A mandatory popup stays open, so every further tap calls upDate again with the same
            // url.
            if (!mandatory) {
                dismiss();
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        setContentView(root);
        // For example, a 1080px-wide screen gives a popup 864px wide.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(context, 10);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels by the screen density and drops the fraction; 20dp at density 2.75
        // is 55px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
