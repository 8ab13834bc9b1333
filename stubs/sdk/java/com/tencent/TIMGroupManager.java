// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the groups known to this process and their members. Results go to the callbacks on the
 * main thread. Other users enter a group by sending to it (see TIMManager#deliverIncomingMessage)
 * or through {@link #addGroupMember(String, String, String)}.
 */
public class TIMGroupManager {
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_ALREADY_MEMBER = 10013;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    /** group id -> (identifier -> member), in joining order. */
    private final Map<String, Map<String, TIMGroupMemberInfo>> groups = new LinkedHashMap<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the logged-in user to the group, creating the group when it is new. Fails with 6014
     * when nobody is logged in, 6017 for an empty group id, and 10013 when already a member.
     */
    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callback) {
        String me = TIMManager.loginUser();
        final int code;
        final String desc;
        synchronized (groups) {
            if (me == null || me.isEmpty()) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (groupId == null || groupId.isEmpty()) {
                code = TIMManager.ERR_INVALID_PARAMETERS;
                desc = "empty group id";
            } else if (members(groupId).containsKey(me)) {
                code = ERR_ALREADY_MEMBER;
                desc = "already group member";
            } else {
                code = 0;
                desc = null;
                members(groupId).put(me, new TIMGroupMemberInfo(me, ""));
            }
        }
        if (callback == null) {
            return;
        }
        TIMManager.postToMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Removes the logged-in user from the group. Fails with 6014 when nobody is logged in, and
     * 10007 when not a member (or the group is unknown).
     */
    public void quitGroup(String groupId, final TIMCallBack callback) {
        String me = TIMManager.loginUser();
        final int code;
        final String desc;
        synchronized (groups) {
            Map<String, TIMGroupMemberInfo> members = groupId == null ? null : groups.get(groupId);
            if (me == null || me.isEmpty()) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (members == null || members.remove(me) == null) {
                code = ERR_NOT_MEMBER;
                desc = "not a group member";
            } else {
                code = 0;
                desc = null;
            }
        }
        if (callback == null) {
            return;
        }
        TIMManager.postToMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Answers with the members of the group among the given identifiers (unknown identifiers are
     * left out). Fails with 6014 when nobody is logged in and 10010 for a group this process does
     * not know.
     */
    public void getGroupMembersInfo(String groupId, List<String> identifiers,
                                    final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        String me = TIMManager.loginUser();
        final int code;
        final String desc;
        final List<TIMGroupMemberInfo> result = new ArrayList<>();
        synchronized (groups) {
            Map<String, TIMGroupMemberInfo> members = groupId == null ? null : groups.get(groupId);
            if (me == null || me.isEmpty()) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (members == null) {
                code = ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else {
                code = 0;
                desc = null;
                if (identifiers != null) {
                    for (String id : identifiers) {
                        TIMGroupMemberInfo info = members.get(id);
                        if (info != null) {
                            result.add(info);
                        }
                    }
                }
            }
        }
        if (callback == null) {
            return;
        }
        TIMManager.postToMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Puts another user into a group with the given name card, as the IM service would when that
     * user joins; an existing member gets the new name card.
     */
    public static void addGroupMember(String groupId, String identifier, String nameCard) {
        synchronized (INSTANCE.groups) {
            TIMGroupMemberInfo info = INSTANCE.members(groupId).get(identifier);
            if (info == null) {
                INSTANCE.members(groupId).put(identifier, new TIMGroupMemberInfo(identifier, nameCard));
            } else {
                info.setNameCard(nameCard);
            }
        }
    }

    void addMember(String groupId, String identifier) {
        if (groupId == null || identifier == null) {
            return;
        }
        synchronized (groups) {
            if (!members(groupId).containsKey(identifier)) {
                members(groupId).put(identifier, new TIMGroupMemberInfo(identifier, ""));
            }
        }
    }

    private Map<String, TIMGroupMemberInfo> members(String groupId) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        if (members == null) {
            members = new LinkedHashMap<>();
            groups.put(groupId, members);
        }
        return members;
    }
}
