// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): the date/time picker.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels (NumberPickers) for the fields switched on in type: year, month, day, hour, minute,
 * second, within the range date; returnData() gives the picked time to the listener.
 */
public class TimePickerView extends BasePickerView {
    private NumberPicker[] wheels;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public TimePickerView(PickerOptions options) {
        super(options);
        initViews("timepicker");
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new NumberPicker[FIELDS.length];
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = new NumberPicker(context);
            if (i == 0) {
                int now = Calendar.getInstance().get(Calendar.YEAR);
                p.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
                // With no end date this stub ends the year wheel at a century from now or 2100,
                // whichever is later, and with no start date it begins at 1900; the library's
                // default range is 1900 to 2100.
                p.setMaxValue(end != null ? end.get(Calendar.YEAR) : Math.max(now + 100, 2100));
            } else if (i == 1) {
                p.setMinValue(1);
                p.setMaxValue(12);
            } else if (i == 2) {
                p.setMinValue(1);
                p.setMaxValue(31);
            } else {
                p.setMinValue(0);
                p.setMaxValue(i == 3 ? 23 : 59);
            }
            p.setOnValueChangedListener((picker, oldVal, newVal) -> fixDays());
            wheels[i] = p;
            if (options.type == null || (i < options.type.length && options.type[i])) {
                row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
        return row;
    }

    private void fixDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Moves the wheels to date (kept within the range). */
    public void setDate(Calendar date) {
        Calendar c = clamp((Calendar) date.clone());
        for (int i = 0; i < FIELDS.length; i++) {
            int v = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 0) {
                v = Math.max(wheels[0].getMinValue(), Math.min(wheels[0].getMaxValue(), v));
            }
            wheels[i].setValue(v);
            if (i == 1) {
                fixDays();
            }
        }
    }

    private Calendar clamp(Calendar c) {
        if (options.startDate != null && c.before(options.startDate)) {
            return (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && c.after(options.endDate)) {
            return (Calendar) options.endDate.clone();
        }
        return c;
    }

    /** The time on the wheels; fields not shown keep the start date's values. */
    public Calendar getSelectedCalendar() {
        Calendar c = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || (i < options.type.length && options.type[i])) {
                if (i == 2) {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.YEAR, wheels[0].getValue());
                    c.set(Calendar.MONTH, wheels[1].getValue() - 1);
                }
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        return clamp(c);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getSelectedCalendar().getTime(), clickView);
        }
    }
}
