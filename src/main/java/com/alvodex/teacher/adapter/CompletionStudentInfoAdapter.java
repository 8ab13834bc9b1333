/*
 * Lists StudentCompletion rows in a RecyclerView; the SubjectView given at construction is passed
 * on to every CompletionStudentInfoViewHolder the adapter creates.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.CompletionStudentInfoViewHolder;
import com.alvodex.teacher.model.StudentCompletion;
import com.alvodex.teacher.ui.listener.SubjectView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * One row per completion grade with its students' avatars; a tapped student goes to listener.
 */
public class CompletionStudentInfoAdapter extends RecyclerArrayAdapter<StudentCompletion> {
    /**
     * Set once in the constructor and shared by all rows, so every holder reports to the same
     * object.
     */
    private final SubjectView listener;

    public CompletionStudentInfoAdapter(Context context, SubjectView listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets the listener, so a tap in any row reaches the one SubjectView held
        // above.
        return new CompletionStudentInfoViewHolder(getContext(), parent, listener);
    }
}
