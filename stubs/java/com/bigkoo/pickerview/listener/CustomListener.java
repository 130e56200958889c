// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): hook for a custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the inflated custom layout, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
