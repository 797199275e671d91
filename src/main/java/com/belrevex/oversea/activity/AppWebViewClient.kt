package com.belrevex.oversea.activity

import android.webkit.WebViewClient

/**
 * Keeps page navigation inside the channel's web views instead of handing links to a browser.
 */
class AppWebViewClient : WebViewClient()
