package com.belrevex.access.open.fastaccess.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;

/**
 * Desc: 通用提示对话框. Built with the fluent setters, then shown; it closes only through its
 * buttons, and the cancel button appears only when a cancel listener is set.
 */
public class CommonDialog extends Dialog {
    private String titleStr;
    private String contentStr;
    private String confirmBtnStr;
    private String cancelBtnStr;
    private OnConfirmClickListener confirmClickListener;
    private OnCancelClickListener cancelClickListener;

    public CommonDialog(Context context) {
        // Style, layout and views are named by string, so a renamed resource is not caught at
        // compile time.
        super(context, ResUtils.getStyleId("HlSplashTransparent"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_dialog"));
        // Back and outside touches do not close the dialog, so the buttons are the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView titleTv = findViewById(ResUtils.getViewId("hl_dialog_title"));
        TextView contentTv = findViewById(ResUtils.getViewId("hl_dialog_content"));
        Button confirmBtn = findViewById(ResUtils.getViewId("hl_dialog_confirm"));
        Button cancelBtn = findViewById(ResUtils.getViewId("hl_dialog_cancel"));

        // Empty or null strings fall back to "提示", "确定" and "取消".
        titleTv.setText(TextUtils.isEmpty(titleStr) ? "提示" : titleStr);
        contentTv.setText(contentStr);
        // Long content scrolls inside the TextView instead of growing the dialog.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmBtn.setText(TextUtils.isEmpty(confirmBtnStr) ? "确定" : confirmBtnStr);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog.
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.confirm();
                }
            }
        });
        // Fields are read only in onCreate, which runs on first show; setters called after that do
        // not change this dialog.
        if (cancelClickListener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(TextUtils.isEmpty(cancelBtnStr) ? "取消" : cancelBtnStr);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    cancelClickListener.cancel();
                }
            });
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it; a call with a
     * CharSequence argument goes to Dialog and is not used here.
     */
    public CommonDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.contentStr = content;
        return this;
    }

    public CommonDialog setConfirmBtnStr(String confirmBtnStr) {
        this.confirmBtnStr = confirmBtnStr;
        return this;
    }

    public CommonDialog setCancelBtnStr(String cancelBtnStr) {
        this.cancelBtnStr = cancelBtnStr;
        return this;
    }

    public CommonDialog setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public CommonDialog setCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    public interface OnCancelClickListener {
        void cancel();
    }
}
