/*
 * Base fragment that runs two abstract setup hooks once the view exists and memoizes view lookups
 * by id. It clears that cache when the view is destroyed, so no lookup returns a view from a
 * discarded hierarchy.
 */
package com.alvodex.teacher.ui.commons;

import android.os.Bundle;
import android.view.View;

import cn.alvodex.teacher.ui.commons.BaseFragment;

import java.util.HashMap;

/**
 * kotlin版本的Fragment基类
 */

public abstract class BaseKtFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews always runs before initData, so data loading can rely on views already being
        // set up.
        initViews();
        initData();
    }

    private HashMap _$_findViewCache;

    public View findCachedView(int changeGroup) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        Object changeGroupView = _$_findViewCache.get(changeGroup);
        if (changeGroupView == null) {
            View viewFind = this.getView();
            // With no view yet, null is returned and nothing is cached, so a later call retries
            // the lookup.
            if (null == viewFind) {
                return null;
            }
            changeGroupView = viewFind.findViewById(changeGroup);
            _$_findViewCache.put(changeGroup, changeGroupView);
        }
        return (View) changeGroupView;
    }

    public abstract void initViews();

    public abstract void initData();

    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
