/*
 * Keeps at most one bind listener per action type in a process-wide map. A second registration for
 * a key that is already taken is ignored until removeListener frees that key.
 */
package com.belrevex.oversea

import com.belrevex.oversea.listener.BindListener

object GlobalCfg {

    enum class ActionType {
        BIND,
        BIND_ACCOUNT_ID
    }

    private val mMap by lazy { HashMap<ActionType,BindListener>() }

    fun register(key: ActionType, listener: BindListener){
        mMap.takeIf {
            !mMap.containsKey(key)
        }?.put(key, listener)
    }

    fun getListener(key: ActionType): BindListener? = mMap[key]

    fun removeListener(key: ActionType) {
        mMap.takeIf {
            mMap.containsKey(key)
        }?.remove(key)
    }


}
