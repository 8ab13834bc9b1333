package com.alvodex.teacher.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.model.OptionItem;
import cn.alvodex.teacher.model.PreferenceEvent;
import cn.alvodex.teacher.model.RelationBook;
import cn.alvodex.teacher.model.TeacherPreference;
import cn.alvodex.teacher.model2.PreferenceData;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.entity.PreferenceItem;
import com.alvodex.teacher.remote.SettingRemote;
import com.alvodex.teacher.ui.view.PreferenceSettingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The teaching preference wizard: the rows of each page from the shipped option lists, the
 * delayed turn to the next page after a choice, and the save (POST teacher/preference). The saved
 * preference is also kept on the device for the teacher, so the wizard opens on it next time.
 */
public class PreferenceSettingPresenter extends CommonPresenter {

    private static final String KEY_PREFERENCE = "teacher_preference_";
    /** How long after a choice the wizard turns to the next page. */
    private static final long NEXT_PAGE_DELAY = 1000;

    private final PreferenceSettingView view;
    private final SettingRemote remote = new SettingRemote();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable nextPage;

    public PreferenceSettingPresenter(PreferenceSettingView view) {
        this.view = view;
    }

    /** Hands the preference saved on this device for the teacher (null when none) to the view. */
    public void loadPreference() {
        String saved = PreferenceU.getInstance(CustomApplication.getAppContext()).getString(key(), "");
        view.onPreferenceLoaded(StringU.isEmpty(saved) ? null : GsonU.convert(saved, TeacherPreference.class));
    }

    /** One row per grade; the row whose value is grade is selected. */
    public void loadGrades(List<OptionItem> grades, String grade) {
        List<PreferenceItem> items = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < grades.size(); i++) {
            OptionItem option = grades.get(i);
            PreferenceItem item = item(i, option.getText());
            if (StringU.isNotEmpty(grade) && StringU.equals(option.getValue(), grade)) {
                item.setIsSelect(true);
                selected = i;
            }
            items.add(item);
        }
        view.showGrades(selected, items);
    }

    /**
     * The books of the grade named stage, with the edition options of the same names; a grade
     * without books gives empty lists.
     */
    public void loadBooks(String stage, List<RelationBook> relationBooks, List<OptionItem> editions) {
        List<RelationBook> books = new ArrayList<>();
        List<OptionItem> options = new ArrayList<>();
        for (RelationBook book : relationBooks) {
            if (!StringU.equals(book.getGrade(), stage)) {
                continue;
            }
            books.add(book);
            for (OptionItem edition : editions) {
                if (StringU.equals(edition.getText(), book.getText())) {
                    options.add(edition);
                }
            }
        }
        view.setBooks(books, options);
    }

    /** One unselected row per difficulty level. */
    public void loadDifficulties(List<OptionItem> levels) {
        List<PreferenceItem> items = new ArrayList<>();
        for (int i = 0; i < levels.size(); i++) {
            items.add(item(i, levels.get(i).getText()));
        }
        view.showDifficulties(items);
    }

    /** Turns to page after a second, unless cancelNextPage comes first; a later call replaces it. */
    public void nextPage(final int page) {
        cancelNextPage();
        nextPage = () -> view.scrollToPage(page);
        handler.postDelayed(nextPage, NEXT_PAGE_DELAY);
    }

    public void cancelNextPage() {
        if (nextPage != null) {
            handler.removeCallbacks(nextPage);
            nextPage = null;
        }
    }

    /** Gives the view the edition value of the book named book. */
    public void matchBook(List<OptionItem> bookOptions, String book) {
        for (OptionItem option : bookOptions) {
            if (StringU.equals(option.getText(), book)) {
                view.setStageName(option.getValue());
            }
        }
    }

    /**
     * Saves the grade, the book's edition value (stageName) and the difficulty values; book and
     * levelTexts are the names shown, for the other screens and the analytics.
     */
    public void savePreference(final String grade, final String book, final String stageName, final String[] levelValues,
                               final String[] levelTexts, final boolean isFirstLogin) {
        view.showLoading(getString(R.string.submitting));
        remote.setPreferenceSetting2(grade, stageName, levelValues, new GsonCallback<PreferenceData>() {
            @Override
            public void success(PreferenceData data) {
                view.hideLoading();
                TeacherPreference preference = new TeacherPreference();
                preference.setGrade(grade);
                preference.setBook(stageName);
                preference.setDiff(levelValues);
                PreferenceU.getInstance(CustomApplication.getAppContext()).saveString(key(), GsonU.string(preference));

                Map<String, Object> preferences = new HashMap<>();
                preferences.put("grade", grade);
                preferences.put("english_levels", levelTexts);
                preferences.put("publication", book);
                preferences.put("publication_value", stageName);
                PreferenceEvent event = new PreferenceEvent();
                event.setPreferences(preferences);
                EventBus.getInstance().post(event);

                Map<String, Object> segmentation = new HashMap<>(preferences);
                segmentation.put("is_first", isFirstLogin);
                CountlyManager.getInstance().trackEvent("track", "save_preferences", segmentation);
                view.onPreferenceSaved(preference);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    private static PreferenceItem item(int id, String title) {
        PreferenceItem item = new PreferenceItem();
        item.setId(id);
        item.setTitle(title);
        item.setIsSelect(false);
        return item;
    }

    private static String key() {
        return KEY_PREFERENCE + CustomApplication.getUserKey();
    }
}
