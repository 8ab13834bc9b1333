/*
 * Copies each of the evaluate details screen's twenty-five bound views from the inflated source
 * into the matching field of the activity, and unbind later nulls those same fields. Every lookup
 * is required, so the constructor must run after the layout is set; a missing id or a view of
 * another class fails there. target is the only state: the constructor sets it, and unbind checks
 * it and then clears it, so one binding object can be unbound just once.
 */
package cn.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Assigns the views of the evaluate details screen by id. unbind clears them, and a second unbind
 * throws IllegalStateException.
 */
public class BEvaluateDetailsActivity_ViewBinding<T extends BEvaluateDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null after, which is how a repeated unbind is
   * detected. It is protected, so subclasses of this binding can read it.
   */
  protected T target;

  /**
   * source is the view tree searched by id. Each string names the field, and
   * findRequiredViewAsType puts that name in its exception when the id is absent or the view has a
   * different class.
   */
  public BEvaluateDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.ibStartRecord = Utils.findRequiredViewAsType(source, R.id.ib_start_record, "field 'ibStartRecord'", ImageButton.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvStartTip = Utils.findRequiredViewAsType(source, R.id.tv_start_tip, "field 'tvStartTip'", TextView.class);
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    // The three video slots each use a RelativeLayout here, a LinearLayout (llVideoOne/Two/Three
    // below) and a state ImageView, and slots two and three also have a tip text. Each assignment
    // stands alone, so their order has no effect.
    target.rlVideoOne = Utils.findRequiredViewAsType(source, R.id.rl_video_one, "field 'rlVideoOne'", RelativeLayout.class);
    target.rlVideoTwo = Utils.findRequiredViewAsType(source, R.id.rl_video_two, "field 'rlVideoTwo'", RelativeLayout.class);
    target.rlVideoThree = Utils.findRequiredViewAsType(source, R.id.rl_video_three, "field 'rlVideoThree'", RelativeLayout.class);
    target.rvMedals = Utils.findRequiredViewAsType(source, R.id.rv_medals, "field 'rvMedals'", RecyclerView.class);
    target.ivState01 = Utils.findRequiredViewAsType(source, R.id.iv_state_01, "field 'ivState01'", ImageView.class);
    target.ivState02 = Utils.findRequiredViewAsType(source, R.id.iv_state_02, "field 'ivState02'", ImageView.class);
    target.ivState03 = Utils.findRequiredViewAsType(source, R.id.iv_state_03, "field 'ivState03'", ImageView.class);
    target.llVideoTwo = Utils.findRequiredViewAsType(source, R.id.ll_video_two, "field 'llVideoTwo'", LinearLayout.class);
    target.tvVideoThreeTip = Utils.findRequiredViewAsType(source, R.id.tv_video_three_tip, "field 'tvVideoThreeTip'", TextView.class);
    target.llVideoThree = Utils.findRequiredViewAsType(source, R.id.ll_video_three, "field 'llVideoThree'", LinearLayout.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    target.tvStudentNickName = Utils.findRequiredViewAsType(source, R.id.tv_student_nick_name, "field 'tvStudentNickName'", TextView.class);
    target.tvVideoTwoTip = Utils.findRequiredViewAsType(source, R.id.tv_video_two_tip, "field 'tvVideoTwoTip'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRecordVideo = Utils.findRequiredViewAsType(source, R.id.ll_record_video, "field 'llRecordVideo'", LinearLayout.class);
    target.llVideoOne = Utils.findRequiredViewAsType(source, R.id.ll_video_one, "field 'llVideoOne'", LinearLayout.class);
    // studentAvatar is a Fresco SimpleDraweeView, so the layout must declare that class at
    // student_avatar or the type check fails.
    target.studentAvatar = Utils.findRequiredViewAsType(source, R.id.student_avatar, "field 'studentAvatar'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local first, so the null check and the clearing below both work on
    // one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from holding its views after unbind. Dereferencing
    // any of these fields afterwards throws NullPointerException.
    target.btnSubmit = null;
    target.ibStartRecord = null;
    target.ibBack = null;
    target.tvStartTip = null;
    target.tvHeaderRight = null;
    target.rlVideoOne = null;
    target.rlVideoTwo = null;
    target.rlVideoThree = null;
    target.rvMedals = null;
    target.ivState01 = null;
    target.ivState02 = null;
    target.ivState03 = null;
    target.llVideoTwo = null;
    target.tvVideoThreeTip = null;
    target.llVideoThree = null;
    target.ivThird = null;
    target.ivSecond = null;
    target.ivFirst = null;
    target.tvStudentNickName = null;
    target.tvVideoTwoTip = null;
    target.tvClassTime = null;
    target.tvTitle = null;
    target.llRecordVideo = null;
    target.llVideoOne = null;
    target.studentAvatar = null;

    // This is cleared last, after the fields, so any further unbind hits the null check above.
    this.target = null;
  }
}
