/*
 * Wraps the AppsFlyer SDK singleton behind IAppsflyer. init configures the SDK and subscribes a
 * deep-link callback and a conversion listener that only write logs. It then passes the host and
 * optional OAID, starts tracking and finally sets isInit. Each event method checks isInit first
 * and, if init has not completed, logs and drops the event; updateServerUninstallToken skips that
 * check. init must therefore run before any event call, and events sent before it are lost rather
 * than queued.
 */
package com.belrevex.oversea.af

import android.content.Context
import android.text.TextUtils
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IAppsflyer

class AppsflyerUtil : IAppsflyer {

    private val TAG = "appsflyer----"

    /**
     * Set only at the end of a successful init and never cleared, so a second init call re-runs
     * the whole setup.
     */
    private var isInit = false
    override fun init(context: Context, appsflyerKey: String, host: String, oaid: String, isDebug: Boolean) {
        // An empty key returns before any SDK setup, leaving isInit false so every later event
        // call is dropped.
        if (appsflyerKey.isEmpty()) {
            LogUtils.e("appsflyer init appsflyerKey is null")
            return
        }
        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.setDebugLog(isDebug)
        // 会话间隔时间设为0
        appsFlyer.setMinTimeBetweenSessions(0)
        // 在init前配置OneLink模板
        appsFlyer.setAppInviteOneLink("H5hv")
        // 订阅DeepLink回调，仅输出日志
        appsFlyer.subscribeForDeepLink { deeplinkResult ->
            when (deeplinkResult.status) {
                // For a found link, the handler logs the link object, whether it was deferred and
                // its deep link value; no navigation happens here.
                DeepLinkResult.Status.FOUND -> {
                    LogUtils.i("Deep link found")
                    val deepLinkObj: DeepLink = deeplinkResult.deepLink
                    try {
                        LogUtils.i(TAG, "The DeepLink data is: $deepLinkObj")
                    } catch (e: java.lang.Exception) {
                        LogUtils.i(TAG, "DeepLink data came back null")
                        return@subscribeForDeepLink
                    }

                    // If an is_deferred parameter exists and it is set to true then this is a deferred deeplink
                    if (deepLinkObj.isDeferred == true) {
                        LogUtils.i(TAG, "This is a deferred deep link")
                    } else {
                        LogUtils.i(TAG, "This is a direct deep link")
                    }

                    // Reading deepLinkValue is wrapped so that an exception is logged instead of
                    // escaping the callback.
                    try {
                        val dlv = deepLinkObj.deepLinkValue
                        LogUtils.i(TAG, "The DeepLink will route to: $dlv")
                    } catch (e: java.lang.Exception) {
                        LogUtils.i(TAG, "There's been an error: $e")

                    }

                }
                DeepLinkResult.Status.NOT_FOUND -> {
                    LogUtils.i(TAG, "Deep link not found")
                    return@subscribeForDeepLink
                }
                else -> {
                    // Any status other than FOUND and NOT_FOUND lands here and logs the result's
                    // error.
                    val dlError = deeplinkResult.error
                    LogUtils.i(TAG, "There was an error getting Deep Link data: $dlError")
                }
            }
        }
        // The host is set on the shared instance before init and start.
        com.appsflyer.AppsFlyerLib.getInstance().setHost("", host)
        appsFlyer.init(
            appsflyerKey,
            object : AppsFlyerConversionListener {
                // Conversion data is only logged; the whole handler is wrapped so that a failure
                // while reading the map only prints a stack trace.
                override fun onConversionDataSuccess(data: Map<String, Any>?) {
                    try {
                        LogUtils.i(TAG, "onConversionDataSuccess: ${data.toString()}")
                        val afStatus = data?.get("af_status")
                        // Only an af_status of "Organic" adds a line; any other value, or a null
                        // map, is covered just by the dump above.
                        if (afStatus == "Organic") {
                            LogUtils.i(TAG, "Conversion: This is an organic install.")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onConversionDataFail(error: String?) {
                    LogUtils.e("error onAttributionFailure :  $error")
                }

                override fun onAppOpenAttribution(data: Map<String, String>?) {
                    if (data != null) {
                        for ((attrName, attrValue) in data) {
                            LogUtils.i(TAG, "onAppOpen_attribute: $attrName = $attrValue")
                        }
                    }
                }

                override fun onAttributionFailure(error: String?) {
                    LogUtils.e("error onAttributionFailure :  $error")
                }

            },
            context
        )
        // The OAID is passed only when non-empty, after init and before start.
        if (!TextUtils.isEmpty(oaid)) {
            AppsFlyerLib.getInstance().setOaidData(oaid)
        }

        AppsFlyerLib.getInstance().start(context)
        AppsFlyerLib.getInstance().setDebugLog(isDebug)
        isInit = true;
        LogUtils.i(TAG, "appsflyer init success!")
    }

    /**
     * Returns an empty string both before init and when the SDK has no ID, so callers cannot tell
     * these cases apart.
     */
    override fun getAppsFlyerUid(context: Context): String {
        if (isInit) {
            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
            LogUtils.i(TAG, "getAppsFlyerUid $appsFlyerUID")
            return appsFlyerUID ?: ""
        } else {
            LogUtils.i(TAG, "appsflyer don't init!")
        }
        return ""
    }

    /**
     * The caller's map is sent unchanged under the given event name.
     */
    override fun logEvent(context: Context, eventName: String, map: Map<String, Any?>) {
        if (isInit) {
            LogUtils.i(TAG, "logEvent $eventName $map")
            AppsFlyerLib.getInstance().logEvent(context, eventName, map)
        } else {
            LogUtils.i(TAG, "appsflyer don't init!")
        }
    }

    override fun logEventInit(context: Context) {
        if (isInit) {
            LogUtils.i(TAG, "logEventInit")
            val eventValues = HashMap<String, Any>()
            // The success flag is the string "true", not a boolean, as in every event built here.
            eventValues[AFInAppEventParameterName.SUCCESS] = "true"
            AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", eventValues)
        } else {
            LogUtils.i(TAG, "appsflyer don't init!")
        }
    }

    override fun logEventLogin(context: Context, uid: String, channel: String) {
        if (isInit) {
            val eventValues = HashMap<String, Any>()
            eventValues[AFInAppEventParameterName.SUCCESS] = "true"
            eventValues[AFInAppEventParameterName.CUSTOMER_USER_ID] = uid
            // The channel goes under a custom key, beside the SDK's success and customer ID keys.
            eventValues["af_channel"] = channel
            LogUtils.i(TAG, "logEventLogin $eventValues")
            AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValues)
        } else {
            LogUtils.i(TAG, "appsflyer don't init!")
        }
    }

    override fun logEventPay(context: Context, amount: Int, itemId: String, currency: String) {
        if (isInit) {
            val eventValues = HashMap<String, Any>()
            eventValues[AFInAppEventParameterName.SUCCESS] = "true"
            // amount is sent as given with no unit conversion, and itemId fills the order ID; for
            // example, amount 99, item "p1" and "USD" send revenue 99 with order ID "p1".
            eventValues[AFInAppEventParameterName.REVENUE] = amount
            eventValues[AFInAppEventParameterName.ORDER_ID] = itemId
            eventValues[AFInAppEventParameterName.CURRENCY] = currency
            LogUtils.i(TAG, "logEventPay $eventValues")
            AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, eventValues)
        } else {
            LogUtils.i(TAG, "appsflyer don't init!")
        }
    }

    override fun logEventBaseData(context: Context, action: String) {
        if (isInit) {
            val eventValues = HashMap<String, Any>()
            eventValues[AFInAppEventParameterName.SUCCESS] = "true"
            LogUtils.i(TAG, "logEventBaseData " + action + " " + eventValues)
            // action is used directly as the event name, with only the success flag attached.
            AppsFlyerLib.getInstance().logEvent(context, action, eventValues)
        } else {
            LogUtils.i(TAG, "appsflyer don't init!")
        }
    }

    override fun updateServerUninstallToken(context: Context, token: String) {
        LogUtils.i(TAG, "updateServerUninstallToken")
        // Runs without the isInit check, so the token is forwarded even before init has run.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
    }
}
