/*
 * Drives the teaching-sync tab, with Retrofit Observables and one callback request feeding a
 * TeachingSyncView. loadBooks sets off two streams: the class list, which sets the flag read by
 * shouldShowTabs, and a chain that fetches the publications, shows the picker and then fetches the
 * books. Every subscription is kept in one CompositeSubscription that destroy clears. dataOf turns
 * an unsuccessful ApiResponse into an error, and messageOf turns errors into toast text.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.Grade;
import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.PreferenceOption;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.entity.Book;
import com.alvodex.teacher.entity.GradePublications;
import com.alvodex.teacher.entity.Publication;
import com.alvodex.teacher.http.TeachingSyncApi;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.contact.TeachingSyncContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The teaching-sync tab's requests: the publications of each grade, the teacher's grade and
 * publication, their books, the books of a course, whether the teacher has classes, and the
 * homework configs of the classes (homework's "config/query").
 */
public class TeachingSyncPresenterImpl extends ClassListProvider implements TeachingSyncContact.Presenter {

    /**
     * Asset path of the publication list used to turn a book value into its display text.
     */
    private static final String BOOK_EDITIONS = "staticres/preference/book_edition.json";

    private final TeachingSyncContact.TeachingSyncView view;
    /**
     * Holds every running request so that destroy can cancel them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Stays false until the class list from loadBooks arrives, and becomes true only when the
     * teacher has at least one class.
     */
    private boolean hasClasses;

    public TeachingSyncPresenterImpl(TeachingSyncContact.TeachingSyncView view) {
        this.view = view;
    }

    /**
     * A new service proxy is created for each request from the shared API Retrofit instance.
     */
    private TeachingSyncApi api() {
        return ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(TeachingSyncApi.class);
    }

    @Override
    public boolean shouldShowTabs() {
        return hasClasses;
    }

    @Override
    public void checkHomeworkConfigs(HomeworkConfigs homeworkConfigs) {
        view.showLoading("");
        new HomeworkRemote2().selectHomework2(homeworkConfigs, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                // The whole answer is read as HomeworkConfigs, and the page opens with an empty
                // set when the conversion yields null.
                HomeworkConfigs existing = GsonU.convert(object.toString(), HomeworkConfigs.class);
                view.openHomeworkPage(existing != null ? existing : new HomeworkConfigs());
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void switchPublication(String grade, String publication) {
        view.showLoading("");
        // dataOf runs before the schedulers, so an unsuccessful answer reaches the error branch
        // just as a failed request does.
        subscriptions.add(api().switchPublication(grade, publication)
                .map(TeachingSyncPresenterImpl::dataOf)
                .compose(applySchedulers())
                .compose(view.bindToLifecycle())
                .subscribe(preference -> {
                    view.hideLoading();
                    view.onPreferenceSwitched(preference);
                }, error -> {
                    view.hideLoading();
                    AppLog.log("switch publication: " + error);
                    view.showToast(messageOf(error));
                }));
    }

    /** From the publications shipped in the assets (staticres/preference/book_edition.json). */
    @Override
    public String getBookText(String book) {
        // Matches the book value against each edition's value and returns the first edition's
        // text. A missing asset or an unknown value gives "".
        List<PreferenceOption> editions = ImageUrls.getBookEditions(BOOK_EDITIONS);
        if (editions != null) {
            for (PreferenceOption edition : editions) {
                if (StringU.equals(book, edition.getValue())) {
                    return edition.getText();
                }
            }
        }
        return "";
    }

    /**
     * First the publications, so that the picker and the book's name are ready, then the books.
     * The classes are asked for alongside, for shouldShowTabs.
     */
    @Override
    public void loadBooks(List<Grade> grades, Preference preference) {
        // Runs on its own, so the book chain never waits for the classes, and an empty list sets
        // hasClasses to false.
        subscriptions.add(observeClasses().compose(view.bindToLifecycle())
                .subscribe(classes -> hasClasses = !classes.isEmpty()));
        // The books are requested only after the publications arrive and are shown on the main
        // thread, using the grade and book of preference. A failure in either request ends in the
        // single error handler, so nothing is loaded after a failed publication list.
        subscriptions.add(api().getPublications()
                .map(TeachingSyncPresenterImpl::dataOf)
                .compose(applySchedulers())
                .compose(view.bindToLifecycle())
                .doOnNext(publications -> showPublications(grades, publications, preference))
                .flatMap(publications -> api().getBooks(preference.getGrade(), preference.getBook())
                        .map(TeachingSyncPresenterImpl::dataOf)
                        .compose(applySchedulers()))
                .compose(view.bindToLifecycle())
                .subscribe(books -> view.onBooksLoaded(books != null ? books : new ArrayList<>()), error -> {
                    AppLog.log("teaching sync books: " + error);
                    view.showToast(messageOf(error));
                }));
    }

    @Override
    public void loadCourse(CourseBean course) {
        // Same unwrapping as loadBooks, and a null data list is shown as an empty list.
        subscriptions.add(api().getCourseBooks(course.getId())
                .map(TeachingSyncPresenterImpl::dataOf)
                .compose(applySchedulers())
                .compose(view.bindToLifecycle())
                .subscribe(books -> view.onBooksLoaded(books != null ? books : new ArrayList<>()), error -> {
                    AppLog.log("course books of " + course.getId() + ": " + error);
                    view.showToast(messageOf(error));
                }));
    }

    @Override
    public void destroy() {
        // clear unsubscribes every request and empties the set, so the presenter can still add
        // later requests.
        subscriptions.clear();
    }

    /**
     * Lines the publications up with the grades (a grade the server does not list has none), and
     * hands the view the picker's data and the indices of the teacher's grade and publication.
     */
    private void showPublications(List<Grade> grades, List<GradePublications> answer, Preference preference) {
        // Publication names are keyed by the server's grade value. If a grade appears twice, the
        // later entry wins.
        Map<String, List<String>> byGrade = new HashMap<>();
        if (answer != null) {
            for (GradePublications item : answer) {
                List<String> names = new ArrayList<>();
                if (item.getPublications() != null) {
                    for (PreferenceOption option : item.getPublications()) {
                        names.add(option.getText());
                    }
                }
                // A grade whose publications are missing still gets an empty list.
                byGrade.put(item.getGrade(), names);
            }
        }
        List<List<String>> lists = new ArrayList<>();
        // Stays 0 when the teacher's grade is not among grades, so the first grade is preselected.
        int gradeIndex = 0;
        for (int i = 0; i < grades.size(); i++) {
            String grade = grades.get(i).getValue();
            List<String> names = byGrade.get(grade);
            lists.add(names != null ? names : new ArrayList<>());
            // Each grade adds one list, so the lists line up index for index with grades.
            if (StringU.equals(grade, preference.getGrade())) {
                gradeIndex = i;
            }
        }
        String bookText = getBookText(preference.getBook());
        // An unknown book gives indexOf -1, which max turns into 0. With grades [g1, g2], a
        // preference for g2, g2's list ["A", "B"] and a book text of "B", the result is gradeIndex
        // 1 and publicationIndex 1.
        int publicationIndex = Math.max(0, lists.isEmpty() ? 0 : lists.get(gradeIndex).indexOf(bookText));
        Publication publication = new Publication();
        publication.setPublicationList(lists);
        view.onGradeDataLoaded(grades, publication, publicationIndex);
        view.setSelectedGrade(gradeIndex, bookText);
    }

    private static <T> T dataOf(ApiResponse<T> response) {
        // Both a null answer and an unsuccessful one throw, with "no answer" or the server's
        // returnMsg as the message.
        if (response == null || !response.isSuccess()) {
            throw new IllegalStateException(response == null ? "no answer" : response.returnMsg);
        }
        return response.data;
    }

    /** The server's message of a failed answer (HTTP errors carry it in their body). */
    private String messageOf(Throwable error) {
        // Only HTTP refusals are read for a message. Others, including dataOf's
        // IllegalStateException, get the generic server_error text.
        if (error instanceof retrofit2.adapter.rxjava.HttpException) {
            retrofit2.Response<?> response = ((retrofit2.adapter.rxjava.HttpException) error).response();
            try {
                // A missing error body throws inside the try and is caught as a RuntimeException,
                // like unreadable JSON, so the generic text is used.
                ApiResponse<?> body = GsonU.convert(response.errorBody().string(), ApiResponse.class);
                if (body != null && StringU.isNotEmpty(body.returnMsg)) {
                    return body.returnMsg;
                }
            } catch (java.io.IOException | RuntimeException unreadable) {
                // falls back to the generic message
            }
        }
        return getString(R.string.server_error);
    }
}
