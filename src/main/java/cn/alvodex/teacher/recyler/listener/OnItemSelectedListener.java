package cn.alvodex.teacher.recyler.listener;

import cn.alvodex.teacher.http.ServerConfig;

/**
 * Hears a tap on a server set in ChangeServerAdapter.
 */
public interface OnItemSelectedListener {

    void onServerSelected(int position, ServerConfig item);
}
