/*
 * Binds one class-schedule item to a card for one-on-one, Master and Mini classes. It shows a date
 * header, a server-hosted cover image, the weekday and zero-padded start time, a course name and
 * grade chosen by whether the locale language contains "zh", a type badge, a relative-day label
 * and a status view. Status is revealed 250 seconds before start by a countdown timer. setData
 * first cancels the timer of the previous binding so a reused holder never shows status for an
 * earlier item.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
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

/**
 * 显示一对一、Master和Mini课
 * MasterSmallClassViewHolder
 */

public class MasterSmallClassViewHolder extends BaseViewHolder<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> {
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
    Context context;
    /**
     * Held across binds only so the next setData can cancel it.
     */
    private CountDownTimer classTimer;

    public MasterSmallClassViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_master_small_class);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setData(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem data) {
        if (classTimer != null) {
            classTimer.cancel();
            classTimer = null;
        }
        // Returning here leaves the other views showing the previous item's values.
        if (null == data || null == data.getCourseInfo()) {
            return;
        }
        if (StringHelper.isNotEmpty(data.getDate())) {
            titleDate.setVisibility(View.VISIBLE);
            String date = data.getDate();
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            // Chinese locale joins parts 1 and 2 of the dash-split date with 月 and 日; elsewhere
            // the date is parsed as yyyy-MM-dd and shown as "dd MMM.".
            if (locale != null && StringHelper.isNotEmpty(locale.getLanguage())
                    && locale.getLanguage().contains("zh")) {
                String[] split = date.split("-");
                String title_date = split[1] + "月" + split[2] + "日";
                titleDate.setText(title_date);
            } else {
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
        // Start time is epoch milliseconds, shown in the default time zone.
        DateTime jodaTime = new DateTime(data.getStartTime());
        String loveDay = jodaTime.dayOfWeek().getAsText(Locale.getDefault());
        week.setText(loveDay);  // 星期

        String fullHour = jodaTime.getHourOfDay() < 10 ? ("0" + jodaTime.getHourOfDay()) : jodaTime.getHourOfDay() + "";
        String minute = jodaTime.getMinuteOfHour() < 10 ? ("0" + jodaTime.getMinuteOfHour()) : jodaTime.getMinuteOfHour() + "";
        time.setText(fullHour + ":" + minute);  // 时间

        titleDate.setVisibility(StringHelper.isNotEmpty(data.getDate()) ? View.VISIBLE : View.GONE); // 日期
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        // Non-Chinese locales prefer the English name and fall back to the course name when it is
        // empty.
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
        // Badge labels here are fixed English text in every locale, and only the background
        // varies; an unknown type gives empty text and keeps the previous background. getClassType
        // must not be null for the String switch.
        switch (data.getClassType()) {
            //美国一对一的课
            case "CLASS_ONLINE_US_0101":
                classTypeName = "One on One";
                classType.setBackgroundResource(R.drawable.class_red_bg);
                break;
//            美国Master课
            case "CLASS_ONLINE_US_010N":
                classTypeName = "Master Class";
                classType.setBackgroundResource(R.drawable.class_green_bg);
                break;
//            美国mini课
            case "CLASS_SMALL_US":
//            中国mini课
            case "CLASS_SMALL_CN":
                classTypeName = "Mini Class";
                classType.setBackgroundResource(R.drawable.class_blue_bg);
                break;
            default:
                break;
        }
        classType.setText(classTypeName);
        DateTime today = DateTime.now();
        // Calendar-day difference of local dates: 0 gives today, 1 gives tomorrow, and any other
        // value, negative included, fills days_later.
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
        // An ended class hides status and starts no timer.
        if (System.currentTimeMillis() > data.getEndTime()) {
            //课程时间已过，不显示上课按钮
            status.setVisibility(View.GONE);
        } else {
            if (classRemain > 0) {
                status.setVisibility(View.GONE);
                // Only onFinish acts, making status visible once the remainder has elapsed.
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
                // Inside the window already, so status shows immediately.
                if (status != null) {
                    status.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
