package com.dalverix.platform.library.model;

/**
 * 本机保存的账号
 */
public class Account {

    /**
     * There are no getters, so toString is the only way these values are read.
     */
    private long uid;

    private AccountType accountType;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return "Account{" +
                "uid=" + uid +
                ", accountType=" + accountType +
                '}';
    }
}
