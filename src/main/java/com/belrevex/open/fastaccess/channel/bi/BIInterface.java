package com.belrevex.open.fastaccess.channel.bi;

import com.alibaba.fastjson.JSONObject;

/**
 * Hands the game's BI data to the core's game data report. The core gives no result of its own,
 * so the callback tells whether the data could be handed on.
 */
public class BIInterface {

    public void sendBIData(String metric, String jsonString, SendBICallback callback) {
        JSONObject params;
        try {
            // Text that fails to parse ends here with onFail, and nothing is reported.
            params = JSONObject.parseObject(jsonString);
        } catch (Exception e) {
            // With a null callback, a parse failure is dropped without notice.
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            return;
        }
        com.belrevex.access.open.fastaccess.channel.FastSdk.gameDataReport(metric, params);
        if (callback != null) {
            callback.onSuccess("");
        }
    }
}
