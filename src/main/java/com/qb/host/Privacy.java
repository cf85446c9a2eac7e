/*
 * Runs a first-launch consent step. It shows a PrivacyDialog unless the shared-preferences flag
 * "qb_splash_privacy" is already true, records the user's answer under that key, and reports it
 * through PrivacyAgreeListener. Tapping the policy or agreement link closes the dialog and pushes
 * an AgreementFragment onto the activity's fragment back stack. The host activity routes back
 * presses to onBackPressed to pop that page, and routes hidden-state changes to showDialog to
 * bring the dialog back. One dialog and one fragment are reused across calls until dismiss drops
 * them.
 */
package com.qb.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.qb.ad.sdk.R;
import com.qb.codelib.utils.SharedPreferencesUtil;
import com.qb.llbx.activity.AgreementFragment;
import com.qb.llbx.activity.PrivacyDialog;

public class Privacy {

    private AgreementFragment agreementFragment;
    private PrivacyDialog privacyDialog;
    /**
     * Default colour for links and the button; the constructor always overwrites it, and the value
     * must be accepted by Color.parseColor.
     */
    private String color="#FF3131";

    public Privacy(String color) {
        this.color = color;
    }

    /**
     * Pops the top fragment back-stack entry (the agreement page) and returns true so the caller
     * skips its own back handling; returns false when the stack is empty.
     */
    public boolean onBackPressed(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
            return true;
        }
        return false;
    }

    public void show(Activity activity, PrivacyAgreeListener listener) {
        // Once the flag is true the dialog is skipped and onAgree fires synchronously, so
        // returning users go straight on.
        if (!SharedPreferencesUtil.getBoolean(activity,"qb_splash_privacy",false)) {
            if (privacyDialog == null) {
                privacyDialog = new PrivacyDialog(activity,color);
            }
            // Keeps a second call to show from re-showing a dialog that is already on screen.
            if (!privacyDialog.isShowing()) {
                privacyDialog.show(new PrivacyDialog.OnTextClickedListener() {
                    @Override
                    public void onClicked(int textType) {
                        // Codes come from PrivacyDialog: 0 confirm, 1 quit, 2 privacy-policy link
                        // (opens content type 2), 3 user-agreement link (opens content type 1).
                        switch (textType) {
                            // 点击确定
                            case 0:
                                privacyDialog.dismiss();
                                SharedPreferencesUtil.putBoolean(activity,"qb_splash_privacy",true);
                                if(listener!=null){
                                    listener.onAgree();
                                }
                                break;
                            // 退出应用
                            case 1:
                                privacyDialog.dismiss();
                                // False is written explicitly so the dialog appears again on the
                                // next launch.
                                SharedPreferencesUtil.putBoolean(activity,"qb_splash_privacy",false);
                                if(listener!=null){
                                    listener.onDisagree();
                                }
                                break;
                            // 隐私政策
                            case 2:
                                privacyDialog.dismiss();
                                showFragment(2,activity);
                                break;
                            // 用户协议
                            case 3:
                                privacyDialog.dismiss();
                                showFragment(1,activity);
                                break;
                        }
                    }
                });
            }
        } else {
            if(listener!=null){
                listener.onAgree();
            }
        }

    }

    /**
     * Passes contentType under "extra_content_type" and shows the shared fragment in
     * R.id.fragment_container, which the activity layout must contain. The fragment is added only
     * on first use; later calls replace its arguments and show it, each time adding an "agreement"
     * back-stack entry that onBackPressed pops.
     */
    public void showFragment(int contentType, Activity activity) {
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        if (fragmentTransaction == null) return;
        Bundle args = new Bundle();
        args.putInt("extra_content_type", contentType);
        if (null == agreementFragment) {
            agreementFragment = new AgreementFragment();
        }
        // Only an activity that implements the listener receives hidden-state callbacks, which it
        // can forward to showDialog.
        if (activity instanceof AgreementFragment.OnFragmentHiddenChangedListener) {
            agreementFragment.setOnFragmentHiddenChangedListener((AgreementFragment.OnFragmentHiddenChangedListener) activity);
        }
        agreementFragment.setArguments(args);
        if (!agreementFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, agreementFragment);
        }
        fragmentTransaction.show(agreementFragment).addToBackStack("agreement");
        // Allowing state loss lets this run from a click even after the activity state was saved;
        // the transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * With true, re-displays the existing dialog, whose stored click listener is still attached;
     * does nothing if show has not created a dialog yet.
     */
    public void showDialog(boolean show) {
        if (privacyDialog == null) {
            return;
        }
        if (show) {
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
            }
        } else {
            if (privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
        }
    }

    /**
     * Closes the dialog and forgets both objects so the next show builds a new dialog; the
     * fragment itself is not removed from the activity.
     */
    public void dismiss() {
        if (privacyDialog != null) {
            if (privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
            privacyDialog = null;
        }
        if (agreementFragment != null) {
            agreementFragment = null;
        }
    }

    public interface PrivacyAgreeListener{
        void onAgree();

        void onDisagree();
    }
}
