/*
 * Row holder for OCR history: the constructor inflates item_ocr_history under the given parent,
 * the title view is looked up once at construction, and each bind shows the paper's name.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.OCRPaper;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class OCRHistoryViewHolder extends BaseViewHolder<OCRPaper> {
    TextView tvTitle = $(R.id.tv_item_ocr_history_title);
    Context context;

    public OCRHistoryViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_ocr_history);
        this.context = context;
    }


    @Override
    public void setData(OCRPaper data) {
        tvTitle.setText(data.getPaperName());
    }
}
