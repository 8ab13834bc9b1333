package cn.alvodex.teacher.recyler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ServerConfig;
import cn.alvodex.teacher.recyler.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The server sets of the change-server screen, one row each (name and API address), with the
 * marked one checked; at first the set the app uses now. A tap goes to the listener, which marks
 * the pick with setCheckedName(String).
 */
public class ChangeServerAdapter extends RecyclerView.Adapter<ChoiceRow> {

    private final OnItemSelectedListener listener;
    private final List<ServerConfig> servers = new ArrayList<>();
    private String checkedName;

    public ChangeServerAdapter(OnItemSelectedListener listener) {
        this.listener = listener;
        ServerConfig current = CustomApplication.getInstance() == null ? null : CustomApplication.getServer();
        checkedName = current == null ? null : current.getName();
    }

    /**
     * Shows these server sets in place of the ones before.
     */
    public void setServers(List<ServerConfig> list) {
        servers.clear();
        if (list != null) {
            servers.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the server set of this name (and unchecks the others).
     */
    public void setCheckedName(String name) {
        checkedName = name;
        notifyDataSetChanged();
    }

    @Override
    public ChoiceRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChoiceRow.create(parent);
    }

    @Override
    public void onBindViewHolder(final ChoiceRow holder, int position) {
        ServerConfig server = servers.get(position);
        holder.bind(server.getName(), server.getApiUrl(),
                checkedName != null && checkedName.equals(server.getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && listener != null) {
                    listener.onServerSelected(at, servers.get(at));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }
}
