package com.dalverix.platform.library.model;

/**
 * 小号
 */
public class ChildAccount {

    private long uid;

    private String name;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ChildAccount{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                '}';
    }
}
