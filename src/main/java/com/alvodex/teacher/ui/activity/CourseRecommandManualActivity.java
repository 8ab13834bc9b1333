/*
 * Lets a teacher pick classes for the lesson named by the launch arguments and hands the choice to
 * the injected CourseView presenter. The presenter fills the list through showClasses, which
 * appends to recommendList, the list given to the adapter. Tapping a row toggles it and keeps
 * selectedIds and selectedNames in step with the adapter's chosen state. The sure button checks
 * that something is selected and that the server is reachable before calling the presenter.
 * onNameEntered passes the ids, course code and a non-empty message to presenter.showSelected.
 * onRecommendSuccess calls presenter.showCourse with the chosen names and shows a toast.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.ListUtils;
import cn.alvodex.teacher.util2.StringHelper;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.CourseRecommandManualAdapter;
import com.alvodex.teacher.injection.CourseRecommandComponent;
import com.alvodex.teacher.di.CourseRecommandModule;
import com.alvodex.teacher.model.RecommandClass;
import com.alvodex.teacher.ui.listener.CourseView;
import com.alvodex.teacher.ui.view.CourseRecommandView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CourseRecommandManualActivity extends BaseActivity implements CourseRecommandView {

    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView tvHanderLeft;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHanderTitle;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.lv_course_recommand_class)
    ListView lvCourseRecommandClass;

    private CourseRecommandManualAdapter adapter;
    private List<RecommandClass> recommendList;
    private List<String> selectedNames;
    private List<Long> selectedIds;
    private String catalogName;
    private String bookId;
    private String bookName;
    private String courseCode;
    @Inject
    CourseView presenter;
    private List<ClassInfo> classList;

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // Each value is null when its key is absent. catalogName also becomes the header title in
        // initViews.
        catalogName = arguments.getString("catalogname");
        bookId = arguments.getString("id");
        bookName = arguments.getString("book_name");
        // The lesson recommended; without it nothing could be sent.
        courseCode = arguments.getString("course_id");
    }

    @Override
    public int getLayoutId() {
        // Window features are requested here because Android only accepts requestWindowFeature
        // before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.aty_course_recommand_manual;
    }

    @Override
    protected void onResumeHook() {

    }

    @Override
    protected void initViews() {
        // The lists are created before initAdapter, which hands recommendList to the adapter.
        // showClasses later adds to this same list and then notifies the adapter.
        recommendList = new ArrayList<>();
        selectedNames = new ArrayList<>();
        selectedIds = new ArrayList<>();
        tvHanderTitle.setVisibility(View.VISIBLE);
        tvHanderLeft.setVisibility(View.GONE);
        tvHanderTitle.setText(catalogName);
        btnHeaderRight.setVisibility(View.VISIBLE);
        btnHeaderRight.setText(getString(R.string.sure));
        initAdapter();
        presenter.showStudents(classList);
    }

    private void initAdapter() {
        adapter = new CourseRecommandManualAdapter(this, recommendList);
        lvCourseRecommandClass.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        // Further taps on the list within 300 ms of a passed tap are dropped, so a quick double
        // tap does not toggle a class straight back off. Stream errors go to ErrorReporter.
        RxAdapterView.itemClicks(lvCourseRecommandClass).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onItemToggled, ErrorReporter::report);
        RxView.clicks(ibHeaderBack).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onHeaderBackClicked, ErrorReporter::report);
        RxView.clicks(btnHeaderRight).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onSureClicked, ErrorReporter::report);
    }

    /**
     * The position indexes both the adapter and recommendList, so both must keep the same order.
     * An id and its class name are added only when the item is unchosen at tap time.
     */
    private void onItemToggled(Integer integer) {
        if (!adapter.getItemAt(integer).isChoose()) {
            selectedIds.add(recommendList.get(integer).getClassID());
            selectedNames.add(recommendList.get(integer).getClassName());
        } else {
            // Boxing selects List.remove(Object), so the id value is removed rather than the
            // element at that index.
            selectedIds.remove(Long.valueOf(recommendList.get(integer).getClassID()));
            // Only the first equal name is removed.
            selectedNames.remove(recommendList.get(integer).getClassName());
        }
        adapter.updateChoose(integer, false, false);
    }

    private void onHeaderBackClicked(Void aVoid) {
        closePage();
    }

    private void onSureClicked(Void aVoid) {
        submitRecommend();
    }

    @Override
    protected void injectDependencies() {
        CourseRecommandComponent.builder().module(new CourseRecommandModule(this)).build().inject(this);
    }

    @Override
    public void showClasses(List<RecommandClass> children) {
        // Appends rather than replaces, so each call adds to the rows already listed.
        recommendList.addAll(children);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecommendSuccess(String data) {
        presenter.showCourse(courseCode, catalogName, bookId, bookName, selectedNames, true);
        // Shows the server's text when it is present, otherwise the default success string.
        showToast(StringHelper.isEmpty(data) ? getString(R.string.recommand_success) : data, true);
    }

    @Override
    public void onBackPressed() {
        // The system back press and the header back button both end in closePage.
        closePage();
    }

    public void closePage() {
        finish();
    }

    public void submitRecommend() {
        // Nothing goes to the presenter when no class is chosen or when the application reports
        // the server unavailable. Each case shows its own toast and returns.
        if (ListUtils.isEmpty(selectedIds)) {
            showToast(getString(R.string.please_select_class_or_student));
            return;
        }
        if (!CustomApplication.isServerAvailable()) {
            showToast(getString(R.string.server_error));
            return;
        }
        presenter.showEmpty();
    }

    @Override
    public void onNameEntered(String message) {
        // An empty message shows wrong_data and stops. Otherwise the selected ids and the
        // courseCode read from the arguments go to the presenter with it.
        if (StringHelper.isEmpty(message)) {
            showToast(getString(R.string.wrong_data));
            return;
        }
        presenter.showSelected(selectedIds, courseCode, message);
    }
}
