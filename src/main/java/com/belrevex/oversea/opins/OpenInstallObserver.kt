/*
 * Passes OpenInstall's channel code and bound data to a caller's listener, both when the app is
 * woken by an intent and when install data is fetched. register must run first: it stores the
 * listener, initialises OpenInstall with the activity, checks the launch intent for a wake-up and
 * requests install data. onNewIntent later replaces the listener and checks each new intent
 * through the same wake-up adapter.
 */
package com.belrevex.oversea.opins

import android.app.Activity
import android.content.Intent
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.belrevex.oversea.api.IOpenInstall

/**
 * @Description: 安装或拉起时获取渠道和携带数据
 */
internal class OpenInstallObserver : IOpenInstall {

    /**
     * Assigned before every getWakeUp call, so the wake-up adapter always has a listener to read.
     */
    private lateinit var mListener: IOpenInstall.OpenListener

    private val wakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData) {
            val channelCode: String = appData.channel            //获取渠道数据
            val bindData = appData.data
            // A wake-up that carries no bound data hands on an empty string.
            mListener.callback(bindData ?: "", channelCode)
        }
    }

    override fun onNewIntent(intent: Intent, listener: IOpenInstall.OpenListener) {
        this.mListener = listener
        //获取OpenInstall提供的拉起对象
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    override fun register(activity: Activity, listener: IOpenInstall.OpenListener){
        this.mListener = listener
        OpenInstall.init(activity)
        OpenInstall.getWakeUp(activity.intent, wakeUpAdapter)
        // The install callback uses the listener passed to register, not mShareCallback-style
        // shared state, so a later onNewIntent does not redirect the install result.
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                val channelCode: String = appData.channel
                val bindData = appData.data
                listener.callback(bindData ?: "", channelCode)
            }
        })
    }
}
