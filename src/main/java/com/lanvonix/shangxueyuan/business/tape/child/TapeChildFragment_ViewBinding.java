/*
 * Connects TapeChildFragment's list, filter card and checkbox to views in its inflated layout and
 * routes checkbox changes to onFilterChange. It is constructed with the inflated root. unbind
 * clears the fields and the listener, and a second unbind throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.tape.child;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class TapeChildFragment_ViewBinding implements Unbinder {
    private TapeChildFragment target;

    private View checkBoxView;

    public TapeChildFragment_ViewBinding(final TapeChildFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong type, naming the
        // field in its message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.tape_list, "field 'mListView'", YXRecyclerView.class);
        target.mFilterCard = Utils.findRequiredViewAsType(source, R.id.filter_condition, "field 'mFilterCard'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.checkBox, "field 'mFilterCheckBox' and method 'onFilterChange'");
        target.mFilterCheckBox = Utils.castView(view, R.id.checkBox, "field 'mFilterCheckBox'", CheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Fires for user taps and for programmatic setChecked calls that change the state,
                // such as the delayed uncheck in loadTapeListData().
                target.onFilterChange(b);
            }
        });
        // Kept so that unbind can detach the listener.
        checkBoxView = view;
    }

    @Override
    public void unbind() {
        TapeChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mFilterCard = null;
        target.mFilterCheckBox = null;

        ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
        checkBoxView = null;
    }
}
