/*
 * Binds one class-schedule item to a card. It shows a date header, a cover image loaded from the
 * server's API URL, and the weekday and HH:mm of the start time. Course name, grade and
 * small-class label are picked by whether the resource locale's language contains "zh". It also
 * sets a class-type badge, a today/tomorrow/N-days label, and a status view that a countdown timer
 * reveals. setData cancels the timer left by the previous binding before anything else, and resets
 * the badge style captured at construction, because holders are reused for other rows.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.StringHelper;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class MasterClassViewHolder extends BaseViewHolder<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> {
    CardView cardMaster = $(R.id.cv_master);
    private final TextView titleDate = $(R.id.tv_title_date);
    private final SimpleDraweeView backgroundImage = $(R.id.iv_background);// 背景图片
    TextView week = $(R.id.tv_week);// 星期
    private final TextView time = $(R.id.tv_time);// 具体时间
    private final TextView question = $(R.id.tv_question); // 课程名称
    private final TextView courseType = $(com.alvodex.teacher.master.R.id.tv_course_type); // 课程类型
    private final TextView studentStage = $(R.id.tv_student_stage); // 学生阶段
    private final TextView classType = $(R.id.tv_class_type);// 课程类型
    private final TextView today = $(R.id.tv_today);// 今天、明天、几天后
    private final TextView status = $(R.id.tv_status);// 显示上课状态
    /**
     * Captures the badge's layout-defined text size (in pixels), colors and padding once, so each
     * bind can restore them before the small-class case overrides them.
     */
    private final float classTypeTextSize = classType.getTextSize();
    private final ColorStateList classTypeTextColors = classType.getTextColors();
    private final int[] classTypePadding = {classType.getPaddingLeft(), classType.getPaddingTop(),
            classType.getPaddingRight(), classType.getPaddingBottom()};
    /**
     * Timer of the current binding, kept so the next setData can cancel it; otherwise an old timer
     * could reveal status on a row that now shows another item.
     */
    private CountDownTimer classTimer;
    Context context;

    public MasterClassViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_master_class);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setData(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem data) {
        // Cancelled before the null check, so even a null item stops the previous row's timer.
        if (classTimer != null) {
            classTimer.cancel();
            classTimer = null;
        }
        // A null item or course info returns here, leaving the other views with the values of the
        // previous binding.
        if (null == data || null == data.getCourseInfo()) {
            return;
        }
        if (StringHelper.isNotEmpty(data.getDate())) {
            titleDate.setVisibility(View.VISIBLE);
            String date = data.getDate();
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            // Chinese locale: the date is split on "-" and parts 1 and 2 are joined with 月 and 日,
            // keeping any leading zeros; the value needs at least three dash-separated parts.
            if (locale != null && StringHelper.isNotEmpty(locale.getLanguage())
                    && locale.getLanguage().contains("zh")) {
                String[] split = date.split("-");
                String title_date = split[1] + "月" + split[2] + "日";
                titleDate.setText(title_date);
            } else {
                // Other locales parse the date strictly as yyyy-MM-dd and print day plus
                // abbreviated month name in the default locale, followed by a period.
                DateTime dateTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd").withLocale(Locale.getDefault()));
                String title_date = dateTime.toString("dd MMM", Locale.getDefault()) + ".";
                titleDate.setText(title_date);
            }
        } else {
            titleDate.setVisibility(View.GONE);
        }

        // 背景图片
        backgroundImage.setImageURI(Uri.parse(CustomApplication.getInstance().getServerConfig().getApiUrl()
                + "/student/publication/data/data/" + data.getCourseInfo().getCover()));
        // Start time is read as epoch milliseconds in the default time zone.
        DateTime jodaTime = new DateTime(data.getStartTime());
        String loveDay = jodaTime.dayOfWeek().getAsText(Locale.getDefault());
        week.setText(loveDay);  // 星期

        // Hour and minute are zero-padded by hand, so 9 hours 5 minutes becomes "09:05".
        String fullHour = jodaTime.getHourOfDay() < 10 ? ("0" + jodaTime.getHourOfDay()) : jodaTime.getHourOfDay() + "";
        String minute = jodaTime.getMinuteOfHour() < 10 ? ("0" + jodaTime.getMinuteOfHour()) : jodaTime.getMinuteOfHour() + "";
        time.setText(fullHour + ":" + minute);  // 时间

        titleDate.setVisibility(StringHelper.isNotEmpty(data.getDate()) ? View.VISIBLE : View.GONE); // 日期
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        // Chinese shows the course name; other locales show the English name when non-empty, else
        // fall back to the course name.
        if (locale != null && StringHelper.isNotEmpty(locale.getLanguage())
                && locale.getLanguage().contains("zh")) {
            question.setText(data.getCourseInfo().getCourseName()); // 题目
        } else if (StringHelper.isNotEmpty(data.getCourseInfo().getEnglishName())) {
            question.setText(data.getCourseInfo().getEnglishName()); // 题目
        } else {
            question.setText(data.getCourseInfo().getCourseName());
        }
        courseType.setText(data.getCourseInfo().getTypeV2());// 类型
        if (locale != null && StringHelper.isNotEmpty(locale.getLanguage())
                && locale.getLanguage().contains("zh")) {
            studentStage.setText(data.getDescriptionGrade());// 年级
        } else {
            studentStage.setText(data.getDescriptionGradeEnglish());// 年级
        }
        String classTypeName = "";
        // Restore the captured badge style first, since the small-class case below changes size,
        // color, background and padding.
        classType.setTextSize(TypedValue.COMPLEX_UNIT_PX, classTypeTextSize);
        classType.setTextColor(classTypeTextColors);
        classType.setPadding(classTypePadding[0], classTypePadding[1], classTypePadding[2], classTypePadding[3]);
        // getClassType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (data.getClassType()) {
            case "CLASS_OPEN_CN":
                classTypeName = context.getString(R.string.chinease_class);
                classType.setBackgroundResource(R.drawable.orange_gradient_bg);
                break;
            case "CLASS_OPEN_US":
                classTypeName = context.getString(R.string.foreign_class);
                classType.setBackgroundResource(R.drawable.green_gradient_bg);
                break;
            case "CLASS_OPEN_MASTER":
                classTypeName = context.getString(R.string.master_class);
                classType.setBackgroundResource(R.drawable.red_gradient_bg);
                break;
            case "CLASS_OPEN_PROMOTION":
                classTypeName = context.getString(R.string.promotion_class);
                classType.setBackgroundResource(R.drawable.blue_gradient_bg);
                break;
            case "CLASS_SMALL_CN":
            case "CLASS_SMALL_US":
                // Small classes take their label from the item in the locale's language and render
                // it as plain 8sp grey text with no background or padding.
                if (locale != null && StringHelper.isNotEmpty(locale.getLanguage())
                        && locale.getLanguage().contains("zh")) {
                    classTypeName = data.getClassSmallNameChinese();
                } else {
                    classTypeName = data.getClassSmallNameEnglish();
                }
                classType.setTextSize(8);
                classType.setTextColor(Color.parseColor("#FF666666"));
                classType.setBackgroundResource(0);
                classType.setPadding(0, 0, 0, 0);
                break;
            // An unknown type shows empty text and keeps whatever background the badge already
            // had.
            default:
                break;
        }
        classType.setText(classTypeName);
        DateTime today = DateTime.now();
        // Counts calendar days between local dates, so a class just after midnight counts as 1
        // even if under an hour away; past dates give negative counts and use the days_later
        // format.
        int daysAhead = Days.daysBetween(today.toLocalDate(), jodaTime.toLocalDate()).getDays();
        if (daysAhead == 0) {
            this.today.setText(context.getString(R.string.today));  // 今天
        } else if (daysAhead == 1) {
            this.today.setText(context.getString(R.string.tomorrow));  // 明天
        } else {
            String aDayLate = String.format(Locale.getDefault(), context.getString(R.string.days_later),
                    daysAhead);
            this.today.setText(aDayLate);  // 几天后
        }

        //计算开课倒计时
        long classRemain = data.getStartTime() - (System.currentTimeMillis() + 250 * 1000);
        AppLog.log("显示开始上课按钮计时器：" + classRemain);
        // Past the end time the status stays hidden regardless of the remainder.
        if (System.currentTimeMillis() > data.getEndTime()) {
            //课程时间已过，不显示上课按钮
            status.setVisibility(View.GONE);
        } else {
            if (classRemain > 0) {
                status.setVisibility(View.GONE);
                // Counts down classRemain in one-second ticks; ticks do nothing and only onFinish
                // reveals the status.
                classTimer = new CountDownTimer(classRemain, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (status != null) {
                            status.setVisibility(View.VISIBLE);
                        }
                    }
                };
                classTimer.start();
            } else {
                // Already inside the 250-second window, or started but not ended: show status at
                // once.
                if (status != null) {
                    status.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
