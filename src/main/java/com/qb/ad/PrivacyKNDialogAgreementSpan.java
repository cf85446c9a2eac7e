/*
 * Clickable span for the first title in PrivacyKNDialog. It paints its text in the given color
 * instead of ClickableSpan's link styling, and a tap opens ProtocolActivity with false, which
 * shows the user agreement.
 */
package com.qb.ad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class PrivacyKNDialogAgreementSpan extends ClickableSpan {
    final PrivacyKNDialog dialog;
    final int color;

    PrivacyKNDialogAgreementSpan(PrivacyKNDialog dialog, int color){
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
