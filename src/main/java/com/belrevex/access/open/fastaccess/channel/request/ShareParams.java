/*
 * Holds the values for one share request as a mutable bean with no checks. Each getter returns
 * what its setter last stored, the strings and the bitmap start as null, and toString renders
 * every field, printing unset ones as "null". A caller fills the common text and image fields,
 * then sets whichever platform-specific sub-type or flag applies.
 */
package com.belrevex.access.open.fastaccess.channel.request;

import android.graphics.Bitmap;

public class ShareParams {

    /**
     * 公共参数
     */
    private String        id;              // 当前分享类型id
    private String        title;           // 分享的标题
    private String        content;         // 分享的详情
    private String        picPath;         // 本地图片路径
    private String        shareUrl;        // 网络图片或web
    private String        callbackUrl;     // 回调地址
    private Bitmap        bmp;             // 本地图片

    /**
     *  新增分享参数
     */
    // 微信分享子类型
    private int wxType = 1;

    // QQ分享子类型
    private int qqType = 1;

    // qq分享 qqZone-true
    private boolean showQQZone = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public int getQqType() {
        return qqType;
    }

    public void setQqType(int qqType) {
        this.qqType = qqType;
    }

    public boolean isShowQQZone() {
        return showQQZone;
    }

    public void setShowQQZone(boolean showQQZone) {
        this.showQQZone = showQQZone;
    }

    public int getWxType() {
        return wxType;
    }

    public void setWxType(int wxType) {
        this.wxType = wxType;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    /**
     * Concatenates all ten fields. The bitmap appears through its own toString rather than as
     * image data, and a null string shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ShareParams{" +
                "id='" + id + '\'' +
                ", wxType=" + wxType +
                ", qqType=" + qqType +
                ", showQQZone=" + showQQZone +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", picPath='" + picPath + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", bmp=" + bmp +
                '}';
    }
}
