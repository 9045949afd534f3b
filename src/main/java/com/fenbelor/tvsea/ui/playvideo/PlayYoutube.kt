package com.fenbelor.tvsea.ui.playvideo

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a YouTube channel's page, given in the "Channel_url" extra, in a web view.
 */
class PlayYoutube : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // YouTube's player needs JavaScript, and the client keeps its redirects in this view.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("Channel_url").toString())
        setContentView(webView)
    }
}
