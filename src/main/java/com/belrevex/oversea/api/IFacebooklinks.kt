/*
 * Declares deep-link registration, with results reported to DeepLinksListener as a status code and
 * a message.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IFacebooklinks {
    fun registerLinks(context: Context,listener:DeepLinksListener)
    interface DeepLinksListener{
        fun callback(status:Int, msg:String)
    }
}
