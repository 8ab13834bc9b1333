/*
 * Binds one finished lesson in a schedule list: cover image, an optional date header, start time,
 * course name, course type, grade and a coloured class-type tag. The cover comes from a URL built
 * from the API server address and the course's cover id. Text choices depend on the device locale:
 * a language containing "zh" gets Chinese date text and the Chinese course name, any other gets a
 * Joda-formatted date and the English name. The constructor's context supplies both the locale and
 * the class-type strings.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.util2.StringHelper;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class CourseFinishedViewHolder extends BaseViewHolder<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> {

    private SimpleDraweeView coverView;
    private final LinearLayout dateLayout;
    private TextView titleDateView;
    private TextView timeView;
    private TextView courseNameView;
    private TextView courseTypeView;
    private TextView gradeView;
    private TextView classTypeView;
    Context context;

    public CourseFinishedViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_course_finished);
        dateLayout = (LinearLayout) $(R.id.ll_date);
        titleDateView = (TextView) $(R.id.tv_title_date);
        coverView = (SimpleDraweeView) $(R.id.iv_course_cover);
        timeView = (TextView) $(R.id.tv_time);
        courseNameView = (TextView) $(com.alvodex.teacher.master.R.id.tv_course_name);
        courseTypeView = (TextView) $(com.alvodex.teacher.master.R.id.tv_course_type);
        gradeView = (TextView) $(R.id.tv_grade);
        classTypeView = (TextView) $(R.id.tv_class_type);
        this.context = context;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void setData(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem data) {
        Uri uri = Uri.parse(CustomApplication.getInstance().getServer().getApiUrl() + "/student/publication/data/data/" + data.getCourseInfo().getCover());
        coverView.setImageURI(uri);

        // The header layout and its text view are both shown only when the item has a date string;
        // without one both are hidden.
        if (StringHelper.isNotEmpty((data.getDate()))) {
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        if (StringHelper.isNotEmpty(data.getDate())) {
            titleDateView.setVisibility(View.VISIBLE);
            String str = data.getDate();

            Locale locale = context.getResources().getConfiguration().locale;
            if (locale != null && StringHelper.isNotEmpty(locale.getLanguage()) && locale.getLanguage().contains("zh")) {
                // Expects yyyy-MM-dd, so after splitting on "-" index 1 is the month and index 2
                // the day, used as written with any leading zeros.
                String[] splitStr = str.split("-");
                String month = splitStr[1];
                String day = splitStr[2];
                titleDateView.setText(month + "月" + day + "日");
            } else {
                // Parsed with the same pattern, then printed as two-digit day and short month name
                // in the default locale, followed by a full stop.
                DateTime dateTime = DateTime.parse(str, DateTimeFormat.forPattern("yyyy-MM-dd").withLocale(Locale.getDefault()));
                titleDateView.setText(dateTime.toString("dd MMM", Locale.getDefault()) + ".");
            }

        } else {
            titleDateView.setVisibility(View.GONE);
        }


        if (data != null && data.getStartTime() > 0) {
            // The start time is treated as epoch milliseconds in the default time zone; hour and
            // minute below 10 get a leading zero, so 9 and 5 print as 09:05.
            DateTime startDateTime = new DateTime(data.getStartTime());
            timeView.setText((startDateTime.getHourOfDay() < 10 ? ("0" + startDateTime.getHourOfDay()) : (startDateTime.getHourOfDay())) + ":" + (startDateTime.getMinuteOfHour() < 10 ? ("0" + startDateTime.getMinuteOfHour()) : (startDateTime.getMinuteOfHour())));
        }
        // The locale is read again here, and the same "zh" test chooses between the course name
        // and its English name.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null && StringHelper.isNotEmpty(locale.getLanguage()) && locale.getLanguage().contains("zh")) {
            courseNameView.setText(data.getCourseInfo().getCourseName());
        } else {
            courseNameView.setText(data.getCourseInfo().getEnglishName());
        }
        courseTypeView.setText(data.getCourseInfo().getTypeV2());
        gradeView.setText(data.getDescriptionGrade());

        String className = "";
        // Each of the four known class types sets a label and a gradient background; for any other
        // value the tag gets empty text and keeps the background it already had.
        switch (data.getClassType()) {
            case "CLASS_OPEN_CN":
                className = context.getString(R.string.chinease_class);
                classTypeView.setBackgroundResource(R.drawable.orange_gradient_bg);
                break;
            case "CLASS_OPEN_US":
                className = context.getString(R.string.foreign_class);
                classTypeView.setBackgroundResource(R.drawable.green_gradient_bg);
                break;
            case "CLASS_OPEN_MASTER":
                className = context.getString(R.string.master_class);
                classTypeView.setBackgroundResource(R.drawable.red_gradient_bg);
                break;
            case "CLASS_OPEN_PROMOTION":
                className = context.getString(R.string.promotion_class);
                classTypeView.setBackgroundResource(R.drawable.blue_gradient_bg);
                break;
        }
        classTypeView.setText(className);
    }
}
