/*
 * Shows a server page in a WebView that runs JavaScript and keeps link loads inside the view.
 * newInstance stores the url in the arguments, onCreate copies it into mUrl, and onCreateView
 * builds a fresh WebView each time and loads mUrl. A call to backToIndex from the page posts
 * EventJSBackToIndex on the default EventBus. The two reloadUrl methods refresh the page or
 * replace it.
 */
package com.pelnenia.jztrip.uis.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnenia.jztrip.events.EventJSBackToIndex;

import org.greenrobot.eventbus.EventBus;

/**
 * A web page of the server's. Its JavaScript reaches the app as window.jztrip.
 */
public class WebFragment extends Fragment {
    private static final String ARG_URL = "url";

    private WebView mWebView;
    private String mUrl;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation, so the url is read back from them here; a url already set
        // through reloadUrl(String) is kept.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this WebView instead of leaving the
        // app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsBridge(), "jztrip");
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
        return mWebView;
    }

    /**
     * 重新加载当前页面
     */
    public void reloadUrl() {
        if (mWebView != null && mUrl != null) {
            mWebView.reload();
        }
    }

    /**
     * 加载新页面
     */
    public void reloadUrl(String url) {
        mUrl = url;
        // Before the view exists only mUrl changes, and onCreateView loads it later.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public static class JsBridge {
        /**
         * 返回首页
         */
        @JavascriptInterface
        public void backToIndex() {
            // Methods called from JavaScript run on a WebView background thread, not the main
            // thread, so subscribers must choose their own thread mode.
            EventBus.getDefault().post(new EventJSBackToIndex());
        }
    }
}
