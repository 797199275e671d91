/*
 * Signs the player in through Play Games Services and falls back to TokenAuth(0) whenever a step
 * fails. init prepares the SDK and sign-in client. login then checks Play services and whether the
 * player is already authenticated. If so, getPlayerInfo asks for the player id and a server auth
 * code in parallel. A latch with a count of two is shared with a main-looper timeout, and a
 * background task waits on it before calling TokenAuthAdvance with both values, or TokenAuth if
 * either is missing. onDestroy cancels the pending timeout and drops the handler.
 */
package com.belrevex.oversea.login.pgs

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.dalverix.platform.library.AccessUserMgr
import com.alibaba.fastjson.JSON
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.belrevex.access.open.fastaccess.utils.Logger
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

object GgPgsLogin {

    /**
     * The timeout runnable reaches handleTimeOut only through this reference, so clearing it
     * disables the timeout.
     */
    private var weakThis: WeakReference<GgPgsLogin>? = WeakReference(this)

    // Released once for the player id and once for the server auth code (or its timeout)
    private var mCountDownLatch: CountDownLatch? = null

    /**
     * Created in init, or on demand in login if init was not called first.
     */
    private var gamesSignInClient: GamesSignInClient? = null
    /**
     * Set in task callbacks and read on an executor thread once the latch reaches zero.
     */
    private var mPlayerId: String? = null
    private var mToken: String? = null
    /**
     * Main-looper handler and timeout runnable, kept so the auth-code callback and onDestroy can
     * cancel the pending timeout.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null

    fun init(activity: Activity) {
        Logger.i("pgs start init")
        PlayGamesSdk.initialize(activity)
        gamesSignInClient = PlayGames.getGamesSignInClient(activity)
    }

    fun login(activity: Activity, clientId: String) {
        try {
            Logger.i("start pgs login")
            val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
            // Any status other than SUCCESS skips Play Games entirely and goes straight to token
            // auth.
            if (status != ConnectionResult.SUCCESS) {
                Logger.i("Please check your google play services! code: $status")
                tokenAuth()
                return
            }
            if (gamesSignInClient == null) {
                gamesSignInClient = PlayGames.getGamesSignInClient(activity)
            }
            Logger.i("start pgs login$gamesSignInClient")
            gamesSignInClient!!.isAuthenticated.addOnCompleteListener { task ->
                Logger.i("addOnCompleteListener result:${JSON.toJSON(task)}")
                // A failed task counts as not authenticated, so no interactive sign-in is
                // attempted here; both cases fall back to tokenAuth.
                val isAuthenticated =
                    task.isSuccessful && task.result.isAuthenticated
                if (isAuthenticated) {
                    getPlayerInfo(activity, clientId)
                } else {
                    Logger.i("isAuthenticated:$isAuthenticated")
                    tokenAuth()
                }
            }
        } catch (e: Exception) {
            // Covers exceptions thrown while setting up the request, not ones raised later inside
            // the listener.
            tokenAuth()
            Logger.i("PGS Login Google Exception ${e.stackTrace}")
        }
    }

    private fun getPlayerInfo(activity: Activity, clientId: String) {
        try {
            // One count is for the player lookup. The other is for the auth-code path, released on
            // success, failure, exception or timeout.
            mCountDownLatch = CountDownLatch(2)
            // Ids from an earlier login don't carry over into this one.
            mPlayerId = null
            mToken = null
            PlayGames.getPlayersClient(activity).currentPlayer.addOnCompleteListener { task ->
                // A failed lookup leaves no player id, and the flow falls back to token auth.
                val player = if (task.isSuccessful) task.result else null
                Logger.i("getGooglePlayer:$player")
                mPlayerId = player?.playerId
                mCountDownLatch!!.countDown()
            }
            // Started right after the player lookup so both requests run at the same time.
            requestServerSideAccessWithTimeOut(clientId)
            // await blocks, so it runs on the executor rather than the main thread, where the
            // callbacks that count down are delivered.
            ThreadPoolManager.CACHED_EXECUTOR.execute {
                mCountDownLatch!!.await()
                Logger.i("pgs login $mPlayerId")
                // Example: the player id arrives but no auth code comes within 3000 ms; the
                // timeout counts down, mToken is still null, and token auth is used.
                if (TextUtils.isEmpty(mPlayerId) || TextUtils.isEmpty(mToken)) {
                    tokenAuth()
                    return@execute
                }
                Logger.i("pgs login TokenAuthAdvance")
                AccessUserMgr.userInstance().TokenAuthAdvance(0, mPlayerId, mToken)
            }
        } catch (e: Exception) {
            Logger.i("PGS getPlayerInfo Exception ${e.stackTrace}")
            tokenAuth()
        }
    }

    private fun requestServerSideAccessWithTimeOut(clientId: String, timeoutMs: Long = 3000) {
        mHandler = Handler(Looper.getMainLooper())
        weakThis = WeakReference(this)
        mRunnable = Runnable {
            // The runnable reaches the object through weakThis, so once onDestroy clears it a
            // pending timeout does nothing; the next login sets it again.
            weakThis?.get()?.handleTimeOut()
        }
        try {
            // The timeout is posted before the request, so a request that never completes still
            // releases the latch after timeoutMs.
            mHandler?.postDelayed(mRunnable!!, timeoutMs)
            // If gamesSignInClient is null, no request is made and only the timeout releases this
            // half of the latch.
            gamesSignInClient?.requestServerSideAccess(clientId, false)?.addOnCompleteListener { task ->
                Logger.i("pgs task.isSuccessful: ${task.isSuccessful}")
                if (task.isSuccessful) {
                    // On success the server auth code is stored as the token sent to
                    // TokenAuthAdvance.
                    mToken = task.result as String
                    Logger.i("pgs Token received")
                    mCountDownLatch!!.countDown()
                    // Cancelling the timeout stops it from counting down this half a second time.
                    mHandler?.removeCallbacks(mRunnable!!)
                } else {
                    Logger.i("pgs task.isSuccessful false!")
                    mCountDownLatch!!.countDown()
                    mHandler?.removeCallbacks(mRunnable!!)
                }
            }
        } catch (e: Exception) {
            Logger.i("PGS requestServerSideAccessWithTimeOut Exception ${e.stackTrace}")
            // The latch is released at once, so the waiting task goes on without a token and falls
            // back to tokenAuth.
            mCountDownLatch!!.countDown()
            mHandler?.removeCallbacks(mRunnable!!)
        }
    }

    private fun handleTimeOut() {
        // Releases the auth-code half of the latch while mToken is still unset.
        mCountDownLatch!!.countDown()
    }

    private fun tokenAuth() {
        Logger.i("pgs server error, try TokenAuth")
        // The same fallback is used for missing Play services, an unauthenticated player, setup
        // exceptions and missing ids.
        ThreadPoolManager.CACHED_EXECUTOR.execute {
            AccessUserMgr.userInstance().TokenAuth(0)
        }
    }

    fun onDestroy() {
        // Removing the callback stops a timeout that was posted but has not yet run.
        mRunnable?.let {
            mHandler?.removeCallbacks(it)
        }
        mHandler = null
        mRunnable = null
        // After this, timeouts no longer count down the latch until the next login sets weakThis
        // again.
        weakThis = null
    }
}
