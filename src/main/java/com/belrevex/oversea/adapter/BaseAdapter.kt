/*
 * Base RecyclerView adapter whose view holders inflate their own layouts and send item-view clicks
 * to one optional OnItemClickListener. The adapter keeps the RecyclerView while attached, gives it
 * a default layout manager if it has none, and drops the reference on detach.
 * setOnItemClickListener throws once the adapter is attached, so it must be called before
 * setAdapter.
 */
package com.belrevex.oversea.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T : BaseAdapter<T>.BaseViewHolder>(private val context: Context) :
    RecyclerView.Adapter<T>() {

    private var itemClickListener: OnItemClickListener? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Added to layoutPosition in onClick; it stays 0 in this class, so reported positions equal
     * layout positions.
     */
    private var positionOffset = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (recyclerView?.layoutManager == null) {
            this.recyclerView?.layoutManager = generateDefaultLayoutManager(context)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    open fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    open fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        checkRecyclerViewState()
        this.itemClickListener = itemClickListener
    }

    // The listener is only wired up when view holders are created, so it must be set before attaching
    private fun checkRecyclerViewState() {
        if (recyclerView != null) {
            throw IllegalStateException("please set before setting RecyclerView.setAdapter()")
        }
    }

    abstract inner class BaseViewHolder : RecyclerView.ViewHolder, View.OnClickListener {

        constructor(view: View) : super(view) {
            // A holder built while no listener is set never handles clicks.
            if (itemClickListener != null) {
                itemView.setOnClickListener(this)
            }
        }

        /**
         * Inflates with the attached RecyclerView as parent but without adding the view to it, so
         * the layout params come from that parent.
         */
        constructor(id: Int) : this(
            LayoutInflater.from(context).inflate(id, recyclerView, false)
        )

        override fun onClick(v: View?) {
            val position = layoutPosition + positionOffset
            // Drops clicks on holders with no valid position: a layoutPosition of -1 after removal
            // gives -1 and returns here.
            if (position < 0 || position >= itemCount) {
                return
            }
            if (v == itemView && itemClickListener != null) {
                itemClickListener!!.onItemClick(recyclerView, v, position)
            }
        }

        open fun <V : View?> findViewById(id: Int): V? {
            return getItemView().findViewById(id)
        }

        open fun getItemView(): View {
            return itemView
        }

    }

    fun interface OnItemClickListener {

        fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int)
    }
}
