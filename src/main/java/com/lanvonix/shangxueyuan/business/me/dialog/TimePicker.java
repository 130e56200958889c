/*
 * Offers a deadline picker: a rounded dialog with three choices, tonight at 23:59, tomorrow at
 * 23:59 or a custom time, each reporting epoch milliseconds to the OnSelectListener. The
 * constructor builds that first dialog at once and stamps today's and tomorrow's dates on the two
 * quick options. show builds the custom picker through initTimePicker and then shows the first
 * dialog. Choosing the custom option dismisses the dialog and shows the picker. The picker's
 * confirm button calls returnData and dismisses, while the builder's callback passes the chosen
 * date's milliseconds to the same listener. The listener must be non-null before any option is
 * chosen.
 */
package com.lanvonix.shangxueyuan.business.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.infrastructure.listener.LanvonixCustomListener;
import com.lanvonix.infrastructure.widget.LanvonixTimePickerBuilder;
import com.lanvonix.infrastructure.widget.LanvonixTimePickerView;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePicker implements View.OnClickListener {
    private LanvonixTimePickerView pvTime;
    private Context mContext;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private OnSelectListener listener;
    private RoundCornerDialog dialog;
    /**
     * Shared by the constructor's label dates and the quick options; each quick option replaces it
     * with a fresh instance before use.
     */
    private Calendar calendar;

    public TimePicker(Context mContext, OnSelectListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        calendar = Calendar.getInstance();
        initView();
    }

    private void initView() {
        if (dialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
            TextView tonightTime = view.findViewById(R.id.tonight_time);
            tonightTime.setOnClickListener(this);
            TextView tomorrowTime = view.findViewById(R.id.tomorrow_time);
            tomorrowTime.setOnClickListener(this);
            view.findViewById(R.id.customize_time).setOnClickListener(this);
            // The labels are formatted once here and are not refreshed on later show calls.
            calendar.setTime(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            tonightTime.setText("今晚之前 " + sdf.format(calendar.getTime()) + " 23:59");
            // Moving the shared calendar forward one day gives tomorrow's label; day 31 of a
            // 31-day month rolls over to day 1 of the next month.
            calendar.add(Calendar.DATE, 1);
            tomorrowTime.setText("明晚之前 " + sdf.format(calendar.getTime()) + " 23:59");
            dialog = new RoundCornerDialog(mContext, view, "请选择截止时间");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tonight_time:
                // Seconds and milliseconds keep the current instant's values, so picking at
                // 10:15:42 reports 23:59:42 today, not 23:59:00.
                calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                // The listener is called before dismiss, and a null listener throws here.
                listener.selectTime(calendar.getTimeInMillis());
                dialog.dismiss();
                break;
            case R.id.tomorrow_time:
                calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // add handles month and year rollover before the time is forced to 23:59.
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                listener.selectTime(calendar.getTimeInMillis());
                dialog.dismiss();
                break;
            case R.id.customize_time:
                // pvTime is created in show through initTimePicker, and the dialog is only shown
                // by show, so pvTime is set whenever this option can be tapped.
                dialog.dismiss();
                pvTime.show();
                break;
        }
    }

    /**
     * Returns this for chaining; the value is only stored and is read when show runs
     * initTimePicker.
     */
    public TimePicker setSelectedDate(Calendar sd) {
        this.selectedDate = sd;
        return this;
    }

    public TimePicker setStartEndDate(Calendar sd, Calendar ed) {
        this.startDate = sd;
        this.endDate = ed;
        return this;
    }

    private void initTimePicker() {
        // Null values get defaults: the current time for the selection, and fixed early and late
        // calendar bounds for the range.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(System.currentTimeMillis());
        }
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 0, 0, 0);
        }
        // The builder callback turns the picked Date into epoch milliseconds for the listener. The
        // custom layout wires cancel to dismiss and confirm to returnData followed by dismiss.
        pvTime = new LanvonixTimePickerBuilder(mContext, (date, v) -> listener.selectTime(date.getTime()))
                .setLayoutRes(R.layout.dialog_select_time_choose, (LanvonixCustomListener) view -> {
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> pvTime.dismiss());
                    view.findViewById(R.id.sure_btn).setOnClickListener(v -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setShowMaxMonthCount(3)
                .build();
        // Only when the picker runs as a dialog does it get a full-width, bottom-aligned container
        // with zero side margins and a slide animation.
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void show() {
        // Each call builds a new pvTime and replaces the picker from any earlier show.
        initTimePicker();
        if (dialog != null) {
            // The guard skips show when the dialog is already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Receives epoch milliseconds from either the quick options or the custom picker.
     */
    public interface OnSelectListener {
        void selectTime(long timeMills);
    }
}
