/*
 * Callback that receives the BindAccountType of a newly bound account.
 */
package com.belrevex.oversea.listener

import com.belrevex.oversea.model.BindAccountType

/**
 * 绑定账号后SDK层通知账号绑定成功
 *
 */
interface NotifyBindAccountListener : BindListener {
    fun onNotifyBindAccount(type: BindAccountType)
}
