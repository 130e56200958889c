package com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanvonix.shangxueyuan.R;

import java.util.Calendar;

/**
 * Date picker (year, month, day) sliding up from the bottom, with an optional title. The picked
 * date reaches the listener as epoch milliseconds.
 */
public class TimePicker1 {
    private final Activity mActivity;
    private final OnSelectListener listener;
    private final String title;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    private TimePickerView pvTime;

    public TimePicker1(Activity activity, OnSelectListener listener) {
        this(activity, listener, null);
    }

    public TimePicker1(Activity activity, OnSelectListener listener, String title) {
        this.mActivity = activity;
        this.listener = listener;
        this.title = title;
    }

    /** The date the wheels open at; today when not set. */
    public TimePicker1 setSelectedDate(Calendar sd) {
        this.selectedDate = sd;
        return this;
    }

    /** The range of dates that can be picked. */
    public TimePicker1 setStartEndDate(Calendar sd, Calendar ed) {
        this.startDate = sd;
        this.endDate = ed;
        return this;
    }

    public void show() {
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        TimePickerBuilder builder = new TimePickerBuilder(mActivity, (date, v) -> listener.selectTime(date.getTime()))
                .setLayoutRes(R.layout.dialog_select_date, view -> {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText(title != null ? title : "");
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> pvTime.dismiss());
                    view.findViewById(R.id.sure_btn).setOnClickListener(v -> {
                        // returnData fires the select callback, so it runs before dismiss.
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate);
        if (startDate != null && endDate != null) {
            builder.setRangDate(startDate, endDate);
        }
        pvTime = builder.build();
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    public interface OnSelectListener {
        void selectTime(long timeMills);
    }
}
