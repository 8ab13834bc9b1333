/*
 * Dialog that shows one student's results: a completion-grade badge, the avatar, read and practice
 * progress bars with percentage labels, a spoken score, listening time and phrase count. The
 * caller builds it with an Activity context and a RefreshView, then passes a StudentAchievement to
 * showAchievement, which writes straight into the bound views and so must run after they are
 * bound. Label positions depend on measured widths, so they are set in callbacks posted to the
 * progress bars. The send-message link only calls the RefreshView's onRefresh.
 */
package com.alvodex.teacher.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.views.base.BaseDialog;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.StudentAchievement;
import com.alvodex.teacher.ui.listener.RefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 学生信息
 *
 */
public class StudentInfoDialog extends BaseDialog {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_plus)
    TextView tvPlus;
    @BindView(R.id.pb_read)
    ProgressBar pb_read;
    @BindView(R.id.pb_practice)
    ProgressBar pb_practice;
    @BindView(R.id.tv_spoken)
    TextView tv_spoken;
    @BindView(R.id.ll_spoken)
    LinearLayout ll_spoken;
    @BindView(R.id.tv_phrase)
    TextView tv_phrase;
    @BindView(R.id.ll_phrase)
    LinearLayout ll_phrase;
    @BindView(R.id.tv_listen)
    TextView tv_listen;
    @BindView(R.id.ll_listen)
    LinearLayout ll_listen;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdv_avatar;
    @BindView(com.alvodex.teacher.master.R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    @BindView(R.id.tv_percent_read)
    TextView tvPercentRead;
    @BindView(R.id.tv_percent_practice)
    TextView tvPercentPractice;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_read_title)
    TextView tvReadTitle;
    @BindView(R.id.tv_practice)
    TextView tvPractice;
    @BindView(R.id.rl_read_progress)
    RelativeLayout rlReadProgress;
    @BindView(R.id.rl_practice_progress)
    RelativeLayout rlPracticeProgress;
    @BindView(R.id.ll_percent)
    LinearLayout llPercent;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    /**
     * Kept from the last showAchievement call; the views are filled from the argument directly.
     */
    StudentAchievement achievement;
    Activity activity;
    Context context;
    /**
     * Must be non-null: onSendMessage calls it without a check.
     */
    RefreshView listener;

    public StudentInfoDialog(Context context, RefreshView listener) {
        super(context);
        // Throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void initView() {
        // Taps within 500 ms of an earlier handled tap are dropped, so a quick double tap triggers
        // onRefresh once.
        RxView.clicks(tv_send_message).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSendMessage, FrameworkLog::printError);
    }

    private void onSendMessage(Void aVoid) {
        listener.onRefresh();
    }

    /**
     * Formats a count of seconds as minutes and seconds: 135 gives m = 2 and 135 - 120 = 15, so
     * "2分15秒"; 45 stays "45秒"; 60 gives "1分0秒". Each part goes through buildUnitSpan so its unit
     * character is styled on its own.
     */
    private SpannableStringBuilder buildDurationText(long duration) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (duration < 60) {
            builder.append(buildUnitSpan(duration + "秒"));
        } else {
            long m = duration / 60;
            builder.append(buildUnitSpan(m + "分"));
            builder.append(buildUnitSpan((duration - 60 * m) + "秒"));
        }
        return builder;
    }

    /**
     * Treats the last character as the unit: every character before it gets a 23 dp text size, and
     * the last one alone gets the #333333 color. For "85分" the size covers "85" and the color
     * covers "分". The true second argument of AbsoluteSizeSpan makes 23 density-independent rather
     * than pixels.
     */
    private SpannableString buildUnitSpan(String value) {
        SpannableString spannableStringUnit = new SpannableString(value);
        AbsoluteSizeSpan abSpan = new AbsoluteSizeSpan(23, true);
        ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableStringUnit.setSpan(abSpan, 0, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringUnit.setSpan(fgSpan, value.length() - 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringUnit;
    }

    public void showAchievement(StudentAchievement achievement) {
        this.achievement = achievement;
        tv_name.setText(achievement.getReal_name());
        String type = achievement.getCompletion_grade();
        // An empty grade hides the badge and skips the three branches.
        if (StringU.isNotEmpty(type)) {
            // Checked before the general branch, because otherwise "A_PLUS" would be shown raw.
            // The text is cut at the first underscore, so "A_PLUS" shows "A", and the plus marker
            // is shown, both in red.
            if (StringU.indexOf(type, "A_PLUS") != -1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityU.dip2px(context, 50), DensityU.dip2px(context, 20), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                rlType.setLayoutParams(layoutParams);
                rlType.setVisibility(View.VISIBLE);
                tvPlus.setVisibility(View.VISIBLE);
                tvType.setText(StringU.substring(achievement.getCompletion_grade(), 0, StringU.indexOf(type, "_")));
                tvPlus.setTextColor(Color.parseColor("#ff3d32"));
                tvType.setTextColor(Color.parseColor("#ff3d32"));
            } else if (StringU.indexOf(type, "UNFINISHED") != -1) {
                tvPlus.setVisibility(View.INVISIBLE);
                tvType.setText("未完成");
                tvType.setTextColor(Color.parseColor("#c8c8c8"));
                rlType.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityU.dip2px(context, 20), DensityU.dip2px(context, 20), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                rlType.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityU.dip2px(context, 50), DensityU.dip2px(context, 20), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                rlType.setLayoutParams(layoutParams);
                rlType.setVisibility(View.VISIBLE);
                tvPlus.setVisibility(View.INVISIBLE);
                // Any other grade is shown as it comes; A to D get their own colors, and other
                // values keep the view's current text color.
                tvType.setText(type);
                switch (type) {
                    case "A":
                        tvType.setTextColor(Color.parseColor("#ffcc24"));
                        break;
                    case "B":
                        tvType.setTextColor(Color.parseColor("#68b9fb"));
                        break;
                    case "C":
                        tvType.setTextColor(Color.parseColor("#717acb"));
                        break;
                    case "D":
                        tvType.setTextColor(Color.parseColor("#666666"));
                        break;
                    default:
                        break;
                }
            }
        } else {
            rlType.setVisibility(View.INVISIBLE);
        }

        // A missing figure URL falls back to the default avatar, so the image view is given a
        // controller either way.
        if (StringU.isNotEmpty(achievement.getFigure_url())) {
            sdv_avatar.setController(FrescoControllerFactory.create(achievement.getFigure_url(), 35, 35));
        } else {
            sdv_avatar.setController(FrescoControllerFactory.create(ImageUrls.getDefaultAvatar(), 35, 35));
        }
        // The (int) casts drop any fractional part, so a score under 1 counts as zero below.
        int read = (int) achievement.getRecord_standard();
        int practice = (int) achievement.getExam_score();
        // A zero score hides its row: both zero hide the whole percent block, one zero leaves a
        // single 28 dp row, and two scores use 56 dp for two rows.
        if (read == 0 && practice == 0) {
            llPercent.setVisibility(View.GONE);
        } else if (read == 0) {
            llPercent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_type);
            layoutParams.setMargins(0, DensityU.dip2px(context, 20), 0, 0);
            layoutParams.height = DensityU.dip2px(context, 28);
            llPercent.setLayoutParams(layoutParams);
            tvReadTitle.setVisibility(View.GONE);
            rlReadProgress.setVisibility(View.GONE);
            pb_practice.setProgress(practice);
            tvPercentPractice.setText(practice + "%");
            // getWidth() is 0 before layout, so the label is placed in a runnable posted to the
            // bar, to run later on the UI thread once the bar has a measured width.
            pb_practice.post(() ->
                    positionPracticeLabel(practice));
        } else if (practice == 0) {
            llPercent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_type);
            layoutParams.setMargins(0, DensityU.dip2px(context, 20), 0, 0);
            layoutParams.height = DensityU.dip2px(context, 28);
            llPercent.setLayoutParams(layoutParams);
            tvPractice.setVisibility(View.GONE);
            rlPracticeProgress.setVisibility(View.GONE);
            pb_read.setProgress(read);
            tvPercentRead.setText(read + "%");
            // Same deferred placement as the practice-only case, for the read bar.
            pb_read.post(() -> positionReadLabel(read));
        } else {
            llPercent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_type);
            layoutParams.setMargins(0, DensityU.dip2px(context, 20), 0, 0);
            layoutParams.height = DensityU.dip2px(context, 56);
            llPercent.setLayoutParams(layoutParams);
            pb_read.setProgress(read);
            tvPercentRead.setText(read + "%");
            // Each bar gets its own posted runnable, and each one reads only its own bar's width.
            pb_read.post(() -> alignReadLabel(read));
            pb_practice.setProgress(practice);
            tvPercentPractice.setText(practice + "%");
            pb_practice.post(() -> alignPracticeLabel(practice));
        }
        // The unit character is appended here so buildUnitSpan styles it apart from the number, as
        // in "88分".
        tv_spoken.setText(buildUnitSpan(achievement.getRecord_score() + "分"));
        tv_listen.setText(buildDurationText(achievement.getListening_duration()));
        tv_phrase.setText(buildUnitSpan(achievement.getMultiword_count() + "个"));
    }

    /**
     * Moves the label so its right edge sits at the score's share of pb_practice's width. Score 40
     * with a width of 300 px gives x = 40 * 300 / 100 = 120, and the label shifts to 120 minus its
     * own width. Multiplying before dividing keeps integer precision. A low score gives a negative
     * shift.
     */
    private void positionPracticeLabel(int exampScore) {
        int labelX = (exampScore * pb_practice.getWidth()) / 100;
        tvPercentPractice.setTranslationX(labelX - tvPercentPractice.getWidth());
    }

    /**
     * Same placement as positionPracticeLabel on the read bar: score 75 on a 400 px bar puts the
     * label's right edge at 300 px.
     */
    private void positionReadLabel(int recordScore) {
        int labelX = (recordScore * pb_read.getWidth()) / 100;
        tvPercentRead.setTranslationX(labelX - tvPercentRead.getWidth());
    }

    /**
     * Computes exactly what positionReadLabel does; used when both scores are shown.
     */
    private void alignReadLabel(int recordScore) {
        int labelX = (recordScore * pb_read.getWidth()) / 100;
        tvPercentRead.setTranslationX(labelX - tvPercentRead.getWidth());
    }

    /**
     * Computes exactly what positionPracticeLabel does; used when both scores are shown.
     */
    private void alignPracticeLabel(int exampScore) {
        int labelX = (exampScore * pb_practice.getWidth()) / 100;
        tvPercentPractice.setTranslationX(labelX - tvPercentPractice.getWidth());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_student_achievement;
    }
}
