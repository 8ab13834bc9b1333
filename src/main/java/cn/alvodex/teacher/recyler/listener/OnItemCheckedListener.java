package cn.alvodex.teacher.recyler.listener;

import cn.alvodex.teacher.http.AssetsServer;

/**
 * Hears a tap on an assets server in ChangeAssetsAdapter.
 */
public interface OnItemCheckedListener {

    void onAssetsSelected(int position, AssetsServer item);
}
