/*
 * Consent dialog whose text is a welcome sentence built from the app's label, with "《用户协议》" and
 * "《隐私政策》" styled as coloured links and a confirm button with a rounded background in the same
 * colour. It does not act on clicks itself. Confirm, quit, the privacy link and the agreement link
 * report codes 0, 1, 2 and 3 to the listener passed to show, and the caller decides whether to
 * dismiss. Back presses and outside touches are ignored, so only those four targets move the flow
 * on.
 */
package com.qb.llbx.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;

public class PrivacyDialog extends Dialog {

    private OnTextClickedListener clickListener;
    /**
     * Read again on every link redraw, so it must stay a string Color.parseColor accepts, such as
     * "#FF3131".
     */
    String color = "#FF3131";

    public PrivacyDialog(Context context, String color) {
        super(context, R.style.PrivacyDialog);
        this.color=color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        TextView content = findViewById(R.id.dialog_privacy_content);
        initTxtSpan(content);
        // Together with the empty onBackPressed, keeps the dialog up until the caller dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }

    private void setConfirmBg( TextView tv){
        GradientDrawable gradientDrawable= new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(color));
        gradientDrawable.setCornerRadius(dip2px(25));
        tv.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Rounds dp to pixels: at density 3.0, 25 dp gives 25*3+0.5 = 75.5, truncated to 75.
     */
    public int dip2px( float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 重写onBackPressed方法, 处理手机返回按键 问题
    // 直接return, 不执行任何操作
    @Override
    public void onBackPressed() {
    }

    /**
     * show() runs first because the views exist only after onCreate, which the first show
     * triggers. The listener is stored afterwards, and the link spans read it at click time.
     * Calling this again replaces the listener and reapplies the button background and handlers.
     */
    public void show(final OnTextClickedListener clickListener) {
        show();
        PrivacyDialog.this.clickListener = clickListener;
        TextView confirm = findViewById(R.id.dialog_privacy_confirm);
        setConfirmBg(confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivacyDialog.this.clickListener != null) PrivacyDialog.this.clickListener.onClicked(0);
            }
        });
        findViewById(R.id.dialog_privacy_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivacyDialog.this.clickListener != null) PrivacyDialog.this.clickListener.onClicked(1);
            }
        });
    }

    private void initTxtSpan(TextView privacy) {
        //隐私政策连接
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default draw state without calling super, so the link keeps this
                // colour and gets no underline.
                ds.setColor(Color.parseColor(color));
            }

            @Override
            public void onClick(View widget) {
                if (clickListener != null) clickListener.onClicked(2);
            }
        };
        // 用户协议连接
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(color));
            }

            @Override
            public void onClick(View widget) {
                if (clickListener != null) clickListener.onClicked(3);
            }
        };


        //整个弹框的文案内容
        String appName = getAppName(getContext());
        String allContent = "欢迎使用" + appName + "！您需要阅读并同意《用户协议》和《隐私政策》，方可使用" + appName +"提供的服务。";
        SpannableString spStr = new SpannableString(allContent);

        //设置超链接
        int agreementStart = allContent.indexOf("《用户协议》");
        // Each bracketed title is 6 characters, so the span covers it brackets included. With a
        // 3-character app name, "欢迎使用" (4) + name (3) + "！" (1) + "您需要阅读并同意" (8) puts it at
        // 16..22, and "《隐私政策》" at 23..29.
        int agreementEnd = agreementStart + 6;
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor(color)), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(agreementSpan, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        int privacyStart = allContent.indexOf("《隐私政策》");
        int privacyEnd = privacyStart + 6;
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor(color)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy.setText(spStr);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the tint a tap would leave.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));


    }

    /**
     * Resolves the label through its resource id. If that fails, for example because labelRes is 0
     * when the label is a plain string, the exception is caught and an empty name is used.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public interface OnTextClickedListener {
        void onClicked(int textType);
    }

}
