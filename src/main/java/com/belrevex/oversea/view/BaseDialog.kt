package com.belrevex.oversea.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.belrevex.oversea.handler.AnimAction
import com.belrevex.oversea.handler.ClickHandler

/**
 * Dialog built by a Builder that holds its content view and window animation.
 */
open class BaseDialog(context: Context) : AppCompatDialog(context) {

    /**
     * The content view is inflated at once, so subclasses can look up and bind its views in their
     * init before the dialog exists.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(private val context: Context) : ClickHandler {
        private var mDialog: BaseDialog? = null
        private var mContentView: View? = null
        private var mAnimStyle = AnimAction.ANIM_DEFAULT

        fun setContentView(@LayoutRes id: Int): B {
            // Inflating against a FrameLayout without attaching turns the root's layout attributes
            // into layoutParams, which create() hands to the dialog.
            mContentView = LayoutInflater.from(context).inflate(id, FrameLayout(context), false)
            return this as B
        }

        /**
         * -1 (ANIM_DEFAULT / ANIM_EMPTY) leaves the window's own animation.
         */
        fun setAnimStyle(@StyleRes id: Int): B {
            mAnimStyle = id
            return this as B
        }

        /**
         * Null before setContentView, so look views up only after it.
         */
        override fun <V : View?> findViewById(id: Int): V? = mContentView?.findViewById(id)

        /**
         * Null until show() has created the dialog.
         */
        fun getDialog(): BaseDialog? = mDialog

        open fun create(): BaseDialog {
            val dialog = BaseDialog(context)
            // Without a content view the dialog shows empty.
            mContentView?.let { dialog.setContentView(it, it.layoutParams) }
            // Only a set style replaces the window animation.
            if (mAnimStyle != AnimAction.ANIM_DEFAULT) {
                dialog.window?.setWindowAnimations(mAnimStyle)
            }
            mDialog = dialog
            return dialog
        }

        /**
         * Later calls reuse the dialog from the first show, whereas calling create() directly
         * builds a new one and replaces mDialog.
         */
        fun show() {
            (mDialog ?: create()).show()
        }
    }
}
