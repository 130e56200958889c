// Stand-in for the app's copy of Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview): builds a TimePickerView1.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView1;

import java.util.Calendar;

/** Fluent options of a time picker; build() makes the TimePickerView1. */
public class TimePickerBuilder1 {
    private final PickerOptions options;

    public TimePickerBuilder1(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /** A custom layout; the listener wires its buttons (call returnData()/dismiss()). */
    public TimePickerBuilder1 setLayoutRes(int res, CustomListener customListener) {
        options.layoutRes = res;
        options.customListener = customListener;
        return this;
    }

    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public TimePickerBuilder1 setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder1 setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder1 setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder1 isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder1 setGravity(int gravity) {
        options.gravity = gravity;
        return this;
    }

    public TimePickerBuilder1 setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public TimePickerView1 build() {
        return new TimePickerView1(options);
    }
}
