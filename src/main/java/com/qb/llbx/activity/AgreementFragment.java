package com.qb.llbx.activity;

import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qb.ad.sdk.R;

/**
 * The user agreement (extra_content_type 1) or privacy policy (2) page; its hidden-state changes
 * go to the listener.
 */
public class AgreementFragment extends Fragment {

    private OnFragmentHiddenChangedListener listener;

    public void setOnFragmentHiddenChangedListener(OnFragmentHiddenChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qb_sdk_common_web_view_layout, container, false);
        boolean privacy = getArguments() != null && getArguments().getInt("extra_content_type") == 2;
        ((TextView) view.findViewById(R.id.comm_web_view_title)).setText(privacy ? "隐私政策" : "用户协议");
        WebView webView = view.findViewById(R.id.comm_web_view_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            webView.loadUrl(appInfo.metaData.getString(privacy ? "PRIVACY_URL" : "AGREEMENT_URL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (listener != null) {
            // A page popped off the back stack comes here no longer added, with hidden false (removal
            // resets it): it has left the screen, so it is reported hidden.
            listener.onHiddenChanged(hidden || !isAdded());
        }
    }

    public interface OnFragmentHiddenChangedListener {
        void onHiddenChanged(boolean hidden);
    }
}
