package com.belrevex.oversea.listener

/**
 * 绑定帐号即时通知
 *
 */
interface BindListener {}
