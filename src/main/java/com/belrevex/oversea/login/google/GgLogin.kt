/*
 * Signs the user in with a Google account and passes the result to AccessUserMgr, as either a
 * channel login or an account bind. login records the requested BindType and launches the sign-in
 * intent with request code 1000. When switching accounts, it signs out first. The host activity
 * must forward its onActivityResult here so the returned intent gets parsed. On success, the
 * account id and id token go to BindChannel or ChannelLogin on the cached executor. An
 * ApiException is reported through LoginFailure instead.
 */
package com.belrevex.oversea.login.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dalverix.platform.library.AccessUserMgr
import com.dalverix.platform.library.model.AccountType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.model.BindType

/**
 * google login 登录封装
 */
object GgLogin {
    /**
     * onActivityResult handles only results carrying this request code; all others are ignored.
     */
    private const val RC_SIGN_IN = 1000
    /**
     * login sets this, and it is read when the result arrives, so a result is handled with the
     * type from the most recent login call.
     */
    private var loginType: BindType? = null

    fun login(activity: Activity, googleClientId: String, type: BindType) {
        loginType = type
        // Signing out first keeps the previously signed-in account from being reused without
        // asking.
        if (type == BindType.SWITCHACCOUNT)
            logout(activity)
        // requestIdToken with the client id is what makes account.idToken available; that value is
        // sent below as the token.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(googleClientId)
            .requestEmail()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        val signInIntent = mGoogleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which the catch below reports.
            val account: GoogleSignInAccount =
                completedTask.getResult(ApiException::class.java)
            val accountId = account.id
            val accessToken = account.idToken
            val nickName = account.displayName
            val email = account.email
            //处理登录成功后的逻辑
            LogUtils.i("google login Success.\naccountId：${accountId}\nemail:${email}\nnikename:${nickName}")
            // Only a non-empty email and nickname are added, under the keys "email" and
            // "nikeName"; ChannelLogin receives no extension at all.
            val extension = HashMap<String, String>()
            if (!TextUtils.isEmpty(email)) {
                extension["email"] = email!!
            }
            if (!TextUtils.isEmpty(nickName)) {
                extension["nikeName"] = nickName!!
            }
            // Any type other than BINDACCOUNT, including null, takes the login path.
            if (loginType == BindType.BINDACCOUNT) {
                // Both backend calls run on the cached executor rather than on the thread
                // delivering the activity result.
                ThreadPoolManager.CACHED_EXECUTOR.execute {
                    AccessUserMgr.userInstance()
                        .BindChannel(AccountType.GOOGLE, accountId, accessToken, extension)
                }
            } else {
                ThreadPoolManager.CACHED_EXECUTOR.execute {
                    AccessUserMgr.userInstance()
                        .ChannelLogin(AccountType.GOOGLE, accountId, accessToken)
                }
            }
        } catch (e: ApiException) {
            var log =
                "google login failed. signInResult:" + e.message + " statuCode:" + e.statusCode
            LogUtils.i(log)
            // The failure is reported under "google" whether the attempt was a bind or a login.
            AccessUserMgr.userInstance().LoginFailure("google", log)
        }
    }

    fun logout(context: Context) {
        // No id token is requested here, since signing out needs only the client for the default
        // sign-in options.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        mGoogleSignInClient.signOut()
            .addOnCompleteListener {
                LogUtils.i("google logout success!")
            }
    }
}
