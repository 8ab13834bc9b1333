/*
 * Extends BaseView with three display calls: evaluation details, avatar info, and a bitmap with an
 * int isSelf value.
 */
package cn.alvodex.teacher.ui.view;

import android.graphics.Bitmap;

import cn.alvodex.teacher.model2.AvatarInfo;
import cn.alvodex.teacher.model2.EvaluateDetails;
import cn.alvodex.teacher.ui.commons.BaseView;

public interface AvatarView extends BaseView {


    void showProfile(EvaluateDetails evaluateDetails);

    void showInfo(AvatarInfo avatarInfo);

    void showAvatar(Bitmap bitmap, int isSelf);
}
