/*
 * Builds the whole consent popup in code: a rounded white vertical card holding a title, a message
 * with two inline ClickableSpan links, and a row of two equal-width text buttons. appendLink
 * records each link's span range at the moment its label is appended, so each span covers exactly
 * its label. The window is 80% of the screen width and as tall as its content.
 */
package com.velsavex.backgroundmanagement.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velsavex.backgroundmanagement.util.SpUtil;

/**
 * The privacy consent popup of LoginActivity and SelectPlatformActivity. Its two links open the
 * terms of service (onClickLaw(0)) and the privacy policy (onClickLaw(1)) through the listener.
 * "同意" stores true under "has_agree", which the screens check before showing it again, and
 * closes it; "不同意" only closes it, so it comes back next time. The view is built in code.
 */
public class PopPrivacy extends PopupWindow {

    public interface OnClickLawListener {
        /**
         * 0 = terms of service, 1 = privacy policy.
         */
        void onClickLaw(int type);
    }

    public PopPrivacy(Context context, OnClickLawListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Left, top and right padding are 20dp and the bottom is 12dp; each button adds 10dp of
        // its own above and below its text.
        int pad = dp(context, 20);
        root.setPadding(pad, pad, pad, dp(context, 12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("用户协议与隐私政策");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您在使用前仔细阅读");
        appendLink(text, "《用户服务协议》", listener, 0);
        text.append("和");
        appendLink(text, "《隐私政策》", listener, 1);
        text.append("，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述条款。");
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links are
        // drawn but do nothing.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a background colour.
        message.setHighlightColor(Color.TRANSPARENT);
        message.setPadding(0, dp(context, 12), 0, dp(context, 16));
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);

        TextView disagree = button(context, "不同意", Color.parseColor("#999999"));
        // Dismisses without writing has_agree, so the stored consent state stays as it was.
        disagree.setOnClickListener(v -> dismiss());
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(disagree, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView agree = button(context, "同意", Color.parseColor("#3D73DD"));
        agree.setOnClickListener(v -> {
            // The flag is written before dismiss is called.
            SpUtil.putBoolean(context, "has_agree", true);
            dismiss();
        });
        buttons.addView(agree, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        setContentView(root);
        // Example: a 1080-pixel-wide display gives (int)(1080 × 0.8) = 864 pixels; the cast
        // truncates any fraction instead of rounding.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void appendLink(SpannableStringBuilder text, String label, OnClickLawListener listener, int type) {
        // start is taken before the append, so the span covers only the label. The intro text has
        // 15 characters, so the first 8-character link spans [15, 23).
        int start = text.length();
        text.append(label);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended right after a link, such as "和", out of
        // that link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A null listener leaves the links inert instead of throwing.
                if (listener != null) {
                    listener.onClickLaw(type);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#3D73DD"));
                // Draws links in the same blue as the agree button, with no underline.
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // applyDimension returns a float that the cast truncates. For example, 20dp at density
        // 2.75 gives 55.0, which becomes 55.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
