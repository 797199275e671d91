/*
 * Device and app data kinds with explicit codes from 0x01 to 0x12. Each code is one more than the
 * constant's ordinal.
 */
package com.dalverix.platform.library.model;

public enum DynamicType {
    TimeZone(0x01,"时区") ,

    Idfa(0x02, "idfa 数据"),

    Idfv(0x03, "idfv数据"),

    Oaid(0x04, "oaid数据"),

    AndroidId(0x05, "Android Id 数据"),

    Carrier(0x06, "运营商数据"),

    Network(0x07, "网络数据"),

    SdkVersion(0x08, "SDK版本"),

    AppVersion(0x09, "app版本号"),

    Language(0x0A, "语言"),
    Imei(0x0B,"imei"),
    Cpu(0x0C,"cpu"),
    Mac(0x0D,"mac"),
    Memory(0x0E,"Memory"),
    AvailableMemory(0x0F,"可用内存"),
    Disk(0x10, "硬盘"),
    AvailableDisk(0x11,"可用硬盘大小"),
    Ratio(0x12, "分辨率"),
    /**
     * Inserting a constant here without renumbering breaks the rule that each code equals the
     * ordinal plus one.
     */
    ;

    private int type;

    private String description;

    DynamicType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }
}
