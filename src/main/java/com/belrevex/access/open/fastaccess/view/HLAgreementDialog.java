/*
 * Modal agreement dialog that is set up through chained setters and builds its views on first
 * show. onCreate reads the title, content and listeners stored by the setters, so those must be
 * called before show; later changes do not reach views already built. Keys and outside touches are
 * blocked, so the user can only close the dialog with its buttons. The system bars are kept
 * hidden.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ColorUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

/**
 * Desc: 协议对话框
 */

public class HLAgreementDialog extends Dialog {
    private String titleStr;
    private SpannableStringBuilder contentStr;
    private OnConfirmClickListener confirmClickListener;
    private OnCancelClickListener cancelClickListener;

    private TextView titleTv;
    private TextView contentTv;
    private Button confirmBtn;
    private Button cancelBtn;

    public HLAgreementDialog(Context context) {
        super(context, ResUtils.getStyleId("HlSplashTransparent"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_agreement_dialog"));
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, back included, so keys cannot cancel the
        // dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars change visibility, e.g. after a swipe, the full immersive flag
        // set is applied again so they hide.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
        initView();
        initData();
    }

    private void initView() {
        titleTv = findViewById(ResUtils.getViewId("hl_agreement_dialog_title"));
        contentTv = findViewById(ResUtils.getViewId("hl_agreement_dialog_content"));
        cancelBtn = findViewById(ResUtils.getViewId("hl_agreement_dialog_cancel"));
        confirmBtn = findViewById(ResUtils.getViewId("hl_agreement_dialog_confirm"));
        confirmBtn.setBackground(ColorUtils.getBtnDrawable());

        // titleStr is null if setTitle was never called, which leaves the title empty.
        titleTv.setText(titleStr);

        contentTv.setMovementMethod(new MovementMethod(Color.parseColor("#00000000"), Color.parseColor("#00000000")));
        // The SPANNABLE buffer type keeps contentStr's spans on the displayed text.
        contentTv.setText(contentStr, TextView.BufferType.SPANNABLE);

    }

    private void initData() {
        // Without a confirm listener the confirm button gets no click handler; when set, the
        // callback runs before the dialog dismisses.
        if (confirmClickListener != null) {
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmClickListener.confirm();
                    dismiss();
                }
            });
        }
        // The cancel button is made visible only when a cancel listener is set; otherwise its
        // visibility comes from the layout.
        if (cancelClickListener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelClickListener.cancel();
                    dismiss();
                }
            });
        }
    }

    public HLAgreementDialog setTitle(String title) {
        // Null or empty input falls back to the built-in default title text.
        if (TextUtils.isEmpty(title)) {
            this.titleStr = "温馨提示";
        } else {
            this.titleStr = title;
        }
        return this;
    }

    public HLAgreementDialog setContent(SpannableStringBuilder content) {
        // Null or empty content is replaced with fixed placeholder text.
        if (TextUtils.isEmpty(content)) {
            this.contentStr = new SpannableStringBuilder().append("内容一共七个字");
        } else {
            this.contentStr = content;
        }
        return this;
    }

    public HLAgreementDialog setConfirmClickListener(OnConfirmClickListener clickListener) {
        this.confirmClickListener = clickListener;
        dismiss();
        return this;
    }

    public HLAgreementDialog setCancelClickListener(OnCancelClickListener clickListener) {
        this.cancelClickListener = clickListener;
        dismiss();
        return this;
    }

    /**
     * Callback for the confirm button, called before the dialog dismisses itself.
     */
    public interface OnConfirmClickListener {
        void confirm();
    }

    public interface OnCancelClickListener {
        void cancel();
    }
}
