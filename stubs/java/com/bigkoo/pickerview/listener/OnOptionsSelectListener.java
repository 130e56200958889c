// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): option picked callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Indexes picked in the (up to three) columns; v is the view that confirmed it (may be null). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
