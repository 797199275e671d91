/*
 * Opens the system share chooser so that another installed app can share text, one image, several
 * images or a content URI. Each method builds a send intent and wraps it in a chooser. It starts
 * the chooser only if resolveActivity finds a handler. Otherwise the call does nothing and reports
 * nothing back.
 */
package com.belrevex.oversea.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.ArrayList

/**
 *  调用手机安装的APP进行分享
 */
object SystemShareUtil {

    /**
     * 分享文字
     *@param title
     *@param msg
     */
    fun shareText(context: Context, title: String, msg: String){
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, msg)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, title)
        // A null result from resolveActivity skips startActivity, so a missing handler ends
        // silently instead of throwing ActivityNotFoundException.
        shareIntent.resolveActivity(context.packageManager)?.let {
            context.startActivity(shareIntent)
        }
    }

    /**
     * 分享图片
     * @param title
     * @param uriToImage
     */
    fun sharePhoto(context: Context, title: String, uriToImage:Uri){
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uriToImage)
            // The MIME type is fixed to JPEG whatever the URI actually holds.
            type = "image/jpeg"
        }
        val share = Intent.createChooser(shareIntent, title)
        share.resolveActivity(context.packageManager)?.let {
            context.startActivity(share)
        }
    }

    /**
     *分享多张图片
     * @param title
     * @param imageUris
     */
    fun shareOther(context: Context, title: String, imageUris: ArrayList<Uri>){
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            type = "image/*"
        }
        val share = Intent.createChooser(shareIntent, title)
        share.resolveActivity(context.packageManager)?.let {
            context.startActivity(share)
        }
    }

    fun otherShare(context: Context, title: String, contentUri: Uri) {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // 分享的文本
            putExtra(Intent.EXTRA_TEXT, "https://developer.android.com/training/sharing/")

            // 标题
            putExtra(Intent.EXTRA_TITLE, "Introducing content previews")

            // 设置内容URI和读取权限标志
            data = contentUri
            // Grants the receiving app read access to contentUri, which is set as the intent's
            // data.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        val share = Intent.createChooser(shareIntent, null)
        share.resolveActivity(context.packageManager)?.let {
            context.startActivity(share)
        }
    }

}
