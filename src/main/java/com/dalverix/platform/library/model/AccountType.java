/*
 * Login account kinds, each with a numeric code, a string key and a description. The code is what
 * reaches the native calls through getType, as in channel login and binding. Both lookups scan in
 * declaration order and return the first match.
 */
package com.dalverix.platform.library.model;

public enum AccountType {

    GUEST(0x01, "guest", "游客"),

    BELREVEX(0x02, "belrevex", "设备/手机号"),

    WECHAT(0x03, "wechat", "微信登陆"),

    APPLE(0x04, "apple", "苹果登陆"),

    QQ(0x05, "qq", "QQ登陆"),

    TAP(0x06, "tap", "Taptap登陆"),

    FACEBOOK(0x07, "facebook", "FB登陆"),

    GOOGLE(0x08, "google", "Google登陆"),

    TWITTER(0x09, "twitter", "twitter登录"),

    ID_CODE(0x0A, "", "账号id登录"),

    PGS(0x0B, "pgs", "Google 服务登录"),

    ;
    private int type;

    private String key;

    private String desc;

    AccountType(int type, String key, String desc) {
        this.type = type;
        this.key = key;
        this.desc = desc;
    }

    public int getType(){
        return this.type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Unknown keys fall back to BELREVEX rather than null; a null key also gives BELREVEX.
     */
    public static AccountType accountTypeByKey(String key){
        for (AccountType value : AccountType.values()) {
            // The stored key is the receiver of equals, so a null argument is compared without
            // throwing.
            if(value.key.equals(key)){
                return value;
            }
        }
        return BELREVEX;
    }

    /**
     * Unknown codes fall back to BELREVEX.
     */
    public static AccountType accountTypeByType(int type){
        // Matches the numeric code, not the ordinal: accountTypeByType(0x0B) gives PGS, and
        // accountTypeByType(0) gives BELREVEX.
        for (AccountType value : AccountType.values()) {
            if(value.type == type){
                return value;
            }
        }
        return BELREVEX;
    }
}
