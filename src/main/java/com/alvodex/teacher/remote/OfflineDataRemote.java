package com.alvodex.teacher.remote;

import javax.inject.Inject;

/**
 * The remote side of the friend applications. The applications themselves come from the
 * notifications database, and they are answered through FriendRemote.
 */
public class OfflineDataRemote {
    @Inject
    public OfflineDataRemote() {

    }
}
