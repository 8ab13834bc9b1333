/*
 * Shows the teacher's invited online students as a paged list, with an empty-state layout and a
 * count line. Each onResume clears the list and asks the presenter for page 0 through setSize. The
 * presenter answers through showItems, which appends rows and updates the count. Scrolling to the
 * end calls loadMore, which asks for the next page only when the last page came back full. Tapping
 * a row marks it read and passes the student to presenter.showItem; showSubject then opens the
 * detail screen with id, name and avatar in a Bundle.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.adapter.MyOnlineStudentsAdapter;
import cn.alvodex.teacher.injection.component.OnlineStudentsComponent;
import cn.alvodex.teacher.injection.module.OnlineStudentsModule;
import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.alvodex.teacher.ui.callback.SizeCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.SubjectView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.DividerItemDecoration;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BMyOnlineStudentsActivity extends BaseActivity implements SubjectView {
    @BindView(R.id.ib_header_back)
    ImageButton ibBack;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    @BindView(R.id.rv_my_invited_online_students)
    RecyclerView recyclerView;
    MyOnlineStudentsAdapter adapter;
    /**
     * Rows shown by the adapter; it is handed over in initViews, and each change here is followed
     * by notifyDataSetChanged so the list redraws.
     */
    private List<InvitedStudentList.Data.Student> students;
    @Inject
    SizeCallback presenter;
    @BindView(R.id.tv_warring)
    TextView tvWarring;
    @BindView(R.id.ll_empty)
    LinearLayout llNoData;

    private int pageSize = 20;
    /**
     * Number of pages already requested, starting at 0; loadMore raises it before deciding, and
     * resetPaging puts it back to 0.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;

    protected void onPreInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_my_online_students;
    }

    @Override
    public void initViews() {
        students = new ArrayList<>();
        adapter = new MyOnlineStudentsAdapter(this, students);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.my_invitation);
    }

    @Override
    public void bindListeners() {
        // A row tap goes to acceptStudent, and reaching the list end goes to loadMore. The back
        // button ignores repeat taps within 500 ms so finish runs once.
        adapter.setOnStudentClickListener(this::acceptStudent);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        RxView.clicks(ibBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked, ErrorReporter::report);
    }

    private void acceptStudent(InvitedStudentList.Data.Student student) {
        // The read flag is set on the row object itself, so the notify below redraws that row as
        // read before the presenter is asked to show the student.
        student.setIsRead("yes");
        presenter.showItem(student.getStudentId(), student.getStudentName(), student.getStudentImg());
        adapter.notifyDataSetChanged();
    }

    private void loadMore() {
        // pageIndex is raised first. A full last page means more may follow. With 20 rows and
        // pageIndex 0, 20 < 20*1 is false, so page 1 is requested. With 15 rows, 15 < 20 is true,
        // and the adapter is told there is nothing more.
        if(students.size() < pageSize * (++pageIndex)) {
            adapter.loadMoreEnd();
        }else {
            hasMore = false;
            adapter.loadMoreComplete();
            presenter.setSize(pageSize, pageIndex);
        }
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    @Override
    protected void injectDependencies() {
        OnlineStudentsComponent.builder().module(new OnlineStudentsModule(this)).build().inject(this);
    }

    @Override
    public void showItems(List<InvitedStudentList.Data.Student> items, int size) {
        // Items are appended, not replaced, so repeated calls build up pages; size is the total
        // count given by the presenter. The empty check runs after the append. An empty first page
        // with an empty list shows llNoData and hides the count line.
        students.addAll(items);
        adapter.setTotalCount(size);
        if(students.size() <= 0) {
            tvWarring.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }else {
            tvWarring.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        tvWarring.setText(String.format(getString(R.string.accept_invited_from_online_student), size + ""));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Puts the screen into its empty state and fills the hidden count line with a fixed
        // number, without touching the list.
        tvWarring.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        tvWarring.setText(String.format(getString(R.string.accept_invited_from_online_student), "48"));
    }

    @Override
    public void clearItems() {
        showToast("time out");
    }

    @Override
    public void showSubject(long id, String name, String img) {
        Bundle bundle = new Bundle();
        bundle.putString("studentName", name);
        bundle.putString("studentAvater", img);
        bundle.putLong("studentId", id);
        openActivity(BMyInvitedStudentDetailActivity.class, bundle);
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before page 0 is requested again. Because showItems appends, coming
        // back from the detail screen would otherwise show every row twice.
        resetPaging();
        presenter.setSize(pageSize, pageIndex);
    }

    public void resetPaging() {
        pageSize = 20;
        pageIndex = 0;
        // students is null until initViews builds it, so a reset before that only restores the
        // paging numbers.
        if(students != null) {
            students.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
