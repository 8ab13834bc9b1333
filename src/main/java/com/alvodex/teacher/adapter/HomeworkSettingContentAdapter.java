/*
 * Shows homework assignments as a list of cards, one per HomeworkSchedules entry, each with its
 * group-name chips, course name, homework date, and a category label and icon. setItems,
 * clearItems and setHighlightedDate change the data and redraw every row. onCreateViewHolder
 * inflates a card, and onBindViewHolder fills it through bindItem. The filledIcons flag picks
 * between two icon sets and hides the arrow. A throttled click on a card's content area reports
 * the row position to the registered ItemClickListener.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvodex.teacher.model2.CourseInfo;
import cn.alvodex.teacher.util2.DateU;
import cn.alvodex.teacher.util2.ListUtils;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.HomeworkSchedule;
import com.alvodex.teacher.model.HomeworkSchedules;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeworkSettingContentAdapter extends RecyclerView.Adapter {

    /**
     * Holds the same list object passed to setItems, so clearItems empties the caller's list as
     * well.
     */
    private List<HomeworkSchedules> items;
    Context context;
    /**
     * When true, bindItem uses the filled icon set and hides the arrow. When false, it uses the
     * outlined "_draw" icons and shows the arrow.
     */
    boolean filledIcons = false;
    /**
     * Compared by exact string equality with the first schedule's homework date. A match colours
     * that row's date yellow instead of black.
     */
    String highlightedDate = "";

    public HomeworkSettingContentAdapter(boolean filledIcons, Context context) {
        this.context = context;
        this.filledIcons = filledIcons;
    }

    public void setItems(List<HomeworkSchedules> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An empty or null list is left alone, and no redraw is requested for it.
     */
    public void clearItems(){
        if(!ListUtils.isEmpty(items)){
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old icons until
     * they are bound again.
     */
    public void setFilledIcons(boolean icons) {
        filledIcons = icons;
    }

    /**
     * Redraws every row, because any row's date colour may change when the highlighted date
     * changes.
     */
    public void setHighlightedDate(String date) {
        this.highlightedDate = date;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife binds each annotated field to its view inside the inflated item_homework_content
     * layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.ll_gradename)
        LinearLayout llGradeName;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;
        @BindView(R.id.tv_personality_homework)
        TextView tvPersonalityHomework;
        @BindView(R.id.rl_item_homework_content)
        LinearLayout rlItemHomeworkContent;
        @BindView(R.id.tv_homework_date)
        TextView tvHomeworkDate;
        @BindView(R.id.iv_type)
        SimpleDraweeView ivType;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    private ItemClickListener itemClickListener;

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, so the parent's layout params apply but
        // RecyclerView still does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_content, parent, false);
        return new ItemViewHolder(view);
    }


    /**
     * Fills one recycled card in a fixed order: grade chips, then course name and date, then arrow
     * visibility, then the category label and icon, then the click subscription.
     */
    public void bindItem(ItemViewHolder holder, final int position) {
        final HomeworkSchedules homework = items.get(position);
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // it showed last.
        if (homework == null) return;
        // 年级组名
        List<String> groupNames = getGroupNames(homework);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_10);
        int length = groupNames.size();
        // A single 5-pixel-wide, full-height params object is shared by every spacer view in the
        // row.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(5, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView[] txtv = new TextView[length];
        View[] space = new View[length];
        // Holders are reused, so the old chips are removed first; without this step the chips
        // would pile up on each bind.
        if (holder.llGradeName != null) holder.llGradeName.removeAllViews();
        // Each group name adds a chip followed by a spacer. For example, three schedules produce
        // six children: chip, spacer, chip, spacer, chip, spacer.
        for (int i = 0; i < groupNames.size(); i++) {
            txtv[i] = new TextView(context);
            space[i] = new View(context);
            txtv[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            txtv[i].setText(groupNames.get(i));
            txtv[i].setSingleLine();
            txtv[i].setBackground(context.getResources().getDrawable(R.drawable.tv_grade_name));
            txtv[i].setTextColor(context.getResources().getColor(R.color.white95));
            space[i].setLayoutParams(lp);
            holder.llGradeName.addView(txtv[i]);
            holder.llGradeName.addView(space[i]);
        }
        // 课程名称
        HomeworkSchedule homeworkSchedule = homework.getHomeworkSchedules().get(0);
        CourseInfo courseInfo = homeworkSchedule.getCourse();
        if (courseInfo != null) {
            holder.tvLessonName.setText(String.format(context.getResources().getString(R.string.text_class_name), courseInfo.getCourseName()));
            // The date colour is set before the text, so an empty date still gets the highlight
            // check.
            if (StringU.equals(highlightedDate, homeworkSchedule.getHomeworkDate()))
                holder.tvHomeworkDate.setTextColor(context.getResources().getColor(R.color.c_ffcc24));
            else holder.tvHomeworkDate.setTextColor(context.getResources().getColor(R.color.black));
            String hwDate = homeworkSchedule.getHomeworkDate();
            // With an empty date the text is not set, so the view keeps its current text. The
            // shown date joins DateU's date part and time part with a space.
            if(StringU.isNotEmpty(hwDate))holder.tvHomeworkDate.setText(DateU.formatDate(hwDate) + " " + DateU.formatTime(hwDate));
        } else {
            holder.tvLessonName.setText("");
            holder.tvHomeworkDate.setText("");
        }

        if (filledIcons) {
            holder.ivArrow.setVisibility(View.GONE);

        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);

        }

        String text = "";
        // Without a course or a type, the label and icon are cleared.
        String type = courseInfo == null ? null : courseInfo.getType();
        // A switch on a null String throws NullPointerException, so a missing type is turned into
        // "", which falls to the default case.
        if(StringU.isEmpty(type)) type = "";
        int drawableId = 0;
        // Many spellings map to one category. For example, "TEXTBOOK_READING" with filledIcons
        // true gives the label 文章 and icon_topic, while "Passage" with filledIcons false gives the
        // same label and icon_topic_draw.
        switch (type) {
            /**
             * 词汇
             */
            case "WORDS":
            case "WORD":
            case "词汇":
            case "TEXTBOOK_WORDS": {
                text = "词汇";

                if (filledIcons) drawableId = R.drawable.icon_words;
                else drawableId = R.drawable.icon_words_draw;
            }
            break;
            /**
             * 文章
             */
            case "READING":
            case "TEXTBOOK_READING":
            case "文章":
            case "Textbook_Reading":
            case "课文朗读":
            case "听读":
            case "Reading":
            case "全面提高":
            case "阅读":
            case "Passage": {
                text = "文章";

                if (filledIcons) drawableId = R.drawable.icon_topic;
                else drawableId = R.drawable.icon_topic_draw;
            }
            break;
            /**
             * 对话
             */
            case "CONVERSATION":
            case "对话":
            case "Conversation":
            case "句型": {
                text = "对话";

                if (filledIcons) drawableId = R.drawable.icon_dialog;
                else drawableId = R.drawable.icon_dialog_draw;
            }
            break;
            /**
             * 功能语言
             */
            case "FUNCTION":
            case "功能语言":
            case "Function":
            case "表达":
            case "短对话":
            case "口语": {
                text = "功能语言";

                if (filledIcons) drawableId = R.drawable.icon_function;
                else drawableId = R.drawable.icon_function_draw;
            }
            break;
            /**
             * 测验
             */
            case "EXAMINATION":
            case "QUIZ":
            case "TEXTBOOK_QUIZ":
            case "测验":
            case "Examination":
            case "Quiz":
            case "文字测验":
            case "听力测验":
            case "综合测验":
            case "Textbook_Quiz": {
                text = "测验";
                if (filledIcons) drawableId = R.drawable.icon_exam;
                else drawableId = R.drawable.icon_exam_draw;
            }
            break;
            /**
             * 语法
             */
            case "GRAMMAR":
            case "语法":
            case "Grammar": {
                text = "语法";

                if (filledIcons) drawableId = R.drawable.icon_grammar;
                else drawableId = R.drawable.icon_grammar_draw;
            }
            break;
            /**
             * 写作
             */
            case "WRITING":
            case "写作": {
                text = "写作";

                if (filledIcons) drawableId = R.drawable.icon_write;
                else drawableId = R.drawable.icon_write_draw;
            }
            break;
            /**
             * 听力
             */
            case "LISTENING":
            case "TEXTBOOK_LISTENING":
            case "听力":
            case "Textbook_Listening":
            case "Listening": {
                text = "听力";

                if (filledIcons) drawableId = R.drawable.icon_listen;
                else drawableId = R.drawable.icon_listen_draw;
            }
            break;
            /**
             * 音乐
             */
            case "SONG":
            case "MUSIC":
            case "Music":
            case "Song": {
                text = "音乐";

                if (filledIcons) drawableId = R.drawable.icon_music;
                else drawableId = R.drawable.icon_music_draw;
            }
            break;
            /**
             * 口语
             */
            case "TALK":
            // This type and the next set only the label. drawableId stays 0, so the image view
            // is cleared.
            case "Talk": {
                text = "口语";
            }
            break;
            /**
             * 发音
             */
            case "PHONICS":
            case "Phonics":
            case "发音": {
                text = "发音";
            }
            break;
            /**
             * 欣赏
             */
            case "APPRECIATION":
            case "Appreciation":
            case "欣赏": {
                text = "欣赏";

                if (filledIcons) drawableId = R.drawable.icon_application;
                else drawableId = R.drawable.icon_application_draw;
            }
            break;
            /**
             * 听力阅读
             */
            case "LISTENING_READING":
            case "Listening_Reading": {
                text = "听力阅读";

                if (filledIcons) drawableId = R.drawable.icon_listening_read;
                else drawableId = R.drawable.icon_listening_read_draw;
            }
            break;
            default:
                break;
        }

        if (drawableId != 0) holder.ivType.setImageURI(Uri.parse("res://com.alvodex.teacher/" + drawableId));
        else holder.ivType.setImageURI((Uri) null);
        holder.tvType.setText(text);

        // throttleFirst lets the first click through and drops any further clicks within the next
        // 500 ms. The position is captured when the row is bound.
        RxView.clicks(holder.rlItemHomeworkContent).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    onItemClicked(position, aVoid);
                });

    }

    /**
     * A click is reported only when a listener has been set; the Void argument that RxBinding
     * emits is not passed on.
     */
    private void onItemClicked(int position, Void aVoid) {
        if (itemClickListener != null) itemClickListener.onItemClick(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Returns one group name per schedule, in schedule order, keeping duplicates and nulls. A null
     * argument returns null.
     */
    private List<String> getGroupNames(HomeworkSchedules homeworkSchedules) {
        if (homeworkSchedules == null) return null;
        List<HomeworkSchedule> schedules = homeworkSchedules.getHomeworkSchedules();
        List<String> groupNames = new ArrayList<>();
        for (HomeworkSchedule homeworkSchedule : schedules) {
            groupNames.add(homeworkSchedule.getGroupName());
        }
        return groupNames;
    }

    /**
     * Reads straight from the list given to setItems, with no bounds or null check.
     */
    public HomeworkSchedules getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

}
