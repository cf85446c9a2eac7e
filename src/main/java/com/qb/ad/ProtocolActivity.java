/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the IS_PRIVACY
 * extra that start() places in the launching Intent. onCreate sets the toolbar title text and
 * reads the page address from the application's manifest meta-data. It then passes that address to
 * initWebView, which configures the WebView and loads the page.
 */
package com.qb.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ProtocolActivity extends AppCompatActivity {

    private WebView mWebView;

    private WebViewClient mWebViewClient = new ProtocolWebViewClient(this);

    /**
     * A true is_privacy opens the privacy policy and false opens the user agreement.
     */
    public static void start(Context context, boolean is_privacy) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("IS_PRIVACY", is_privacy);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // If the extra is absent it reads as false, so the user agreement is shown.
        boolean is_privacy = getIntent().getBooleanExtra("IS_PRIVACY", false);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Clears the action bar's own title because tv_title shows the visible one.
        setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView view = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);

        view.setText(is_privacy ? "隐私政策" : "用户协议");
        // For example, is_privacy true reads the meta-data entry named PRIVACY_URL.
        String url = getMetaDataString(is_privacy ? "PRIVACY_URL" : "AGREEMENT_URL");

        initWebView(url);
    }

    /**
     * Reads a string from the application's meta-data. If the lookup throws, for instance when
     * there is no meta-data bundle and metaData is null, the stack trace is printed and null is
     * returned; an absent key also yields null.
     */
    private String getMetaDataString(String name) {
        String metaDataString = null;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            metaDataString = appInfo.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataString;
    }

    private void initWebView(String url) {
        // The client keeps followed links inside this WebView and cancels loads that hit
        // certificate errors.
        mWebView.setWebViewClient(mWebViewClient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //设置支持数据储存
        webSettings.setDomStorageEnabled(true);
        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许打开js使用Window.open打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //隐藏webview的竖直滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        // Combined with LOAD_NO_CACHE, wiping the cache makes every opening fetch the page again.
        mWebView.clearCache(true);
        if (mWebView == null) {
            return;
        }
        mWebView.loadUrl(url);
    }
}
