// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): time picked callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The time picked; v is the view that confirmed it (may be null). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
