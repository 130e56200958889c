/*
 * Base class for the add-members fragments. It adopts the hosting activity as the IAddMembers host
 * when the activity implements that interface. Once the activity is created, it tells the host to
 * show or hide the submit area according to onSubmitAreaShown. Subclasses can also read their
 * title from the "title" argument and show a dialog that the user cannot cancel.
 */
package com.lanvonix.shangxueyuan.business.addmembers.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.business.addmembers.IAddMembers;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;

public abstract class AddMembersBaseFragment extends BaseButterKnifeFragment {
    protected static final String KEY_TITLE = "title";
    protected IAddMembers mHost;

    public AddMembersBaseFragment() {
        super();
    }

    public AddMembersBaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // mHost stays null when the activity does not implement IAddMembers, so every later use of
        // it checks for null first.
        if (activity instanceof IAddMembers) {
            mHost = (IAddMembers) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mHost == null) {
            return;
        }
        // This runs in each fragment's onActivityCreated, so the fragment created last decides
        // whether the submit area shows; by default it is hidden.
        if (onSubmitAreaShown()) {
            mHost.showSubmitArea();
        } else {
            mHost.hideSubmitArea();
        }
    }

    public boolean onSubmitAreaShown() {
        return false;
    }

    public String getTitleText() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // With no arguments set there is no title, so null is returned.
            return null;
        }
        return bundle.getString(KEY_TITLE);
    }

    protected void showDialog(String message, String title) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", message, title);
        // Because the dialog cannot be cancelled, the back key and outside taps do not close it.
        dialog.setCancelable(false);
        dialog.show(activity.getFragmentManager(), "InviteCodeClassDialog");
    }
}
