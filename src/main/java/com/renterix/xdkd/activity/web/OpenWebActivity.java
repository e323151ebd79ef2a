/*
 * Shows a web page in a WebView. The address comes from the intent extra "url", and JavaScript is
 * turned on for that page.
 */
package com.renterix.xdkd.activity.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renterix.xdkd.R;

/**
 * 用 WebView 打开 extra "url" 的网页
 */
public class OpenWebActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_web);
        WebView webView = (WebView) findViewById(R.id.web_open_layout);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank, but the screen still opens.
        if (url != null && !"".equals(url)) {
            webView.loadUrl(url);
        }
    }
}
