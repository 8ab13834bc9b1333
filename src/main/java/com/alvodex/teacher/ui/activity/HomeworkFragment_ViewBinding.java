/*
 * Binds four views of a HomeworkFragment's layout, two recycler views, a confirm button and a
 * no-homework panel, into its fields, then clears them on unbind. The constructor looks up each
 * view by id and type and throws if one is missing or of the wrong type, so it must run on the
 * inflated root view.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class HomeworkFragment_ViewBinding implements Unbinder {
    private HomeworkFragment target;

    public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
        this.target = target;

        target.rvHomeworkMonth = Utils.findRequiredViewAsType(source, R.id.rv_homework_month, "field 'rvHomeworkMonth'", RecyclerView.class);
        target.rvHomeworkContent = Utils.findRequiredViewAsType(source, R.id.rv_homework_content, "field 'rvHomeworkContent'", RecyclerView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.llNohomeWork = Utils.findRequiredViewAsType(source, R.id.ll_nohomework, "field 'llNohomeWork'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeworkFragment target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHomeworkMonth = null;
        target.rvHomeworkContent = null;
        target.btnConfirm = null;
        target.llNohomeWork = null;
    }
}
