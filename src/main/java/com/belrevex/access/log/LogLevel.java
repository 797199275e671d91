package com.belrevex.access.log;

/**
 * 日志等级; a message prints when its type is at least Logging.sLogLevel.
 */
public enum LogLevel {
    /**
     * Levels compare by type, which rises with severity; keep the numbers in this order.
     */
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5),
    ;

    private final int type;

    LogLevel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
