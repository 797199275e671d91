/*
 * Holds the process-wide data directory, which stays null until configDataDir is called.
 */
package com.dalverix.platform.library;

public enum SystemConfig {
    INSTANCE;

    private String dataDir;

    public void configDataDir(String dataDir){
        this.dataDir = dataDir;
    }

    public String getDataDir(){
        return dataDir;
    }

    public String test(){
        return "";
    }
}
