/*
 * Binds twelve views of BLearningVideoCourseFragment's inflated layout to the fragment's fields by
 * resource id, and clears those fields again on unbind. The constructor must run after the layout
 * exists, since every lookup searches the given root view. unbind must be called at most once per
 * binding.
 */
package cn.alvodex.teacher.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.viewpager.CirclePageIndicator;
import cn.alvodex.teacher.views.viewpager.IconPageIndicator;
import cn.alvodex.teacher.views.viewpager.NoSlideViewPager;
import cn.alvodex.teacher.views.widgets.DragFramLayout;

public class BLearningVideoCourseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private BLearningVideoCourseFragment target;

  /**
   * Each lookup below throws if the id is absent from source or the view is not of the requested
   * class; the quoted field name only appears in that error message.
   */
  public BLearningVideoCourseFragment_ViewBinding(BLearningVideoCourseFragment target,
      View source) {
    this.target = target;

    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", DragFramLayout.class);
    target.rlIncCourseBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_inc_course_bottombar, "field 'rlIncCourseBottomBar'", RelativeLayout.class);
    target.vpArticle = Utils.findRequiredViewAsType(source, R.id.vp_article, "field 'vpArticle'", NoSlideViewPager.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_lefttext, "field 'tvLeftText'", TextView.class);
    target.ibQuestion = Utils.findRequiredViewAsType(source, R.id.ib_question, "field 'ibQuestion'", ImageButton.class);
    target.ibActivity = Utils.findRequiredViewAsType(source, R.id.ib_activity, "field 'ibActivity'", ImageButton.class);
    target.iconPagerIndicator = Utils.findRequiredViewAsType(source, R.id.icon_pager_indicator, "field 'iconPagerIndicator'", IconPageIndicator.class);
    target.ibPopup = Utils.findRequiredViewAsType(source, R.id.ib_popup, "field 'ibPopup'", ImageButton.class);
    target.ibAnnotation = Utils.findRequiredViewAsType(source, R.id.ib_annotation, "field 'ibAnnotation'", ImageButton.class);
    target.incVpStructure = Utils.findRequiredViewAsType(source, R.id.inc_vp_structure, "field 'incVpStructure'", ViewPager.class);
    target.incRlStructure = Utils.findRequiredViewAsType(source, R.id.inc_rl_structure, "field 'incRlStructure'", RelativeLayout.class);
    target.vpStructureIndicator = Utils.findRequiredViewAsType(source, R.id.vp_structure_indicator, "field 'vpStructureIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local so the binding can drop its own reference first and still
    // null the fragment's fields.
    BLearningVideoCourseFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field lets the old view tree be collected while the fragment object
    // itself stays alive.
    target.flVideo = null;
    target.rlIncCourseBottomBar = null;
    target.vpArticle = null;
    target.tvLeftText = null;
    target.ibQuestion = null;
    target.ibActivity = null;
    target.iconPagerIndicator = null;
    target.ibPopup = null;
    target.ibAnnotation = null;
    target.incVpStructure = null;
    target.incRlStructure = null;
    target.vpStructureIndicator = null;
  }
}
