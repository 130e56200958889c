// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): the list picker.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/** One wheel over the items (their toString()), with label1 beside it; returnData() gives the index. */
public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker wheel;
    private TextView label;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        initViews("optionspicker");
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel);
        label = new TextView(context);
        if (options.label1 != null) {
            label.setText(options.label1);
        }
        row.addView(label);
        return row;
    }

    public void setPicker(List<T> list) {
        items = list == null ? new ArrayList<T>() : list;
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        setSelectOptions(options.option1);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) {
            wheel.setValue(option1);
        }
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            // The second and third positions are always 0 in this stub, which has one wheel; the
            // library reports the picked positions of its linked second and third wheels.
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
