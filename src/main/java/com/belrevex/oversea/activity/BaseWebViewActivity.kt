/*
 * Shared WebView screen. The subclass supplies the URL and a JavaScript bridge object. initView
 * then wires the views, exposes the bridge to page scripts as injectJavaMethod, configures
 * settings and clients, and loads the page. Portrait shows only the close button, pushed below the
 * status bar. Landscape shows only the back button, with the same offset. Both buttons just finish
 * the activity, and a progress bar tracks loading.
 */
package com.belrevex.oversea.activity

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import com.dalverix.hlbase.R
import com.belrevex.access.log.LogUtils

abstract class BaseWebViewActivity : BaseActivity() {

    /**
     * Views are looked up lazily on first access, which happens in initView after BaseActivity has
     * set the hl_webview layout.
     */
    private val mWebView: WebView? by lazy { findViewById<WebView>(R.id.hl_wv_webview) }
    private val mCloseView:ImageView? by lazy {  findViewById<ImageView>(R.id.hl_wv_close)}
    private val mBackView:ImageView? by lazy {  findViewById<ImageView>(R.id.hl_wv_back)}
    private val mProgressBar:ProgressBar? by lazy {  findViewById<ProgressBar>(R.id.hl_wv_pb)}
    private val TAG = "BaseWebViewActivity"

    override fun getLayoutId(): Int {
        return R.layout.hl_webview
    }

    override fun initView() {
        val orientation = resources.configuration.orientation
        val h = getStatusBarHeight()


        // The top margin equals the status bar height; for example, a 63 px status bar gives a 63
        // px top margin.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){

            (mCloseView?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = h
            }.let {
                mCloseView?.layoutParams = it
            }
            mBackView?.apply {
                visibility = View.GONE
            }
        }else{

            mCloseView?.apply {
                visibility = View.GONE
            }

            (mBackView?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = h
            mBackView?.visibility = View.VISIBLE
            setOnClickListener(mBackView)
        }

        // This check runs after the orientation branch, so returning false hides the close button
        // in either orientation. In landscape it is already hidden.
        if(showCloseButton()){
            setOnClickListener(mCloseView)
        }else{
            mCloseView?.apply {
                visibility = View.GONE
            }
        }

        val url = getUrl()

        mWebView?.apply {
            // The bridge is registered before loadUrl, so it is in place when the page's scripts
            // first run.
            addJavascriptInterface(getJavaScriptInterface(), "injectJavaMethod")
        }?.apply {

            with(settings){
                domStorageEnabled = true
                // The scrollbar flags belong to the WebView rather than its settings, hence the
                // switch of receiver.
                with(this@apply){
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                }
                // Secure pages may not load sub-resources over plain HTTP.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                javaScriptEnabled = true
                // Lets scripts call window.open without a user gesture.
                javaScriptCanOpenWindowsAutomatically = true
            }

        }?.apply {
            webViewClient = getCustomWebViewClient()

            webChromeClient = object :WebChromeClient(){
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    LogUtils.i(TAG,"loadWebViewPage progress:$newProgress")
                    if (newProgress == 100) {
                        mProgressBar?.visibility = View.GONE
                    } else {
                        mProgressBar?.visibility = View.VISIBLE
                        // Below API 24 the bar is only made visible and its value is not updated,
                        // because the animated setProgress overload needs API 24.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mProgressBar?.setProgress(newProgress, true)
                        }
                    }
                }
            }
        }?.let {
            // A null URL leaves the WebView configured but blank.
            if(url != null) {
                LogUtils.i(TAG,"url:$url")
                it.loadUrl(url)
            }
        }
    }

    abstract fun getUrl(): String?
    abstract fun getJavaScriptInterface(): Any?

    //是否显示关闭按钮
    open fun showCloseButton(): Boolean{
        return true
    }

    private fun getCustomWebViewClient(): WebViewClient {
        return AppWebViewClient()
    }

    /**
     * Both button ids lead to finish; any other id only reaches the super handler.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.hl_wv_close -> {
                finish()
            }
            R.id.hl_wv_back -> {
                finish()
            }
        }
    }

    override fun initData() {

    }

}
