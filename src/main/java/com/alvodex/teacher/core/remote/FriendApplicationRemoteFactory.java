package com.alvodex.teacher.core.remote;

import com.alvodex.teacher.remote.OfflineDataRemote;

import dagger.internal.Factory;

/**
 * A shared enum factory. Each get() returns a new OfflineDataRemote instance.
 */
public enum FriendApplicationRemoteFactory implements Factory<OfflineDataRemote> {
    INSTANCE;

    @Override
    public OfflineDataRemote get() {
        return new OfflineDataRemote();
    }

    public static Factory<OfflineDataRemote> create() {
        return INSTANCE;
    }
}
