package com.belrevex.access.open.fastaccess.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

/**
 * 内置浏览器: shows one url (e.g. an agreement page) with a close button.
 */
public class HLBrowserActivity extends Activity {
    public static final String URL = "hl_url";
    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HLBrowserActivity.class);
        intent.putExtra(URL, url);
        // A non-Activity context such as the application cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK, so this flag keeps startActivity from throwing.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name, so renaming these resources breaks
        // this screen.
        setContentView(ResUtils.getLayoutId("hl_webview_dialog"));
        mWebView = findViewById(ResUtils.getViewId("hl_webview_dialog_webview"));
        findViewById(ResUtils.getViewId("hl_webview_dialog_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // links open inside this page instead of an outside browser
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(URL);
        Logger.i("HLBrowserActivity url:" + url);
        // A missing extra leaves the page blank instead of loading null.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when no page is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity goes away.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
