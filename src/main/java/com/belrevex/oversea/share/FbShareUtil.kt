/*
 * Shows the Facebook share dialog for a link, a set of bitmaps or a local video file, and relays
 * the outcome to a ShareListener. Each context gets its own instance, and that context must be an
 * Activity because the constructor casts it. Creating an instance initialises the SDK and
 * registers a single dialog callback with a CallbackManager. Each share method checks its input,
 * stores the listener in mShareCallback and shows the dialog. The host activity forwards its
 * results through onActivityResult so the CallbackManager can report success, cancel or failure to
 * the listener stored last.
 */
package com.belrevex.oversea.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.facebook.share.widget.ShareDialog
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.listener.ShareListener
import java.io.File

/**
 * Facebook 分享
 */
class FbShareUtil private constructor(val context: Context) {
    /**
     * Receives the activity results forwarded by onActivityResult and dispatches them to the
     * dialog callback registered in init.
     */
    private val callbackManager: CallbackManager?
    private var shareDialog: ShareDialog
    /**
     * Read by the dialog callback, so it must be set before a dialog result arrives; each share
     * call overwrites it, and the result goes to whichever listener was stored last.
     */
    private lateinit var mShareCallback: ShareListener

    companion object {
        @Volatile
        var instance: FbShareUtil? = null

        /**
         * Double-checked locking on the volatile field; a caller with another context (such as a
         * new game Activity) gets a new instance bound to it.
         */
        fun getInstance(context: Context): FbShareUtil{
            // The check compares by identity, so a distinct but equal context still creates a new
            // instance; when instance is null, null !== context holds, so the first call always
            // creates one.
            if (instance?.context !== context) {
                synchronized(this) {
                    if (instance?.context !== context) {
                        instance = FbShareUtil(context)
                    }
                }
            }
            // Non-null here because the branch above assigned it whenever the stored context did
            // not already match.
            return instance!!
        }
    }

    init {
        FacebookSdk.sdkInitialize(context)
        callbackManager = CallbackManager.Factory.create()
        // A non-Activity context makes this cast throw ClassCastException, so getInstance must be
        // given an Activity.
        shareDialog = ShareDialog(context as Activity)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                mShareCallback.onSuccess()
            }

            override fun onCancel() {
                mShareCallback.onCancel()
            }

            override fun onError(error: FacebookException) {
                // An error without a message is reported by its description.
                mShareCallback.onFailed(error.message ?: error.toString())
            }
        })
    }

    /**
     * 分享链接
     * @param quote
     * @param link
     * @param hashTag
     * @param shareCallback
     */
    fun shareLink(quote: String, link: String, hashTag: String, shareCallback: ShareListener) {
        // Quote and link are both required; a failure is reported straight to the passed listener
        // and leaves mShareCallback unchanged.
        if (TextUtils.isEmpty(quote)) {
            shareCallback.onFailed("facebook quote is empty!")
            return
        }
        if (TextUtils.isEmpty(link)) {
            shareCallback.onFailed("facebook link is empty!")
            return
        }
        mShareCallback = shareCallback
        val builder = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(link))
            .setQuote(quote)
        // An empty hashtag is left out rather than treated as an error.
        if (!TextUtils.isEmpty(hashTag)) {
            builder.setShareHashtag(ShareHashtag.Builder().setHashtag(hashTag).build())
        }
        shareDialog.show(builder.build())
    }

    /**
     * facebook分享图片
     *
     * @param tag 贴标签
     * @param listData
     * @param shareCallback
     */
    fun shareImage(tag: String, listData: List<Bitmap>, shareCallback: ShareListener) {
        // An empty list fails at once; a non-empty list becomes one SharePhoto per bitmap, in list
        // order.
        if (listData.isEmpty()) {
            shareCallback.onFailed("listData is null!")
            return
        }
        this.mShareCallback = shareCallback
        // When the dialog cannot present photo content, the caller gets onFailed instead of a
        // dialog.
        val canShow = ShareDialog.canShow(SharePhotoContent::class.java)
        if (canShow) {
            val photosList = ArrayList<SharePhoto>()
            for (b in listData) {
                val photo = SharePhoto.Builder()
                    .setBitmap(b)
                    .build()
                photosList.add(photo)
            }

            val builder = SharePhotoContent.Builder().addPhotos(photosList)
            if (!TextUtils.isEmpty(tag)) {
                builder.setShareHashtag(ShareHashtag.Builder().setHashtag(tag).build())
            }
            shareDialog.show(builder.build())
        } else {
            shareCallback.onFailed("Dialog can't show.")
        }
    }

    /**
     * @param desc
     * @param title
     * @param tag
     * @param shareCallback
     */
    fun shareVideo(
        filePath : String,
        desc: String,
        title: String,
        tag: String,
        shareCallback: ShareListener
    ) {
        // Unlike shareLink and shareImage, this method stores the listener before its input check,
        // so it is replaced even when the path is empty.
        this.mShareCallback = shareCallback
        if (TextUtils.isEmpty(filePath)) {
            shareCallback.onFailed("filePath is null!")
            return
        }

        // Uri.fromFile turns the path into a file-scheme URI, which becomes the video's local URL.
        val file = File(filePath)
        val canShow = ShareDialog.canShow(ShareVideoContent::class.java)
        if (canShow) {
            val builder = ShareVideoContent.Builder()
            builder.setVideo(
                ShareVideo.Builder()
                    .setLocalUrl(Uri.fromFile(file)).build()
            )
            // Description, title and hashtag are each optional; empty ones stay unset.
            if (!TextUtils.isEmpty(desc)) {
                builder.setContentDescription(desc)
            }
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title)
            }
            if (!TextUtils.isEmpty(tag)) {
                builder.setShareHashtag(ShareHashtag.Builder().setHashtag(tag).build())
            }
            shareDialog.show(builder.build())
        } else {
            shareCallback.onFailed("Dialog can't show.")
        }
    }


    /**
     * Forwarding the host activity's results here lets the CallbackManager deliver the dialog
     * outcome to the callback registered in init.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.i("requestCode:$requestCode resultCode:$resultCode")
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
