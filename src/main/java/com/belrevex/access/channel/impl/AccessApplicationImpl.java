/*
 * Runs the parent's start-up handling, then binds one new instance to each of four service
 * interfaces in the GlobalRegister singleton.
 */
package com.belrevex.access.channel.impl;

import android.app.Application;

import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;
import com.belrevex.oversea.af.AppsflyerUtil;
import com.belrevex.oversea.aihelp.AihelpUtil;
import com.belrevex.oversea.api.IAihelp;
import com.belrevex.oversea.api.IAppsflyer;
import com.belrevex.oversea.api.IFirebase;
import com.belrevex.oversea.api.IOpenInstall;
import com.belrevex.oversea.firebase.FirebaseObserver;
import com.belrevex.oversea.global.GlobalRegister;
import com.belrevex.oversea.opins.OpenInstallObserver;

/**
 * Application hook: reports that this channel does not extend the host application, and registers
 * the channel's services with GlobalRegister at start, where AccessChannelImpl finds them.
 */
public class AccessApplicationImpl extends AbstractApplicationImpl {

    @Override
    public void onApplicationCreate(Application context) {
        // The parent's handling runs first, so the registrations below happen only after it
        // returns.
        super.onApplicationCreate(context);
        // Each subscribe pairs an interface class with an instance created here, so every process
        // start gets fresh instances for all four services.
        GlobalRegister.getInstance().subscribe(IAppsflyer.class, new AppsflyerUtil());
        GlobalRegister.getInstance().subscribe(IFirebase.class, new FirebaseObserver());
        GlobalRegister.getInstance().subscribe(IOpenInstall.class, new OpenInstallObserver());
        GlobalRegister.getInstance().subscribe(IAihelp.class, new AihelpUtil());
    }

    @Override
    public boolean isExtendChannelApplication(Application application) {
        // Returning false is unconditional; the application argument is not read.
        return false;
    }

}
