/*
 * Loads one student's invitation groups through the injected presenter and lists them with a tick
 * box per row. The presenter answers through the GroupView methods: showGroups replaces the list,
 * hideList shows the empty state, and refresh asks for the same student again. groups and
 * checkedIds are shared between the activity and its adapter, and both are cleared whenever new
 * content arrives, so ticks never outlive the rows they were made on. Accepting sends a copy of
 * the ticked invitation ids to the presenter.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.component.InvitedStudentDetailComponent;
import cn.alvodex.teacher.injection.module.InvitedStudentDetailModule;
import cn.alvodex.teacher.model2.StudentDetail;
import cn.alvodex.teacher.ui.callback.IdCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.GroupView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.DividerItemDecoration;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * One online student's invitations: the lesson times the student asks for. The teacher ticks
 * some and accepts them; the list is then loaded again. Opened from BMyOnlineStudentsActivity
 * with the student's id, name and avatar.
 */
public class BMyInvitedStudentDetailActivity extends BaseActivity implements GroupView {
    @BindView(R.id.ib_header_back)
    ImageButton ibBack;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    @BindView(R.id.rv_invited_student_groups)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llNoData;
    @BindView(R.id.btn_accept_invite)
    Button btnAccept;
    /**
     * Filled by injectDependencies. It is used both to ask for a student's groups (setId) and to
     * accept invitations (setIds).
     */
    @Inject
    IdCallback presenter;

    private long studentId;
    private String studentName;
    private final List<StudentDetail.Group> groups = new ArrayList<>();
    /**
     * Holds the invitation ids ticked since the last reload. Accepted rows never add to it,
     * because their boxes are disabled.
     */
    private final List<Long> checkedIds = new ArrayList<>();
    /**
     * Created along with the field, so it can be set on the RecyclerView in initViews. It reads
     * groups and checkedIds directly.
     */
    private final GroupAdapter adapter = new GroupAdapter();

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Absent keys give 0 and null, so the title and the load then run with no student.
        studentId = bundle.getLong("studentId");
        studentName = bundle.getString("studentName");
    }

    @Override
    protected void injectDependencies() {
        // Builds the component with this activity passed to the module, then fills the @Inject
        // field; this must happen before presenter is used.
        InvitedStudentDetailComponent.builder().module(new InvitedStudentDetailModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_my_invited_student_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(studentName);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        // throttleFirst drops further taps for 500 ms after one that got through, so a double tap
        // sends one accept. Stream errors go to ErrorReporter.
        RxView.clicks(ibBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> finish(), ErrorReporter::report);
        RxView.clicks(btnAccept).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> acceptChecked(), ErrorReporter::report);
    }

    @Override
    protected void loadData() {
        // The presenter is handed the student id here and again in refresh; no other call in this
        // class asks for the groups.
        presenter.setId(studentId);
    }

    private void acceptChecked() {
        // With nothing ticked, no request is sent.
        if (checkedIds.isEmpty()) {
            showToast(R.string.choose_invitation);
            return;
        }
        // A copy is passed, so the list the presenter gets is unaffected when showGroups or
        // hideList clear checkedIds.
        presenter.setIds(new ArrayList<>(checkedIds));
    }

    @Override
    public void showGroups(List<StudentDetail.Group> groupList) {
        // groups is replaced rather than appended to, and the ticks are dropped because the rows
        // may have changed.
        groups.clear();
        groups.addAll(groupList);
        checkedIds.clear();
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The button is enabled only while at least one group is not yet accepted. An empty or
        // fully accepted list leaves it disabled.
        btnAccept.setEnabled(hasOpenInvitation());
        adapter.notifyDataSetChanged();
    }

    private boolean hasOpenInvitation() {
        for (StudentDetail.Group group : groups) {
            if (!group.isAccepted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideList() {
        hideLoading();
        // The shared lists are cleared too, so the adapter reports zero rows while the empty view
        // shows.
        groups.clear();
        checkedIds.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        btnAccept.setEnabled(false);
    }

    @Override
    public void refresh() {
        presenter.setId(studentId);
    }

    @Override
    public void showLoadingView() {
        showLoading(getString(R.string.loading));
    }

    /**
     * One row a lesson time: a box to tick it, or "accepted" once taken.
     */
    private class GroupAdapter extends RecyclerView.Adapter<GroupRow> {

        @Override
        public GroupRow onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupRow(LayoutInflater.from(context).inflate(R.layout.item_invited_student_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupRow holder, int position) {
            // position indexes groups directly, so groups must only change with a notify call to
            // follow.
            StudentDetail.Group group = groups.get(position);
            holder.tvLesson.setText(group.getLessonName());
            holder.tvTime.setText(group.getStartTime());
            // The listener is removed before setChecked, because a recycled row still carries the
            // previous group's listener and would otherwise add or remove that group's id.
            holder.cbAccept.setOnCheckedChangeListener(null);
            holder.cbAccept.setEnabled(!group.isAccepted());
            // An accepted group always shows ticked. An open group is ticked only if its id is in
            // checkedIds, which keeps ticks right as rows scroll and rebind. For example, with ids
            // 7 and 9 ticked, the row for 9 rebinds ticked and the row for 8 unticked.
            holder.cbAccept.setChecked(group.isAccepted() || checkedIds.contains(group.getInviteId()));
            holder.cbAccept.setText(group.isAccepted() ? R.string.invitation_accepted : R.string.invitation_choose);
            // group is captured at each bind, so the new listener edits only this row's id.
            holder.cbAccept.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    checkedIds.add(group.getInviteId());
                } else {
                    // checkedIds holds Long, so this calls remove(Object) and drops the first
                    // equal id rather than an index.
                    checkedIds.remove(group.getInviteId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    /**
     * Finds the three child views once per inflated row, so binding does not search the tree
     * again.
     */
    static class GroupRow extends RecyclerView.ViewHolder {
        final TextView tvLesson;
        final TextView tvTime;
        final CheckBox cbAccept;

        GroupRow(View itemView) {
            super(itemView);
            tvLesson = (TextView) itemView.findViewById(R.id.tv_invite_lesson);
            tvTime = (TextView) itemView.findViewById(R.id.tv_invite_time);
            cbAccept = (CheckBox) itemView.findViewById(R.id.cb_invite_accept);
        }
    }
}
