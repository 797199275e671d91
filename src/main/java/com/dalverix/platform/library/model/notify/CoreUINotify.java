package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.SdkViewFlag;

/**
 * UI requests from the core; they may arrive on any thread.
 */
public interface CoreUINotify {

    /**
     * Calls may come on any thread, so an implementation that touches views must first move to the
     * UI thread.
     */
    void ShowSDKView(SdkViewFlag flag);

    void CloseCurrentView();

    void PopAloneToast(String message);

    void PopViewToast(String message);

    /**
     * Answered with AccessDynamicMgr FinishDialog / CancelDialog.
     */
    void PopDialog(Dialog dialog);

    void ShowLoading(String message);

    void HideLoading();
}
