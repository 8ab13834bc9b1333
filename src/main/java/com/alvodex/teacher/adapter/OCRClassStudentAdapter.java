/*
 * Fills each row of a student list with a PaperUser's name, avatar, and either a subjective
 * correct rate or an unfinished label. The adapter builds one holder per row and passes it its own
 * context, which setData needs to resolve colors. setData then chooses the name, the avatar source
 * and the rate-or-status branch in turn, and the static roundedPercent turns a fractional rate
 * into a whole percent.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.util2.StringHelper;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.PaperUser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;

public class OCRClassStudentAdapter extends RecyclerArrayAdapter<PaperUser> {
    Context context;
    public OCRClassStudentAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OCRClassStudentViewHolder(context, parent);
    }

    public static class OCRClassStudentViewHolder extends BaseViewHolder<PaperUser> {
        TextView tvName = $(R.id.tv_student_name);
        TextView tvRate = $(R.id.tv_ocr_student_paper_rate);
        SimpleDraweeView sdvIcon = $(R.id.iv_item_student_icon);
        TextView tvStatus = $(R.id.tv_status);
        Context context;

        public OCRClassStudentViewHolder(Context context, ViewGroup parent) {
            super(parent, R.layout.item_ocr_class_student);
            this.context = context;
        }

        @Override
        public void setData(PaperUser data) {
            // The real name is preferred over the username; with neither, the text is cleared so a
            // recycled row never keeps an earlier student's name.
            if (StringHelper.isNoneEmpty(data.getRealName())){
                tvName.setText(data.getRealName());
            }else if (StringHelper.isNoneEmpty(data.getUsername())){
                tvName.setText(data.getUsername());
            }else {
                tvName.setText("");
            }
            if (StringHelper.isNoneEmpty(data.getAvatars())){
                sdvIcon.setImageURI(Uri.parse((data.getAvatars())));
            }else {
                String uriPath = "res://com.alvodex.teacher/" + R.drawable.ocr_default_avatar;
                sdvIcon.setImageURI(Uri.parse(uriPath));
            }
            if (data.isSubjective_finished()) {
                tvRate.setText(roundedPercent(data.getSubjective_rate_correct()) + "%");
                // The color test uses the raw rate, not the rounded one, so 0.595 is shown as 60%
                // yet gets the below-threshold color.
                if (data.getSubjective_rate_correct() >= 0.6) {
                    tvRate.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    tvRate.setTextColor(context.getResources().getColor(R.color.btn_unpress_color));

                }
                // Each branch sets the visibility of both views, because a holder may be reused
                // for a student in the other state.
                tvRate.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("未完成");
                tvStatus.setTextColor(context.getResources().getColor(R.color.btn_unpress_color));
                tvRate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rounds to two decimals half-up, then multiplies by 100 and rounds again to remove double
     * error: 0.8349 becomes 0.83 and then 83, and 0.835 becomes 0.84 and then 84.
     * BigDecimal.valueOf reads the double's shortest decimal form, which is why 0.835 rounds up
     * here.
     */
    private static int roundedPercent(double correctRate) {
        BigDecimal b1 = BigDecimal.valueOf(correctRate);
        return (int) Math.round(b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
    }
}
