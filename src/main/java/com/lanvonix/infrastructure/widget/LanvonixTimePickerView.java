package com.lanvonix.infrastructure.widget;

import android.app.Dialog;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.TimePickerView;

/**
 * The app's time picker, made by {@link LanvonixTimePickerBuilder}: shows, hides and reports the
 * picked time of the picker library's view.
 */
public class LanvonixTimePickerView {

    private final TimePickerView mPickerView;

    LanvonixTimePickerView(TimePickerView pickerView) {
        mPickerView = pickerView;
    }

    public void show() {
        mPickerView.show();
    }

    public void dismiss() {
        mPickerView.dismiss();
    }

    /**
     * Hands the time on the wheels to the builder's select listener.
     */
    public void returnData() {
        mPickerView.returnData();
    }

    public Dialog getDialog() {
        return mPickerView.getDialog();
    }

    public ViewGroup getDialogContainerLayout() {
        return mPickerView.getDialogContainerLayout();
    }
}
