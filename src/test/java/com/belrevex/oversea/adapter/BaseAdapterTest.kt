package com.belrevex.oversea.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAdapterTest {

    /**
     * Three fixed rows. Row must be an inner class because BaseViewHolder is inner to BaseAdapter.
     */
    class RowAdapter(context: Context) : BaseAdapter<RowAdapter.Row>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))
        override fun onBindViewHolder(holder: Row, position: Int) {
            (holder.itemView as TextView).text = "row $position"
        }
        override fun getItemCount() = 3
        inner class Row(view: View) : BaseAdapter<Row>.BaseViewHolder(view)
    }

    @Test
    fun rowClickReportsItsPositionAndListenerMustComeBeforeAttach() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val clicks = mutableListOf<Int>()
        val adapter = RowAdapter(activity)
        adapter.setOnItemClickListener { _, _, position -> clicks.add(position) }
        val list = RecyclerView(activity)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // Measuring and laying out makes the RecyclerView bind its rows, so getChildAt(2) exists.
        list.layout(0, 0, 400, 800)

        // No layout manager was set, yet one is present after the adapter is attached.
        assertTrue(list.layoutManager is LinearLayoutManager)
        list.getChildAt(2).performClick()
        assertEquals(listOf(2), clicks)
        // Once the adapter is attached, setting a listener throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            adapter.setOnItemClickListener { _, _, _ -> }
        }
    }
}
