/*
 * Mutable holder for a dialog request: the service it serves, its modality, its interaction kind,
 * a next flag and a map of string extras. References are null and next is false until set. Setters
 * keep the given references, so a caller's later changes to the map are seen here.
 */
package com.dalverix.platform.library.model;

import java.util.Map;

/**
 * dialog info
 *
 */
public class Dialog {

    /**
     * Dialog 业务
     */
    private DialogService service;
    /**
     * Dialog 类型
     */
    private DialogType type;

    /**
     * Dialog 交互类型
     */
    private Interactive interactive;

    private boolean next;

    /**
     * getMap returns this same reference, so changes made through it alter this Dialog.
     */
    private Map<String, String> map;

    public DialogService getService() {
        return service;
    }

    public void setService(DialogService service) {
        this.service = service;
    }

    public DialogType getType() {
        return type;
    }

    public void setType(DialogType type) {
        this.type = type;
    }

    public Interactive getInteractive() {
        return interactive;
    }

    public void setInteractive(Interactive interactive) {
        this.interactive = interactive;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setNext(boolean next){
        this.next = next;
    }

    public boolean isNext() {
        return next;
    }

    /**
     * The map is printed through its own toString, and a null map prints as null.
     */
    @Override
    public String toString() {
        return "Dialog{" +
                "service=" + service +
                ", type=" + type +
                ", interactive=" + interactive +
                ", next=" + next +
                ", map=" + map +
                '}';
    }
}
