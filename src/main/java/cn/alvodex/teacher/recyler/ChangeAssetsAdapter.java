package cn.alvodex.teacher.recyler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.AssetsServer;
import cn.alvodex.teacher.http.ServerConfig;
import cn.alvodex.teacher.recyler.listener.OnItemCheckedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The assets servers of the change-server screen, one row each (name and address), with the
 * marked one checked; at first the one the app uses now. A tap goes to the listener, which marks
 * the pick with setCheckedUrl(String).
 */
public class ChangeAssetsAdapter extends RecyclerView.Adapter<ChoiceRow> {

    private final OnItemCheckedListener listener;
    private final List<AssetsServer> assetsServers = new ArrayList<>();
    private String checkedUrl;

    public ChangeAssetsAdapter(OnItemCheckedListener listener) {
        this.listener = listener;
        ServerConfig current = CustomApplication.getInstance() == null ? null : CustomApplication.getServer();
        checkedUrl = current == null ? null : current.getAssetsUrl();
    }

    /**
     * Shows these assets servers in place of the ones before.
     */
    public void setAssetsServers(List<AssetsServer> list) {
        assetsServers.clear();
        if (list != null) {
            assetsServers.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the assets server of this URL (and unchecks the others).
     */
    public void setCheckedUrl(String url) {
        checkedUrl = url;
        notifyDataSetChanged();
    }

    @Override
    public ChoiceRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChoiceRow.create(parent);
    }

    @Override
    public void onBindViewHolder(final ChoiceRow holder, int position) {
        AssetsServer server = assetsServers.get(position);
        holder.bind(server.getName(), server.getUrl(),
                checkedUrl != null && checkedUrl.equals(server.getUrl()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && listener != null) {
                    listener.onAssetsSelected(at, assetsServers.get(at));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetsServers.size();
    }
}
