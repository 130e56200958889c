package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;

import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;

public class ViewFactor {
    // Maps a filter category type to its filter view; unknown types yield null.
    public static IFilterView create(Context context,int type) {
        // Each shown panel starts its own list request in its constructor, so every call here
        // builds a new view that fires a fresh request.
        switch (type) {
            case 5000:
                return new SelectRangeLinearLayout(context);
            case 4000:
                return new SelectStatusLinearLayout(context);
            case 1000:
                return new SelectStageSubjectLinearLayout(context);
            case 2000:
                return new SelectTeachingFormsLinearLayout(context);
            case 3000:
                return new SelectFlagLinearLayout(context);
        }
        return null;
    }
}
