package com.belrevex.oversea.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.platform.library.model.PayType
import com.belrevex.access.hlpay.R
import com.belrevex.oversea.adapter.PayAdapter
import com.belrevex.oversea.handler.AnimAction

/**
 * Payment method chooser: one button per pay type, a close control, and back/outside taps as cancel.
 */
class PayDialog {
    interface OnListener {
        fun onSelected(dialog: BaseDialog?, position: Int, payType: PayType)
        fun onCancel(dialog: BaseDialog?)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var mListener: OnListener? = null
        private val mAdapter = PayAdapter(context)
        /**
         * Resolved on first use, which must come after setContentView; a lookup before it would
         * keep null for good.
         */
        private val mTitle: TextView? by lazy { findViewById(R.id.hl_dialog_pay_title) }
        private val mList: RecyclerView? by lazy { findViewById(R.id.hl_dialog_pay_rv) }

        init {
            // Must stay first in init, because mList below is resolved from this content.
            setContentView(R.layout.hl_dialog_pay)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setOnClickListener(R.id.hl_dialog_pay_close)
            mAdapter.setOnBtnItemClickListener(object : PayAdapter.OnBtnItemClickListener {
                override fun click(position: Int) {
                    // The dialog is null if clicked before show(); position indexes the list given
                    // to setList.
                    mListener?.onSelected(getDialog(), position, mAdapter.getItem(position).first)
                }
            })
            mList?.adapter = mAdapter
        }

        fun setDisplayContent(text: String): Builder {
            mTitle?.text = text
            return this
        }

        /**
         * Each pair's first value is the pay type handed to onSelected.
         */
        fun setList(list: ArrayList<Pair<PayType, Int>>): Builder {
            mAdapter.setData(list)
            mAdapter.notifyDataSetChanged()
            return this
        }

        fun setListener(listener: OnListener): Builder {
            mListener = listener
            return this
        }

        override fun create(): BaseDialog = super.create().apply {
            // Back and outside taps cancel the dialog and reach onCancel through this listener.
            setOnCancelListener { mListener?.onCancel(getDialog()) }
        }

        override fun onClick(v: View) {
            // The close control only reports onCancel; dismissing is left to the listener.
            if (v.id == R.id.hl_dialog_pay_close) {
                mListener?.onCancel(getDialog())
            }
        }
    }
}
