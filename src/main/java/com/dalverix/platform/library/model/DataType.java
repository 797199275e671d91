/*
 * Report data kinds with explicit codes 1–4 and a description that has no getter.
 */
package com.dalverix.platform.library.model;

public enum DataType {

    EnterServer(0x01, "进服数据"),

    LevelUp(0x02, "升级数据"),

    CreateRole(0x03, "创角色"),

    CUSTOMER_ACTION(0x04,"自定义打点"),

    ;

    DataType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    private int type;
    private String desc;

    public int getType(){
        return type;
    }

    public static DataType dataTypeBy(int type){
        for (DataType value : DataType.values()) {
            if(value.getType() == type){
                return value;
            }
        }
        // Any code that is not declared, for example 0x05, maps to CUSTOMER_ACTION.
        return CUSTOMER_ACTION;
    }

}
