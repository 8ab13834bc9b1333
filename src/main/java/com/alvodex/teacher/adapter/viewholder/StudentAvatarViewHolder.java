/*
 * Binds a student's real name and avatar, loading the figure URL through a Fresco controller built
 * with size 35 by 35.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.StudentStudy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class StudentAvatarViewHolder extends BaseViewHolder<StudentStudy> {
    SimpleDraweeView avatar = $(R.id.sdv_avatar);
    TextView name = $(com.alvodex.teacher.master.R.id.tv_name);

    public StudentAvatarViewHolder(Context context, ViewGroup v) {
        super(v, R.layout.item_rv_student_avatar);
    }

    @Override
    public void setData(StudentStudy studentStudy) {
        String figureUrl = studentStudy.getFigure_url();
        // An empty URL clears the controller, so a reused avatar view drops the image it showed before.
        if (StringU.isNotEmpty(figureUrl)) {
            // A new controller replaces any request left from the item this view showed before.
            avatar.setController(FrescoControllerFactory.create(figureUrl, 35, 35));
        } else {
            avatar.setController(null);
        }
        name.setText(studentStudy.getReal_name());
    }
}
