/*
 * Builds a two-wheel dialog for choosing a grade and a class number, and passes the chosen pair to
 * a listener when OK is pressed. The constructor fixes the grade list from the stage name and
 * builds the class labels. Each call to show() creates fresh pickers and preselects them by
 * matching the stored class name. The pickers are read only inside the OK handler, so cancelling
 * reports nothing.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Asks for a grade of the stage and a class number (1班 to 30班) with two wheels, and hands both
 * to the listener on OK. An earlier choice (e.g. "三年级2班") is preselected.
 */
public class GradeSelectDialog {

    private static final String[] PRIMARY = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    private static final String[] JUNIOR = {"七年级", "八年级", "九年级"};
    private static final String[] SENIOR = {"高一", "高二", "高三"};
    /**
     * Class wheel value j stands for the label (j+1)班, so the wheel runs from 1班 to 30班.
     */
    private static final int CLASS_COUNT = 30;

    private final Activity mActivity;
    private final String[] mGrades;
    private final String[] mClasses;
    private final String mClassName;
    private final OnGradeSelectListener mListener;

    public GradeSelectDialog(Activity activity, int stageId, String stageName, String className,
                             OnGradeSelectListener listener) {
        mActivity = activity;
        mGrades = gradesOf(stageName);
        mClasses = new String[CLASS_COUNT];
        for (int i = 0; i < CLASS_COUNT; i++) {
            mClasses[i] = (i + 1) + "班";
        }
        // Null becomes "" so the startsWith match in show() needs no null check; an empty name
        // simply preselects nothing.
        mClassName = className == null ? "" : className;
        mListener = listener;
    }

    /**
     * Takes the first of 小学, 初中 or 高中 found in the stage name, e.g. "初中部" gives 七年级 to 九年级. A null
     * name, or one holding none of them, gets all twelve grades in order, primary first.
     */
    private static String[] gradesOf(String stageName) {
        if (stageName != null) {
            if (stageName.contains("小学")) {
                return PRIMARY;
            }
            if (stageName.contains("初中")) {
                return JUNIOR;
            }
            if (stageName.contains("高中")) {
                return SENIOR;
            }
        }
        String[] all = new String[PRIMARY.length + JUNIOR.length + SENIOR.length];
        System.arraycopy(PRIMARY, 0, all, 0, PRIMARY.length);
        System.arraycopy(JUNIOR, 0, all, PRIMARY.length, JUNIOR.length);
        System.arraycopy(SENIOR, 0, all, PRIMARY.length + JUNIOR.length, SENIOR.length);
        return all;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        NumberPicker gradePicker = newPicker(mGrades);
        NumberPicker classPicker = newPicker(mClasses);
        // The grade whose text begins the stored name sets the grade wheel, and the remainder must
        // equal a class label exactly. Example: "三年级2班" with primary grades gives grade index 2,
        // remainder "2班" and class index 1. If the remainder matches no label, the class wheel
        // stays at 0.
        for (int i = 0; i < mGrades.length; i++) {
            if (mClassName.startsWith(mGrades[i])) {
                gradePicker.setValue(i);
                String rest = mClassName.substring(mGrades[i].length());
                for (int j = 0; j < mClasses.length; j++) {
                    if (mClasses[j].equals(rest)) {
                        classPicker.setValue(j);
                    }
                }
            }
        }
        layout.addView(gradePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(classPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(mActivity)
                .setTitle("选择班级")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mListener != null) {
                        // Picker values index straight into the arrays the pickers display,
                        // because newPicker sets the range to 0..length-1.
                        mListener.onSelect(mGrades[gradePicker.getValue()], mClasses[classPicker.getValue()]);
                    }
                })
                .show();
    }

    /**
     * The wheel's value is an index into values, and the strings are shown instead of numbers.
     * Wrapping is off, so the wheel stops at both ends. Blocking descendant focus keeps the
     * picker's inner text field from taking focus.
     */
    private NumberPicker newPicker(String[] values) {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * Gets the chosen grade and class.
     */
    public interface OnGradeSelectListener {
        void onSelect(String grade, String clazz);
    }
}
