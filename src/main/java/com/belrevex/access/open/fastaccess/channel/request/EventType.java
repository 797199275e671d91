package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 游戏上报事件类型; the codes are the DataType codes the data manager sends under.
 */
public enum EventType {

    /**
     * The type codes are what gets sent; desc is only a label. Keep existing codes unchanged.
     */
    EnterServer(1, "进服数据"),

    LevelUp(2, "升级数据"),

    CreateRole(3, "创角色"),

    CustomerAction(4, "自定义打点"),
    ;

    private final int type;
    private final String desc;

    EventType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
