/*
 * Shows a wheel of class-group names in a sheet that slides up over the activity's content view
 * and reports the user's choice. setup must run first: it inflates the sheet, attaches it to the
 * content view and wires throttled click handlers, and the other methods use the views it stores.
 * showItems loads the names and the initial selection, and show slides the sheet in. Cancel and
 * confirm both slide the sheet out, which removes it from the content view, and pass a value to
 * the BottomClickListener.
 */
package com.alvodex.teacher.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.AnimUtil;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.views.PickerView.PickerWheel;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 底部弹出的滚轮选择器
 */
public class BottomSheetPicker  {

    /**
     * Receives -1 when the sheet area is tapped, and otherwise the wheel's selected index on
     * confirm.
     */
    public interface BottomClickListener{
        void clickBottom(int type);
    }

    private BottomClickListener clickListener;

    public static BottomSheetPicker create(){
        return new BottomSheetPicker();
    }

    public void setup(BaseActivity activity,String title){
        this.activity = activity;
        container = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflated with the content view as parent for layout params but not attached, and kept
        // hidden until show.
        sheetRoot = LayoutInflater.from(activity).inflate(R.layout.pop_select_city, container,false);
        sheetRoot.setVisibility(View.GONE);
        // Added only when the content view holds no ll_sheet yet, so a sheet already on screen is
        // not stacked under a second one.
        if (container.findViewById(R.id.ll_sheet)==null)
            container.addView(sheetRoot);
        sheetView = sheetRoot.findViewById(R.id.ll_sheet);
        titleView = (TextView) sheetRoot.findViewById(com.alvodex.teacher.master.R.id.tv_title);
        if (StringU.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        wheelPicker = new PickerWheel<String>((LinearLayout) sheetRoot.findViewById(R.id.ll_foreign_setTime));

        // Taps on the sheet view cancel. throttleFirst keeps only the first tap in each 500 ms
        // window, so a double tap does not fire twice.
        RxView.clicks(sheetView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onCancelClicked,Logger::logError);

        RxView.clicks(sheetRoot.findViewById(R.id.tv_comfirm_change_course)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(this::onConfirmClicked,Logger::logError);

    }

    private void onCancelClicked(Void ignore){
        dismissAndNotify(-1);
    }

    private void onConfirmClicked(Void ignore){
        dismissAndNotify(wheelPicker.getSelectedIndex());
    }

    /**
     * hide only starts the slide-out, so the listener is called right away and does not wait for
     * the animation to end.
     */
    private void dismissAndNotify(int type){
        hide();
        if(clickListener != null){
            clickListener.clickBottom(type);
        }
    }


    public void showItems(List<ClassGroup> items, String selected){
        fillItems(items);
        wheelPicker.setData(this.items, false);
        wheelPicker.setLoop(false);
        // Example: names A, B, C with selected B put the wheel on index 1. An unmatched or null
        // name falls back to 0.
        wheelPicker.setSelection(indexOfSelected(items, selected));
    }

    private int indexOfSelected(List<ClassGroup> items, String selected) {
        if(ListU.isEmpty(items)){
            return 0;
        }
        for(int i = 0;i < items.size();i++){
            if(StringU.equals(items.get(i).getName(), selected)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Replaces, rather than appends to, the name list the wheel shows, keeping the input order.
     */
    public void fillItems(List<ClassGroup> items){
        this.items.clear();
        for(int i=0;i<items.size();i++){
            this.items.add(items.get(i).getName());
        }
    }

    public void setClickListener(BottomClickListener listener){
        this.clickListener = listener;
    }

    public void show(){
        // Re-adds the sheet when an earlier hide removed it, so one picker can be shown again.
        if (container.findViewById(R.id.ll_sheet)==null)
            container.addView(sheetRoot);
        sheetRoot.setVisibility(View.VISIBLE);
        sheetRoot.bringToFront();
        activity.setInputMode(16);
        AnimUtil.slideIn(sheetView);
    }

    public void hide(){
        if(sheetView != null){
            // The root is removed only after the slide-out animation ends. If setup never ran,
            // hide does nothing.
            AnimUtil.slideOut(sheetView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    container.removeView(sheetRoot);
                }
            });
        }
    }



    private TextView titleView;
    private PickerWheel<String> wheelPicker;
    private BaseActivity activity;
    private View sheetRoot;
    private View sheetView;
    private ViewGroup container;

    private ArrayList<String> items = new ArrayList<>();
}
