/*
 * Lists the medals a teacher can hand out, plus one extra row for the creativity medal. The medal
 * list, the selectedMedals map and the MedalState are the caller's own objects, and taps change
 * them in place, so the caller reads the choices from them afterwards. Each tap refreshes only its
 * own row through notifyItemChanged. A medal's level cycles from none up to its highest level and
 * back to none; the creativity row switches its state between 0 and 1.
 */
package cn.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.EvaluateDetails;
import cn.alvodex.teacher.model2.MedalState;
import cn.alvodex.teacher.model2.MedalUploadBean;

import java.util.List;
import java.util.Map;

/**
 * The medals a teacher can give after class, one row each, and a last row for the creativity
 * medal. Tapping a medal raises its level by one, past its highest level back to none; the chosen
 * ones are kept in selectedMedals by name. Tapping the creativity row switches medalState between
 * 0 and 1.
 */
public class MedalsAdapter extends RecyclerView.Adapter<MedalsAdapter.MedalHolder> {

    private final Context context;
    private final List<EvaluateDetails.EvaluateMedal> medals;
    private final Map<String, MedalUploadBean> selectedMedals;
    private final MedalState medalState;

    public MedalsAdapter(Context context, List<EvaluateDetails.EvaluateMedal> medals,
                         Map<String, MedalUploadBean> selectedMedals, MedalState medalState) {
        this.context = context;
        this.medals = medals;
        this.selectedMedals = selectedMedals;
        this.medalState = medalState;
    }

    @Override
    public MedalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalHolder(LayoutInflater.from(context).inflate(R.layout.item_medal, parent, false));
    }

    @Override
    public void onBindViewHolder(MedalHolder holder, int position) {
        // The position equal to the list size is the extra row that getItemCount adds at the end.
        if (position == medals.size()) {
            holder.tvName.setText(R.string.medal_creativity);
            // A state of 1 shows the medal as given; any other value shows none.
            holder.tvLevel.setText(medalState.getState() == 1 ? R.string.medal_given : R.string.medal_none);
            holder.itemView.setOnClickListener(v -> {
                medalState.setState(medalState.getState() == 1 ? 0 : 1);
                notifyItemChanged(holder.getAdapterPosition());
            });
            return;
        }
        EvaluateDetails.EvaluateMedal medal = medals.get(position);
        // Choices are looked up by medal name, so two medals with the same name share one entry.
        MedalUploadBean selected = selectedMedals.get(medal.getName());
        holder.tvName.setText(medal.getName());
        holder.tvLevel.setText(selected == null ? context.getString(R.string.medal_none)
                : context.getString(R.string.medal_level, selected.getLevel()));
        holder.itemView.setOnClickListener(v -> {
            raiseLevel(medal);
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    private void raiseLevel(EvaluateDetails.EvaluateMedal medal) {
        MedalUploadBean selected = selectedMedals.get(medal.getName());
        // Example: for a medal whose highest level is 3, taps go none, 1, 2, 3, none. A highest
        // level of 0 or less is treated as 1, so taps only switch between none and 1.
        int level = selected == null ? 1 : selected.getLevel() + 1;
        if (level > Math.max(medal.getLevel(), 1)) {
            selectedMedals.remove(medal.getName());
            return;
        }
        if (selected == null) {
            // The first tap creates the upload entry with the medal's id; later taps only change
            // its level.
            selected = new MedalUploadBean();
            selected.setId(medal.getId());
            selectedMedals.put(medal.getName(), selected);
        }
        selected.setLevel(level);
    }

    @Override
    public int getItemCount() {
        // One row per medal plus the creativity row.
        return medals.size() + 1;
    }

    static class MedalHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvLevel;

        MedalHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_medal_name);
            tvLevel = view.findViewById(R.id.tv_medal_level);
        }
    }
}
