/*
 * Fills a dialog list with the lines of a video, each showing the actor's avatar and the line's
 * script. The actors array holds "id:key" entries; findActorKey matches a sentence's actor against
 * them to find the avatar key. That key goes into ImageUrls to build the avatar address, which
 * Fresco loads at a fixed square size.
 */
package cn.alvodex.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.Sentence;
import cn.alvodex.teacher.util2.ActorUtil;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The lines of a video dialog: each sentence's actor avatar and script. The actors are the
 * item's "id:key" entries, which give an actor's avatar key.
 */
public class VideoDialogAdapter extends BaseAdapter {

    private final Context context;
    private final List<Sentence> items;
    private final String[] actors;

    public VideoDialogAdapter(Context context, List<Sentence> items, String[] actors) {
        this.context = context;
        this.items = items;
        this.actors = actors;
    }

    @Override
    public int getCount() {
        // A null sentence list counts as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Sentence getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused and only its avatar and text are reset.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_video_dialog, parent, false);
        Sentence sentence = getItem(position);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        // The avatar is requested at the d36 dimension in pixels on both sides, so Fresco decodes
        // a small, resized image.
        int size = context.getResources().getDimensionPixelSize(R.dimen.d36);
        avatar.setController(FrescoControllerFactory.createResized(
                ImageUrls.getAvatarUrl(findActorKey(sentence.getActor()), sentence.getActor(), ImageUrls.getLeftAvatarType()), size, size));
        ((TextView) view.findViewById(R.id.tv_script)).setText(sentence.getScript());
        return view;
    }

    /** The avatar key of the actor's "id:key" entry; null without one. */
    private String findActorKey(String actorId) {
        if (actors == null) {
            return null;
        }
        for (String entry : actors) {
            // An entry without a colon is skipped. For an entry "a:b", "a" goes through
            // ActorUtil.parseActorId before it is compared with the sentence's actor, and "b" is
            // returned on a match. The first matching entry wins.
            String[] idKey = StringU.split(entry, ":");
            if (idKey.length > 1 && StringU.equals(ActorUtil.parseActorId(idKey[0]), actorId)) {
                return idKey[1];
            }
        }
        return null;
    }
}
