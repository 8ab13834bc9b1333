/*
 * Collects homework settings from the view, validates them and sends them to the remote service.
 * It also supplies the date range and class list that the settings screen starts from. The date
 * range falls back to a 120-day window from now when the server returns nothing or fails with
 * anything but 401. Submitting checks the time range, then the class selection, then the bundled
 * book-edition list, and then builds one HomeworkConfig per selected class. Each remote request
 * shows a loading indicator that both of its callbacks hide.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.PreferenceOption;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkClass;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkRange;
import com.alvodex.teacher.model.HomeworkSetting;
import com.alvodex.teacher.tools.DateUtils;
import com.alvodex.teacher.ui.listener.TeacherView;
import com.alvodex.teacher.ui.view.HomeworkConfigView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;

public class HomeworkConfigPresenter extends ClassListProvider implements TeacherView {
    private HomeworkConfigView view;
    private HomeworkRemote2 repository;

    public HomeworkConfigPresenter(HomeworkConfigView view, HomeworkRemote2 repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void showEmptyTeachers() {
        view.showLoading("");
        repository.fetchHomeworkRange(new GsonCallback() {
            @Override
            public void success(Object data) {
                handleRange((HomeworkRange) data);
            }

            public void handleRange(HomeworkRange range) {
                view.hideLoading();
                // A null range is handled like a failure and replaced by the default window, so
                // the view still receives a range.
                if (range == null) {
                    range = createDefaultConfig();
                }
                view.onDateRangeLoaded(range);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                // Only a 401 reaches the view's error handler; any other error quietly falls back
                // to the default range.
                boolean unauthorized = error.getCode() == 401;
                if (!unauthorized) {
                    view.onDateRangeLoaded(createDefaultConfig());
                } else {
                    view.handleError(error);
                }
            }
        });
    }

    @Override
    public void addTeacher(HomeworkConfigs settings) {
        view.showLoading("");
        repository.selectHomework2(settings, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                // The response is turned back into text and parsed into HomeworkConfigs before it
                // reaches the view.
                HomeworkConfigs homeworkConfigs = GsonU.convert(object.toString(), HomeworkConfigs.class);
                view.onHomeworkConfigsLoaded(homeworkConfigs);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void addStudent(HomeworkSetting setting) {
        // Validation stops at the first failing check with a toast, before any loading indicator
        // is shown, so these exits need no hideLoading.
        if (!isValidTimeRange(setting)) {
            view.showToast(getString(R.string.tip_wrong_time));
            return;
        }
        if (!hasSelectedClasses(setting)) {
            view.showToast(getString(R.string.tip_no_class));
            return;
        }

        // The book editions come from a bundled resource; without them publication and grade can't
        // be looked up, so submission is refused.
        List<PreferenceOption> books = ImageUrls.getBookEditions("staticres/preference/book_edition.json");
        if (ListU.isEmpty(books)) {
            view.showToast(getString(R.string.static_res_error));
            return;
        }
        view.showLoading("");

        String publication = "";
        String grade = "";
        // The selected book's option value is split on '-': the first part becomes the publication
        // and the second the grade, so a value "a-b" gives publication "a" and grade "b". The loop
        // stops at the first matching option with at least two parts. If none matches, both stay
        // empty and the submission still goes ahead.
        for (PreferenceOption option : books) {
            if (StringU.equals(option.getText(), setting.getSelectedBook())) {
                String words = option.getValue();
                if (StringU.isNotEmpty(words)) {
                    String[] strings = StringU.split(words, '-');
                    if (strings.length >= 2) {
                        grade = strings[1];
                        publication = strings[0];
                        break;
                    }
                }
            }
        }

        HomeworkConfigs configs = new HomeworkConfigs();
        List<HomeworkConfig> configList = new ArrayList<>();
        for (ClassInfo info : setting.getSelectedClasses()) {
            HomeworkConfig config = new HomeworkConfig();
            config.setGroupId(info.getId());
            config.setGrade(grade);
            config.setPublication(publication);
            config.setStartUnit(setting.getSelectedUnit());
            config.setRate(setting.getSelectedFrequency());
            config.setType(setting.getSelectedContent());
            config.setStartDate(DateUtils.formatDate(setting.getSelectedStartTime()));
            config.setEndDate(DateUtils.formatDate(setting.getSelectedEndTime()));

            configList.add(config);
        }
        configs.setHomeworkConfigs(configList);

        repository.submitHomeworkSetting2(configs, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                // The view receives the configs built here, not anything read from the response
                // body.
                view.onSubmitSuccess(configs);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
                view.onSubmitFailed();
            }
        });
    }

    private boolean hasSelectedClasses(HomeworkSetting setting) {
        return setting.getSelectedClasses() != null && setting.getSelectedClasses().size() != 0;
    }

    /**
     * Both calendars start from the current moment, and only year, month and day are overwritten.
     * The start must be strictly before the end. The month value goes straight into Calendar.set,
     * which counts months from zero.
     */
    private boolean isValidTimeRange(HomeworkSetting setting) {
        HomeworkClass firstY = setting.getSelectedStartTime();
        HomeworkClass lastY = setting.getSelectedEndTime();
        if (firstY == null || lastY == null) {
            return false;
        }
        GregorianCalendar firstG = new GregorianCalendar();
        firstG.set(firstY.getYear(), firstY.getMonth(), firstY.getDay());

        GregorianCalendar lastG = new GregorianCalendar();
        lastG.set(lastY.getYear(), lastY.getMonth(), lastY.getDay());
        return firstG.before(lastG);
    }

    private HomeworkRange createDefaultConfig() {
        HomeworkRange range = new HomeworkRange();
        GregorianCalendar calendar = new GregorianCalendar();
        range.setStartDate(calendar.getTime());
        // The default window runs from now to 120 days later, with DAY_OF_MONTH rolling over into
        // later months and years as needed.
        calendar.add(GregorianCalendar.DAY_OF_MONTH, 120);
        range.setEndDate(calendar.getTime());
        return range;
    }

    @Override
    public Observable<List<ClassInfo>> getTeachers() {
        // The class list comes straight from the observeClasses stream inherited from
        // ClassListProvider.
        return observeClasses();
    }
}
