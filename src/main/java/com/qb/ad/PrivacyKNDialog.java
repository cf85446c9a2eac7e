/*
 * Same consent flow as PrivacyDialog, but it inflates dialog_privacy_kn, colors both links with
 * primaryOrange and uses the PrivacyKN spans. The caller must open it through show(manager,
 * callBack) so the callback exists before onCreate. onCreateDialog builds the clickable text, and
 * onStart widens the window. A button tap dismisses the dialog, then reports true for Agree or
 * false for Disagree.
 */
package com.qb.ad;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class PrivacyKNDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Not kept in the saved state, so it is null after a system recreation of the fragment.
     */
    CallBack callBack;

    private TextView tvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without the caller's callback: close, the caller shows a new one.
        if (callBack == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Uses the full display width and the window's current height; the transparent background
        // leaves the visible frame to the layout.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps are both blocked, so the dialog ends only through Agree or
        // Disagree.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_privacy_kn, null);
        builder.setView(v);
        tvContent = v.findViewById(R.id.tv_content);
        v.findViewById(R.id.tv_agree).setOnClickListener(this);
        v.findViewById(R.id.tv_disagree).setOnClickListener(this);
        initTxtSpan(tvContent);
        return builder.create();
    }

    private void initTxtSpan(TextView tv) {
        int color = ContextCompat.getColor(getContext(), R.color.primaryOrange);
        PrivacyKNDialogPrivacySpan privacySpan = new PrivacyKNDialogPrivacySpan(this, color);
        PrivacyKNDialogAgreementSpan agreementSpan = new PrivacyKNDialogAgreementSpan(this, color);

        // The first 《…》 title is linked to the user agreement and the second to the privacy
        // policy, so the text needs both in that order.
        String proText = "欢迎使用天天用车知识应用！您需要阅读并同意《用户协议》和《隐私政策》，方可使用天天用车知识提供的服务。";
        // 《用户协议》的范围
        int start = proText.indexOf("《");
        int end = proText.indexOf("》") + 1;
        // 《隐私政策》的范围
        int start2 = proText.indexOf("《", end);
        int end2 = proText.indexOf("》", start2) + 1;
        SpannableString text = new SpannableString(proText);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(agreementSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(new ForegroundColorSpan(color), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(privacySpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(text);
        // LinkMovementMethod passes taps to the ClickableSpans; the transparent highlight color
        // stops a pressed link from being tinted.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public void show(FragmentManager manager, CallBack callBack) {
        this.callBack = callBack;
        // Assigning the callback first means onCreate sees it and does not dismiss.
        super.show(manager, "");
    }

    @Override
    public void onClick(View v) {
        // A missing callback makes the tap a no-op and leaves the dialog on screen.
        if (callBack == null) {
            return;
        }
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_agree) {
            callBack.onAgree(true);
        } else if (id == R.id.tv_disagree) {
            callBack.onAgree(false);
        }
    }

    public interface CallBack {
        void onAgree(boolean b);
    }
}
