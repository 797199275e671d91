// Stand-in for Google Mobile Ads' ResponseInfo.
package com.google.android.gms.ads;

import java.util.List;

public class ResponseInfo {
    private final String responseId;
    private final List<AdapterResponseInfo> adapterResponses;

    public ResponseInfo(String responseId, List<AdapterResponseInfo> adapterResponses) {
        this.responseId = responseId;
        this.adapterResponses = adapterResponses;
    }

    public String getResponseId() {
        return responseId;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }
}
