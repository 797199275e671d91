/*
 * Builds a confirm/cancel dialog whose title, message and button labels come from localized
 * strings, and reports button taps to an optional listener. The Builder constructor sets the
 * layout, bottom slide animation and click handling for both buttons, then fills in the texts.
 * setMessage can replace the default message afterward, and setListener stores the callback.
 * onClick maps the tapped button's id to onConfirm or onCancel and passes the built dialog along.
 * A tap does nothing when no dialog exists yet or no listener is set.
 */
package com.belrevex.oversea.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.dalverix.platform.library.AccessFetchMgr
import com.belrevex.access.hllogin.R
import com.belrevex.oversea.handler.AnimAction

class TipDialog {
    interface onListener {
        fun onConfirm(dialog: BaseDialog)
        fun onCancel(dialog: BaseDialog)
    }

    class Builder constructor(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var mListener: onListener? = null
        /**
         * Each view is looked up lazily on first access, which happens in init only after
         * setContentView has run, so the lookups search this layout.
         */
        private val mTitle: AppCompatTextView? by lazy {
            return@lazy findViewById(R.id.hl_dialog_tip_title)
        }
        private val mMessage: AppCompatTextView? by lazy {
            return@lazy findViewById(R.id.hl_dialog_tip_message)
        }
        private val mEnsure: AppCompatButton? by lazy {
            return@lazy findViewById(R.id.hl_dialog_tip_ensure)
        }
        private val mCancel: AppCompatButton? by lazy {
            return@lazy findViewById(R.id.hl_dialog_tip_cancel)
        }

        init {
            setContentView(R.layout.hl_dialog_tip_switch)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setOnClickListener(R.id.hl_dialog_tip_ensure, R.id.hl_dialog_tip_cancel)
            // A null or empty localized string leaves the layout's own text in place; the same
            // rule applies to the message and both button labels below.
            var title = AccessFetchMgr.fetchInstance().LocalizationDes("tip")
            if (!TextUtils.isEmpty(title)) {
                mTitle?.let {
                    it.text = title
                }
            }
            var msg = AccessFetchMgr.fetchInstance().LocalizationDes("guestSwitchTip")
            if (!TextUtils.isEmpty(msg)) {
                mMessage?.let {
                    it.text = msg
                }
            }
            var sure = AccessFetchMgr.fetchInstance().LocalizationDes("sure")
            if (!TextUtils.isEmpty(sure)) {
                mEnsure?.let {
                    it.text = sure
                }
            }
            var cancel = AccessFetchMgr.fetchInstance().LocalizationDes("cancel")
            if (!TextUtils.isEmpty(cancel)) {
                mCancel?.let {
                    it.text = cancel
                }
            }
        }

        /**
         * Overrides the localized message set in init. The value is assigned as given, including
         * null, and the builder is returned for chaining.
         */
        fun setMessage(text: CharSequence?): Builder {
            mMessage?.run {
                this.text = text
            }
            return this
        }

        fun setListener(listener: onListener): Builder {
            mListener = listener
            return this
        }

        /**
         * Only the two button ids registered in init are handled. Nothing here dismisses the
         * dialog; the listener gets the dialog and decides what to do with it.
         */
        override fun onClick(v: View) {
            var dialog: BaseDialog? = getDialog()
            when (v.id) {
                R.id.hl_dialog_tip_ensure -> {
                    // The tap is ignored when getDialog() returns no dialog.
                    if (null == dialog) {
                        return
                    }
                    if (null != mListener) {
                        mListener?.onConfirm(dialog)
                    }
                }
                R.id.hl_dialog_tip_cancel -> {
                    if (null == dialog) {
                        return
                    }
                    if (null != mListener) {
                        mListener?.onCancel(dialog)
                    }
                }
            }
        }

    }
}
