/*
 * Supplies FriendRemote to dagger: create returns the single INSTANCE, and each get builds a new
 * FriendRemote.
 */
package com.alvodex.teacher.remote;

import dagger.internal.Factory;

public enum FriendRemoteFactory implements Factory<FriendRemote> {
    INSTANCE;

    @Override
    public FriendRemote get() {
        return new FriendRemote();
    }

    public static Factory<FriendRemote> create() {
        return INSTANCE;
    }
}
