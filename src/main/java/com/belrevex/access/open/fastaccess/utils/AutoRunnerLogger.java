/*
 * Writes a tagged log line for game events, with the event serialized to JSON, through a lazily
 * created shared instance.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.text.TextUtils;

import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;

public class AutoRunnerLogger {
  private final String TAG = "auto_runner_log";
  /**
   * volatile makes the double-checked lock in getInstance publish a fully built instance to other
   * threads.
   */
  private volatile static AutoRunnerLogger instance;

  public AutoRunnerLogger() {
  }

  public static AutoRunnerLogger getInstance() {
    if (instance == null) {
      synchronized (AutoRunnerLogger.class) {
        if (instance == null) {
          instance = new AutoRunnerLogger();
        }
      }
    }
    return instance;
  }

  /**
   * Base events map CreateRole, LevelUp and EnterServer to fixed names, e.g. LevelUp gives
   * level_up; any other base action leaves act empty and nothing is logged. Non-base events use
   * their extended action as is. Any exception, including from serialization, is logged instead of
   * thrown.
   */
  public void registerAutoData(NotifyData data) {
    try {
      String act = "";
      if (data.isBaseEvent()) {
        if (data.getAction() == DataType.CreateRole) {
          act = "create_role";
        } else if (data.getAction() == DataType.LevelUp) {
          act = "level_up";
        } else if (data.getAction() == DataType.EnterServer) {
          act = "enter_server";
        }
      } else {
        act = data.getExtendAction();
      }
      if (!TextUtils.isEmpty(act)) {
        Logger.data(TAG, "action:" + act + ", values:" + JSON.toJSONString(data));
      }
    } catch (Exception e) {
      Logger.data(TAG, "autoRunner print log exception:" + e.getMessage());
    }
  }
}
