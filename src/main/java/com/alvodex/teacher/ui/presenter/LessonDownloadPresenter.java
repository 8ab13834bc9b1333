/*
 * Loads famous-teacher class schedules, checks a teacher into a scheduled class, and makes sure a
 * course's data is present and intact before the view enters it. The two schedule calls return Rx
 * observables, and their subscriptions are collected in one CompositeSubscription that
 * clearRecords cancels together. The course path is a chain: fetch course info, parse it, fetch
 * challenge info, parse it, then verify cached files by MD5. It ends by having the view either
 * download resources or enter. A 404 at either fetch step skips ahead to the next step instead of
 * stopping.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.parser.CourseParser;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.CacheKeyU;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FileUtil;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.remote.FamousClassRemote;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.alvodex.teacher.ui.listener.RecordView;
import com.alvodex.teacher.ui.view.ClassListView;

import java.io.File;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LessonDownloadPresenter extends cn.alvodex.teacher.ui.commons.CommonPresenter implements RecordView {
    ClassListView view;
    FamousClassRemote repository;
    private CompositeSubscription subscriptions;

    /**
     * The remote is built here rather than passed in, so the view is the only dependency the
     * caller supplies.
     */
    public LessonDownloadPresenter(ClassListView view) {
        this.view = view;
        repository = new FamousClassRemote();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void showRecord(long millis, long days, String idsString) {
        Subscription subscription = repository.fetchFamousClassData(millis, days, idsString)
                .compose(applySchedulers())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the schedule stream is shown as an empty list, and the
                        // error itself isn't reported.
                        view.showEmpty();

                    }

                    @Override
                    public void onNext(Object data) {
                        handleResult((String) data);
                    }

                    public void handleResult(String result) {
                        view.showClassList(result);
                    }
                });
        subscriptions.add(subscription);

    }


    @Override
    public void clearRecords() {
        // clear() unsubscribes every tracked request but leaves the composite usable, so later
        // calls can still add to it.
        CompositeSubscription records = subscriptions;
        if (records != null) {
            records.clear();
        }
    }

    /**
     * 查看名师课表校验结果
     */
    @Override
    public void showRecordItem(final ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        AppLog.log("开始名师课校验 :" + item.toString());
        Subscription subscription = repository.checkInFamousClass(item)
                .compose(applySchedulers())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onCheckInError();
                    }

                    @Override
                    public void onNext(Object data) {
                        // The view gets back the same item the check started with, paired with the
                        // server's string result.
                        handleResult((String) data);
                    }

                    public void handleResult(String result) {
                        view.onCheckInResult(item, result);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * 课程数据未缓存时先获取课程信息，已缓存则校验文件
     */
    @Override
    public void showRecordText(final String courseId) {
        // The cache directory is ensured before either branch. Which branch runs depends only on
        // whether the cache-key file exists, and an existing key skips both fetches and goes
        // straight to file verification.
        FileUtil.ifNotExistCreateDir(CourseDataHelper.getCachePath(courseId));
        String key = CacheKeyU.getCacheKey(courseId);
        if (!FileUtil.isExist(key)) {
            fetchLessonCourse(courseId);
        } else {
            verifyLessonFiles(courseId);
        }

    }

    /**
     * 获取课程信息
     */
    private void fetchLessonCourse(final String courseId) {
        AppLog.log("开始获取课程信息teacher/exercise/{courseid}" + courseId);
        // The loading shown here stays up across both fetches. It is hidden by the challenge step,
        // or by a parse error or non-404 failure on this step.
        view.showLoading("");

        repository.parseCourseInfo2(courseId, new StringCallback() {
            @Override
            public void success(String responseBody) {

                if (StringU.isNotEmpty(responseBody)) {
                    AppLog.log("返回数据->" + responseBody.length());
                }

                // Parsing runs inside an Observable composed with applySchedulers, and its Boolean
                // result is ignored. handleParsed moves on to the challenge fetch whether the
                // result was true or false. Only an exception stops the chain, hiding loading and
                // reporting the error.
                Observable.create((Subscriber<? super Boolean> subscriber) -> {
                    subscriber.onNext(CourseParser.parseCourse(responseBody, courseId));
                    subscriber.onCompleted();
                }).compose(applySchedulers())

                        .subscribe((Boolean result) -> handleParsed(courseId, result), (Throwable throwable) -> {
                            handleParseError(throwable);
                        });
            }

            private void handleParsed(String courseId, Boolean result) {
                fetchChallenge(courseId);
            }

            private void handleParseError(Throwable throwable) {
                view.hideLoading();
                ErrorReporter.printError(throwable);
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("返回数据->获取课程信息失败");
                // A 404 on course info is not an error: the chain continues with the challenge
                // endpoint, keeping loading visible.
                if (error.getCode() == 404) {//找不到接,从挑战接口,获取数据
                    fetchChallenge(courseId);
                } else {
                    view.hideLoading();
                    view.handleError(error);
                }
            }
        });
    }

    private void fetchChallenge(final String courseId) {
        AppLog.log("开始获取课程信息bebase/lesson/{courseid}/challenge" + courseId);
        repository.parseLessonInfo2(courseId, new StringCallback() {
            @Override
            public void success(String responseBody) {
                // Loading is hidden as soon as the challenge response arrives, before parsing and
                // the file checks.
                view.hideLoading();
                if (StringU.isNotEmpty(responseBody)) {
                    AppLog.log("返回数据->" + responseBody.length());
                }

                // As with course info, the parse result is ignored and verification follows. A
                // parse exception is only reported, and verification doesn't run.
                Observable.create((Subscriber<? super Boolean> subscriber) -> {
                    subscriber.onNext(CourseParser.parseLesson(responseBody, courseId));
                    subscriber.onCompleted();
                }).compose(applySchedulers()).subscribe((Boolean result) -> handleParsed(courseId, result), ErrorReporter::printError);
            }

            private void handleParsed(String courseId, Boolean result) {
                verifyLessonFiles(courseId);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                // A 404 here also skips ahead, verifying whatever files are already cached.
                if (error.getCode() == 404) {
                    verifyLessonFiles(courseId);
                } else {
                    view.handleError(error);
                }
            }
        });
    }

    private void verifyLessonFiles(final String courseId) {
        // The file checks run on an io thread, and the result is delivered on the Android main
        // thread, where the callbacks update the view.
        Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        checkLessonFiles(subscriber);
                    }

                    public void checkLessonFiles(Subscriber<? super Boolean> subscriber) {
                        //查找目录下,所有的文件
                        try {
                            // The emitted flag is true only when the course data is cached, lists
                            // at least one file and some file fails its MD5 check. Missing data or
                            // an empty list emits false, which sends the view straight in. For
                            // example, with three listed files where the second fails, the loop
                            // stops there and emits true without checking the third.
                            boolean exist = CourseDataHelper.isDataCached(courseId);
                            if (exist) {
                                List<String> fileList = CourseDataHelper.readCachedData(courseId);
                                if (ListU.notEmpty(fileList)) {
                                    boolean needDownload = false;
                                    for (String name : fileList) {
                                        // Each listed name gives the file's path under the app
                                        // root, and the same name is also passed to the MD5 check
                                        // together with that path.
                                        String filePath = AppPaths.getRootDir() + FileUtil.getSavePath(name);
                                        boolean result = MD5.checkFileMd5(filePath, name, (message) -> logMd5Check(message));
                                        if (!result) {//文件不符合md5规范,需要重新下载
                                            needDownload = true;
                                            break;
                                        }
                                    }
                                    subscriber.onNext(needDownload);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onNext(false);
                                    subscriber.onCompleted();
                                }
                            } else {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        } catch (JSONException e) {
                            subscriber.onError(e);
                        }
                    }

                    private void logMd5Check(String message) {
                        AppLog.log("checkFileMd5 |" + message);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean needDownload) ->
                                onFilesChecked(courseId, needDownload)
                        , throwable -> onVerifyError(courseId, throwable)
                );

    }

    private void onFilesChecked(String courseId, Boolean needDownload) {
        // When files must be downloaded, loading is hidden and the network is checked first;
        // offline, the user gets only a toast. When nothing needs downloading, the view enters
        // directly.
        if (needDownload) {
            view.hideLoading();
            if (!CustomApplication.isNetworkAvailable()) {
                view.showToast(getString(R.string.network_unavailable));
                return;
            }
            view.downloadResources(courseId);
        } else {
            view.joinGroupAndEnter();
        }
    }

    private void onVerifyError(String courseId, Throwable e) {
        ErrorReporter.printError(e);
        view.hideLoading();
        // After the error is reported, the course's cache file is deleted, and no view step
        // follows beyond hiding loading.
        String path = CacheKeyU.getCacheFilePath(courseId);
        FileUtil.deleteFile(new File(path));
    }
}
