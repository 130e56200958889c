// Stand-in for the app's copy of Android-PickerView's TimePickerView (com.bigkoo.pickerview.view),
// built by TimePickerBuilder1.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

/** TimePickerView made by TimePickerBuilder1 (which also sets the gravity). */
public class TimePickerView1 extends TimePickerView {

    public TimePickerView1(PickerOptions options) {
        super(options);
    }
}
