/*
 * Dagger factory for FriendSearchRemote: create returns the single INSTANCE, whose get makes a new
 * object each call.
 */
package com.alvodex.teacher.remote;

import dagger.internal.Factory;

public enum FriendSearchRemoteFactory implements Factory<FriendSearchRemote> {
    INSTANCE;

    @Override
    public FriendSearchRemote get() {
        return new FriendSearchRemote();
    }

    public static Factory<FriendSearchRemote> create() {
        return INSTANCE;
    }
}
