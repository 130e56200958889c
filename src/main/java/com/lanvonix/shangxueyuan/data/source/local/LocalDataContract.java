/*
 * Groups the string keys under which LocalDataSource stores values in MMKV, with one nested
 * interface per area; each constant is only a key name. Where LocalDataSource uses them, the
 * Common keys live in the default store, while the UserInfo, Search, Page, Circle and Video keys
 * go into the store opened with the current user id.
 */
package com.lanvonix.shangxueyuan.data.source.local;

interface LocalDataContract {

    interface Common {
        String USER_ID = "user_id";
        String JTTOKEN = "jtToken";
        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        String SAFE_INSET_TOP = "SafeInsetTop";
        String TASK_CONFIRM = "task_confirm";
    }

    interface UserInfo {
        String TEACHER_INFO = "teacher_info";
        String BRAND_INFO = "brand_info";
        String BRAND_COLLECTION = "brand_collection";
        String STAGE_REF_SUBJECT = "StageRefSubject";
    }

    interface Search {
        String ADD_MEMBER_HISTORY_ACT = "add_member_history";
        String ADD_MEMBER_HISTORY_COOP = "add_member_history_coop";

        String ADD_MANAGER_HISTORY_ACT = "add_manager_history_act";
    }

    /**
     * Tips keys are split between stores: WORKBENCH_TRAIN and SHOW_USER_INFO_DIALOG use the
     * default store, and the rest use the per-user store.
     */
    interface Tips {
        String WORKBENCH_TRAIN = "workbench_train";

        String SHOW_CASE = "RECORD_SHOW_CASE";
        String SHOW_CASE_ACT_TASK = "RECORD_SHOW__ACT_TASKCASE";

        String MY_FOLLOW = "my_follow";

        String SHOW_USER_INFO_DIALOG = "user_info_dialog";
    }

    interface Page {
        String PAGE_HOME = "page_home";
    }

    interface Circle {
        String MY_CIRCLE_ID = "MY_CIRCLE_ID";
        String MY_CIRCLE_SCHOOL_ID = "MY_CIRCLE_SCHOOL_ID";
        String MY_CIRCLE_NAME = "MY_CIRCLE_NAME";
        String MY_CIRCLE_FIRST_NAME = "MY_CIRCLE_FIRST_NAME";
        String MY_CIRCLE_SECOND_NAME = "MY_CIRCLE_SECOND_NAME";
        String MY_CIRCLE_TAB = "MY_CIRCLE_TAB";
    }

    interface Video {
        String MY_IS_CLICK = "MY_IS_CLICK";
        String MY_IS_PLAY = "MY_IS_PLAY";
    }
}
