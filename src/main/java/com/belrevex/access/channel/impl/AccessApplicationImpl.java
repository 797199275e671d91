package com.belrevex.access.channel.impl;

import android.app.Application;

import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;

/**
 * Application hook whose only override reports that this channel does not extend the host
 * application.
 */
public class AccessApplicationImpl extends AbstractApplicationImpl {

    @Override
    public boolean isExtendChannelApplication(Application application) {
        return false;
    }

}
