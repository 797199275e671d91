/*
 * Drives Facebook sign-in and passes the result to AccessUserMgr, either binding a Facebook
 * account or logging in, depending on loginType. login stores the type, then init initialises the
 * SDK, checks the existing login status and registers a result callback before the read-permission
 * dialog starts. Each success path stores the token and user ID, requests name and email, and runs
 * the AccessUserMgr call on a cached thread pool.
 */
package com.belrevex.oversea.login.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dalverix.platform.library.AccessUserMgr
import com.dalverix.platform.library.model.AccountType
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.model.BindType

object Fblogin {
    /**
     * Replaced on each init call; it stays null until the first login, and until then
     * onActivityResult does nothing.
     */
    private var mCallbackManager: CallbackManager? = null
    /**
     * Set by login before init runs, then read by both success callbacks to choose between
     * BindChannel and ChannelLogin.
     */
    internal var loginType: BindType? = null
    private var token = "null"
    private var userId = "null"
    private var mFbName = "null"
    private var mEmail = "null"
    /**
     * Asks the Graph API for only the name and email fields; the result lands in mFbName and
     * mEmail asynchronously.
     */
    private fun getFbUserNameAndEmail(accessToken: AccessToken) {
        val parameters = Bundle()
        parameters.putString("fields", "name,email")
        val request = GraphRequest.newMeRequest(accessToken) { obj, response ->
            LogUtils.i("obj:$obj")
            // A null object returns early, keeping the previously stored name and email.
            if (obj == null) {
                return@newMeRequest
            }
            // optString gives an empty string for a missing field, which the later isEmpty checks
            // leave out of the map.
            mFbName = obj.optString("name")
            mEmail = obj.optString("email")
            LogUtils.i("fbName:$mFbName, email:$mEmail")
        }
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Runs on every login call, so the SDK is re-initialised and a fresh callback is registered
     * each time.
     */
    private fun init(context: Context) {
        FacebookSdk.sdkInitialize(context)
        // When a session already exists, this takes the same bind-or-login path as a new login.
        LoginManager.getInstance()
            .retrieveLoginStatus(context, object : LoginStatusCallback {
                override fun onCompleted(accessToken: AccessToken) {
                    LogUtils.i("facebook loginSuccess:$accessToken")
                    token = accessToken.token
                    userId = accessToken.userId
                    getFbUserNameAndEmail(accessToken)
                    // Only BindChannel receives this map; ChannelLogin gets just the user ID and
                    // token.
                    val map = HashMap<String, String>()
                    if (!TextUtils.isEmpty(mFbName)) {
                        map["nickName"] = mFbName
                    }
                    if (!TextUtils.isEmpty(mEmail)) {
                        map["email"] = mEmail
                    }
                    // BINDACCOUNT binds; any other type, or null, logs in.
                    if (loginType === BindType.BINDACCOUNT) {
                        ThreadPoolManager.CACHED_EXECUTOR.execute {
                            AccessUserMgr.userInstance().BindChannel(
                                AccountType.FACEBOOK,
                                userId,
                                token, map
                            )
                        }
                    } else {
                        ThreadPoolManager.CACHED_EXECUTOR.execute {
                            AccessUserMgr.userInstance().ChannelLogin(
                                AccountType.FACEBOOK,
                                userId,
                                token
                            )
                        }
                    }
                }

                // Reported as a failure under the "facebook" channel, with no further detail.
                override fun onFailure() {
                    AccessUserMgr.userInstance().LoginFailure("facebook", "login onFailure")
                }

                override fun onError(exception: Exception) {
                    val message = exception.message
                    LogUtils.i("facebook login error:$message")
                    AccessUserMgr.userInstance().LoginFailure("facebook", "login error:$message")
                }
            })
        // Created before registerCallback so onActivityResult has a manager to forward results to.
        mCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            mCallbackManager, object : FacebookCallback<LoginResult> {
                // Follows the same flow as the login-status success above.
                override fun onSuccess(result: LoginResult) {
                    LogUtils.i("facebook login ${result.accessToken}")
                    val accessToken = result.accessToken
                    token = accessToken.token
                    userId = accessToken.userId
                    getFbUserNameAndEmail(accessToken)
                    val map = HashMap<String, String>()
                    if (!TextUtils.isEmpty(mFbName)) {
                        map["nickName"] = mFbName
                    }
                    if (!TextUtils.isEmpty(mEmail)) {
                        map["email"] = mEmail
                    }
                    if (loginType === BindType.BINDACCOUNT) {
                        ThreadPoolManager.CACHED_EXECUTOR.execute {
                            AccessUserMgr.userInstance().BindChannel(
                                AccountType.FACEBOOK,
                                userId,
                                token, map
                            )
                        }
                    } else {
                        ThreadPoolManager.CACHED_EXECUTOR.execute {
                            AccessUserMgr.userInstance().ChannelLogin(
                                AccountType.FACEBOOK,
                                userId,
                                token
                            )
                        }
                    }
                }

                // Cancellation goes through LoginFailure, so callers see it as a failed login.
                override fun onCancel() {
                    //取消登录,需要添加登录回调
                    LogUtils.i("取消登录,需要添加登录回调")
                    AccessUserMgr.userInstance().LoginFailure("facebook", "facebook login cancel")
                }

                // The full stack trace is only logged; LoginFailure receives just the message.
                override fun onError(error: FacebookException) {
                    LogUtils.i("登录错误 error:" + error.stackTraceToString())
                    val message = error.message
                    AccessUserMgr.userInstance().LoginFailure("facebook", "facebook login error $message")
                }
            })
    }

    /**
     * Requests public_profile and email, the permissions that the Graph request for name and email
     * relies on.
     */
    fun login(activity: Activity, type: BindType) {
        loginType = type
        init(activity)
        LogUtils.i("start facebook loginWithReadPermissions")
        val permissions = ArrayList<String>()
        permissions.add("public_profile")
        permissions.add("email")
        LoginManager.getInstance()
            .logInWithReadPermissions(activity, permissions)
    }

    /**
     * The host Activity must forward its results here, or the callback registered in init never
     * fires.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mCallbackManager != null) {
            mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }
}
