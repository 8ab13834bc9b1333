package cn.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.selvonia.commons.tools.StringU;

import java.util.List;

/**
 * The online students who invited the teacher, one row each (name, and whether the invitation
 * was read). The list is the screen's own, shown as it changes. Scrolling to the last row asks
 * the load-more listener for the next page, once until loadMoreComplete; loadMoreEnd stops it.
 */
public class MyOnlineStudentsAdapter extends RecyclerView.Adapter<MyOnlineStudentsAdapter.StudentRow> {

    public interface OnStudentClickListener {
        void onStudentClick(InvitedStudentList.Data.Student student);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    private final List<InvitedStudentList.Data.Student> students;
    private OnStudentClickListener studentClickListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean ended;
    private int totalCount;

    public MyOnlineStudentsAdapter(Context context, List<InvitedStudentList.Data.Student> students) {
        this.context = context;
        this.students = students;
    }

    public void setOnStudentClickListener(OnStudentClickListener listener) {
        this.studentClickListener = listener;
    }

    /**
     * Asks the listener for more when the list is scrolled to its last row.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (loading || ended || loadMoreListener == null || !(manager instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                if (dy > 0 && last >= getItemCount() - 1 && getItemCount() < totalCount) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * The page came: the next scroll to the end may ask again.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * No more pages.
     */
    public void loadMoreEnd() {
        loading = false;
        ended = true;
    }

    /**
     * How many students there are in all, loaded or not; no more are asked for once all are in.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public StudentRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentRow(LayoutInflater.from(context).inflate(R.layout.item_my_online_student, parent, false));
    }

    @Override
    public void onBindViewHolder(final StudentRow holder, int position) {
        InvitedStudentList.Data.Student student = students.get(position);
        holder.tvName.setText(student.getStudentName());
        boolean read = StringU.equals(student.getIsRead(), "yes");
        holder.tvState.setText(read ? R.string.invitation_read : R.string.invitation_new);
        holder.tvState.setTextColor(context.getResources().getColor(read ? R.color.invitation_read : R.color.invitation_new));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && studentClickListener != null) {
                studentClickListener.onStudentClick(students.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    static class StudentRow extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvState;

        StudentRow(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_online_student_name);
            tvState = (TextView) itemView.findViewById(R.id.tv_online_student_state);
        }
    }
}
