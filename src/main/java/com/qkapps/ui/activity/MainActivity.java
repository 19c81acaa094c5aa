package com.qkapps.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.csapp.wzccc.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ad.feed.WebBridge;
import ad.sdk.AdManager;
import common.config.AdConfigProvider;

/** The page in a WebView. Its requests come back through the handler to the page, which owns their screens. */
public class MainActivity extends Activity {

    public static Activity activity;

    public static Context context;

    public WebView webView;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // onAppMessage(what, {bundle})
            Map<String, Object> data = new HashMap<>();
            for (String key : msg.getData().keySet()) {
                data.put(key, msg.getData().get(key));
            }
            webView.evaluateJavascript("onAppMessage(" + msg.what + "," + new JSONObject(data) + ")", null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        AdManager.get().init(this, AdConfigProvider.get(this).appId);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebBridge(this, handler), "WebBridge");
        setContentView(webView); // in the content FrameLayout, where the feed ad's place goes over it
        webView.loadUrl(getString(R.string.page_url));
    }
}
