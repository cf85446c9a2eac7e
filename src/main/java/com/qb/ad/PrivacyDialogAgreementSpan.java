/*
 * Clickable span for the first title in PrivacyDialog. It paints the text in the given color
 * instead of ClickableSpan's link color and underline, and a tap opens ProtocolActivity with
 * false, which shows the user agreement.
 */
package com.qb.ad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class PrivacyDialogAgreementSpan extends ClickableSpan {
    final PrivacyDialog dialog;
    final int color;

    PrivacyDialogAgreementSpan(PrivacyDialog dialog, int color){
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
    }

    @Override
    public void onClick(@NonNull View widget) {
        ProtocolActivity.start(dialog.getActivity(),false);
    }
}
