package com.lanvonix.infrastructure.widget;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builder of the app's time picker: the picker library's builder plus a limit on how many months
 * ahead of today can be picked.
 */
public class LanvonixTimePickerBuilder {

    private final TimePickerBuilder mBuilder;
    private int mMaxMonthCount;

    public LanvonixTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mBuilder = new TimePickerBuilder(context, listener);
    }

    /**
     * The picker's own layout; customLayout gets its root to wire the buttons.
     */
    public LanvonixTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        mBuilder.setLayoutRes(layoutRes, customListener);
        return this;
    }

    /**
     * Which wheels show: year, month, day, hour, minute, second.
     */
    public LanvonixTimePickerBuilder setType(boolean[] type) {
        mBuilder.setType(type);
        return this;
    }

    public LanvonixTimePickerBuilder setDate(Calendar date) {
        mBuilder.setDate(date);
        return this;
    }

    /**
     * Lets times from now up to the given number of months ahead be picked; 0 sets no limit.
     */
    public LanvonixTimePickerBuilder setShowMaxMonthCount(int count) {
        mMaxMonthCount = count;
        return this;
    }

    public LanvonixTimePickerView build() {
        if (mMaxMonthCount > 0) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, mMaxMonthCount);
            mBuilder.setRangDate(start, end);
            mBuilder.setDate(start);
        }
        return new LanvonixTimePickerView(mBuilder.build());
    }
}
