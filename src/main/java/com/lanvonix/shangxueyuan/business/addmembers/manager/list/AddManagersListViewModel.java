/*
 * Configures the shared add-members list view model for the manager list by fixing the user type
 * and answering true to the base class's loadAllData hook.
 */
package com.lanvonix.shangxueyuan.business.addmembers.manager.list;

import android.app.Application;
import android.support.annotation.NonNull;

import com.lanvonix.shangxueyuan.business.addmembers.act.list.AddMembersListActViewModel;

public class AddManagersListViewModel extends AddMembersListActViewModel {


    public AddManagersListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public int getUserType() {
        //管理员
        return 2;
    }

    @Override
    protected boolean loadAllData() {
        return true;
    }
}
