package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.InitInfo;

/**
 * System state from the core.
 */
public interface CoreSystemNotify {

    /**
     * No defaults: each implementer must supply all five callbacks.
     */
    void LoadSystemSuccess();

    void InitSuccess(InitInfo info);

    void InitFailed();

    void DoLoadingUI();

    void LoadHotFix(String path);
}
