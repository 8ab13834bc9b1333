/*
 * Fills the fields of HomeworkSettingContentAdapter.ItemViewHolder from a row view by id, and
 * clears them again. The binding keeps a reference to the holder only until unbind; afterwards the
 * holder's view fields are null, so code using the holder after unbind must not touch them.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Assigns the views of a homework row (item_homework_content) by id. unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class HomeworkSettingContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeworkSettingContentAdapter.ItemViewHolder target;

  /**
   * Each lookup is required: Butter Knife throws if an id is missing from the row or its view has
   * a different type. The quoted field name appears in that error message.
   */
  public HomeworkSettingContentAdapter$ItemViewHolder_ViewBinding(HomeworkSettingContentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llGradeName = Utils.findRequiredViewAsType(source, R.id.ll_gradename, "field 'llGradeName'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvPersonalityHomework = Utils.findRequiredViewAsType(source, R.id.tv_personality_homework, "field 'tvPersonalityHomework'", TextView.class);
    // This field is bound as a LinearLayout, so the view with that id in the layout must be a
    // LinearLayout or a subclass.
    target.rlItemHomeworkContent = Utils.findRequiredViewAsType(source, R.id.rl_item_homework_content, "field 'rlItemHomeworkContent'", LinearLayout.class);
    target.tvHomeworkDate = Utils.findRequiredViewAsType(source, R.id.tv_homework_date, "field 'tvHomeworkDate'", TextView.class);
    // A Fresco SimpleDraweeView, so the type icon is loaded through Fresco.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local before clearing the field, so the nulling below still reaches
    // the holder.
    HomeworkSettingContentAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a second unbind fail the check above.
    this.target = null;

    target.tvType = null;
    target.llGradeName = null;
    target.ivArrow = null;
    target.tvLessonName = null;
    target.tvPersonalityHomework = null;
    target.rlItemHomeworkContent = null;
    target.tvHomeworkDate = null;
    target.ivType = null;
  }
}
