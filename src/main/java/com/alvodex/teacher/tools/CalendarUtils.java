/*
 * Builds and formats year-and-month entries, and builds one homework config per class.
 * buildMonthList produces consecutive months from January 2017 through the current month two years
 * ahead, counting them with monthsBetween and endBoundaryDate. indexOfMonth finds a date's
 * position in such a list. Both treat HomeworkClass months as 1 to 12, unlike Calendar's 0-based
 * months.
 */
package com.alvodex.teacher.tools;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.model.HomeworkClass;
import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkConfigs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarUtils {

    public static ArrayList<HomeworkClass> buildMonthList(){
        int monthGaps = 0;
        try {
            // The start falls in January 2017, so the count begins with that month. If parsing
            // fails, monthGaps stays 0 and the list holds a single month.
            monthGaps = monthsBetween("2017-01-02",endBoundaryDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ArrayList<HomeworkClass> monthClasses = new ArrayList<>();
        int year = 2017;
        int month = 1;
        // Makes monthGaps + 1 entries because both end months are included. Example: with now in
        // month index 2 of year Y, the end is month index 2 of Y+2, the gap is (Y+2-2017)*12 + 2,
        // and the list ends at March of Y+2.
        for(int i=0;i<monthGaps+1;i++){
            HomeworkClass homeworkClass = new HomeworkClass();
            homeworkClass.setYear(year);
            homeworkClass.setMonth(month);
            monthClasses.add(homeworkClass);
            // After December the year rolls over and the month restarts at 1.
            if (month >= 12) {
                year++;
                month = 1;
            } else month++;
        }
        return monthClasses;
    }

    public static int indexOfMonth(String date,ArrayList<HomeworkClass> dates){
        // Empty input, an unparsable date and a month not in the list all give index 0.
        if (StringU.isEmpty(date)){
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        int iYear = calendar.get(Calendar.YEAR);
        int iMonth = calendar.get(Calendar.MONTH);
        for (int i=0;i<dates.size();i++){
            HomeworkClass homeworkClass = dates.get(i);
            // Calendar.MONTH is 0-based, hence the +1 to match the list's 1-to-12 months.
            if (homeworkClass.getYear() == iYear && homeworkClass.getMonth()==iMonth + 1){
                return i;
            }
        }
        return 0;
    }


    /**
     * 得到二个日期间的间隔月份
     */
    public static int monthsBetween(String date1, Date date2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(sdf.parse(date1));
        int year1 = c1.get(Calendar . YEAR );
        int month1 = c1.get(Calendar . MONTH );
        c2.setTime(date2);
        int year2 = c2.get(Calendar . YEAR );
        int month2 = c2.get(Calendar . MONTH );
        // Only year and month are compared and days are ignored, so a date1 of 2017-01-02 still
        // counts whole months. A date1 after date2 gives a negative count.
        if ( year1 == year2) {
            return month2 - month1;
        }
        return (year2 - year1) * 12 + month2 - month1;
    }

    /**
     * 得到两年之后当月一号的日期
     */
    public static Date endBoundaryDate(){
        Calendar calendar = Calendar.getInstance();
        int iYear = calendar.get(Calendar.YEAR);
        int iMonth = calendar.get(Calendar.MONTH);
        Calendar target = Calendar.getInstance();
        // Gives day 1 of the current month two years ahead, with the time of day kept from now.
        target.set(iYear+2,iMonth,1);
        return target.getTime();
    }




    public static String formatMonthEnd(HomeworkClass homeworkClass) {
        if (homeworkClass==null) return "";
        String pattern;
        int lastDay = lastDayOfMonth(homeworkClass);
        // Months below 10 get a leading zero. The day needs none because a month's last day is at
        // least 28. Example: year Y, month 4 gives Y-04-30.
        if (homeworkClass.getMonth() < 10)
            pattern = homeworkClass.getYear() + "-0" + homeworkClass.getMonth() + "-" + lastDay;
        else pattern = homeworkClass.getYear() + "-" + homeworkClass.getMonth()+ "-" + lastDay;
        return pattern;
    }

    /**
     * 返回该月最后一天
     */
    public static int lastDayOfMonth(HomeworkClass homeworkClass){
        int year = homeworkClass.getYear();
        int month = homeworkClass.getMonth();
        Calendar cal = Calendar.getInstance();
        // With a 1-based month, day 0 of Calendar month index month rolls back to the last day of
        // that same month. Example: month 2 lands on the end of February, so the result is 29 in a
        // leap year.
        cal.set(year,month,0);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * 按班级列表生成作业配置
     */
    public static HomeworkConfigs buildHomeworkConfig(List<ClassInfo> classInfos) {
        HomeworkConfigs homeworkConfigs = new HomeworkConfigs();
        // A null list yields a HomeworkConfigs whose list was never set.
        if (classInfos==null) return homeworkConfigs;
        List<HomeworkConfig> homeworkConfigList = new ArrayList<>();
        for (int i=0;i<classInfos.size();i++){
            HomeworkConfig homeworkConfig = new HomeworkConfig();
            // Makes one config per class, in list order, carrying only the class id as its group
            // id.
            homeworkConfig.setGroupId(classInfos.get(i).getId());
            homeworkConfigList.add(homeworkConfig);
        }
        homeworkConfigs.setHomeworkConfigs(homeworkConfigList);
        return homeworkConfigs;
    }

    public static String formatMonthStart(HomeworkClass homeworkClass) {
        if (homeworkClass==null) return "";
        String pattern;
        // Uses the same zero padding as formatMonthEnd, with the day always 01.
        if (homeworkClass.getMonth() < 10)
            pattern = homeworkClass.getYear() + "-0" + homeworkClass.getMonth() + "-01";
        else pattern = homeworkClass.getYear() + "-" + homeworkClass.getMonth()+ "-01";
        return pattern;
    }

    public static String formatDate(HomeworkClass homeworkClass){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(homeworkClass.getYear(),homeworkClass.getMonth(),
                homeworkClass.getDay());
        return simpleDateFormat.format(calendar.getTime());
    }
}
