/*
 * Defines the call that requests permissions for a role id, and the callback that receives them as
 * strings.
 */
package com.lanvonix.live.module.ui.presenter;

import java.util.List;

public class MeetingPermissionContract_v3 {

    public interface IView {
        void onGetPermissionSuccess(List<String> permissionList);
    }

    public interface IPresenter {
        void getPermission(int roleId);
    }
}
