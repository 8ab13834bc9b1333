// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk.core;

/** Told when users of the current room enter, leave, or turn their camera on or off. */
public interface ILiveMemStatusLisenter {
    /**
     * @param eventid one of the ILiveConstants.TYPE_MEMBER_CHANGE_ values
     * @param updateList the identifiers concerned
     * @return true when handled
     */
    boolean onEndpointsUpdateInfo(int eventid, String[] updateList);
}
