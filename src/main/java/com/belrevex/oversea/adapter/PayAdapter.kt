/*
 * Shows a list of (PayType, image resource) pairs as HLButtons and reports button taps by adapter
 * position to an OnBtnItemClickListener. This bypasses the base class's item-click path.
 */
package com.belrevex.oversea.adapter

import android.content.Context
import android.view.ViewGroup
import com.dalverix.platform.library.model.PayType
import com.belrevex.access.hlpay.R
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.view.HLButton

class PayAdapter(val context: Context) : BaseAdapter<PayAdapter.PayViewHolder>(context) {

    private var dataSet: ArrayList<Pair<PayType, Int>> = arrayListOf()

    var mListener: OnBtnItemClickListener? = null

    /**
     * Parent and viewType are ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        return PayViewHolder()
    }

    /**
     * The click lambda captures the position at bind time, and each rebind replaces it.
     */
    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        val item = dataSet[position]
        val type = item.first
        val res = item.second
        holder.itemBtn?.setTitle(type.name)
        holder.itemBtn?.setLeftImg(res)
        holder.itemBtn?.setBtnClickListener {
            LogUtils.i("回调了:$position")
            mListener?.click(position)
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Keeps the passed list itself and sends no change notification.
     */
    fun setData(data: ArrayList<Pair<PayType, Int>>) {
        this.dataSet = data
    }

    fun getItem(position: Int): Pair<PayType, Int> {
        return dataSet[position]
    }

    fun setOnBtnItemClickListener(listener: OnBtnItemClickListener) {
        this.mListener = listener
    }

    inner class PayViewHolder : BaseAdapter<PayViewHolder>.BaseViewHolder(R.layout.hl_item_pay_other) {
        /**
         * Looked up once per holder, on first access, inside the layout that the base constructor
         * inflated.
         */
        val itemBtn: HLButton? by lazy { findViewById(R.id.item_pay_btn) }
    }

    interface OnBtnItemClickListener {
        fun click(position: Int)
    }
}
