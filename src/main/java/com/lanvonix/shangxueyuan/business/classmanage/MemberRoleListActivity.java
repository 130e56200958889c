/*
 * Shows one class's members in three tabs (students, parents and teachers) and offers a share
 * dialog for sending invitations. onCreate reads the tab index, class id, class name and invite
 * code from the extras that invoke writes. It then picks up any fragments the fragment manager
 * still holds under their tags, builds the tabs and shows the requested one. Every tab switch goes
 * through hideAndShowFragment, which creates each fragment on its first visit. A child fragment
 * calls showShareDialog with a type, and the dialog's two listeners read that stored type to
 * choose the invitation type and server path before calling ShareManager.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.ShareDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.logic.ShareManager;
import com.lanvonix.shangxueyuan.util.ViewUtils;

public class MemberRoleListActivity extends LanvonixBaseActivity {
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private PublicLoadLayout rootView;
    /**
     * Index of the visible tab: 0 students, 1 parents, 2 teachers, as mapped by the switch in
     * hideAndShowFragment. It starts from the tabIndex extra and is rewritten on every switch.
     */
    int mCurrItem = 0;
    private StudentFragment studentFragment;
    private ParentFragment parentFragment;
    private TeacherFragment teacherFragment;
    private FragmentManager mFragmentManager;
    private String className;
    String classId;
    Handler handler;
    ShareDialog mShareDialog;
    private String inviteCode;
    /**
     * Set by showShareDialog just before the dialog opens. The listeners treat 0 as a parent
     * invitation and any other value as a teacher invitation.
     */
    private int typeShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrItem = getIntent().getIntExtra("tabIndex", 0);
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        inviteCode = getIntent().getStringExtra("inviteCode");
        handler = new Handler();
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_member_role_list);
        setContentView(rootView);
        mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager can still hold fragments under
        // these tags. Reading them back lets hideAndShowFragment show them rather than add a
        // second copy under the same tag.
        studentFragment = (StudentFragment) mFragmentManager.findFragmentByTag("student");
        parentFragment = (ParentFragment) mFragmentManager.findFragmentByTag("parent");
        teacherFragment = (TeacherFragment) mFragmentManager.findFragmentByTag("teacher");
        initView();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public IWXAPI api;
    private int invitationType;
    private String urlShare;

    private void initView() {
        TabLayout tab = (TabLayout) findViewById(R.id.tabLayout);
        findViewById(R.id.lL_back).setOnClickListener(view -> {
            MemberRoleListActivity.this.finish();
        });
        tab.addTab(tab.newTab().setText("学生"));
        tab.addTab(tab.newTab().setText("家长"));
        tab.addTab(tab.newTab().setText("老师"));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hideAndShowFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ViewUtils.setTabLayoutIndicator(tab);
        // The first tab added is already selected, so select() on tab 0 fires no onTabSelected,
        // and this direct call is what shows that fragment. With tabIndex 2, select() does fire
        // the listener, and hideAndShowFragment runs again with 2; the second run only shows the
        // fragment the first run added.
        hideAndShowFragment(mCurrItem);
        tab.getTabAt(mCurrItem).select();
        
        mShareDialog = ShareDialog.newInstance();
        mShareDialog.setOnClickwxcircleListener(() -> {
            // typeShare 0 gives invitationType 1 with the parent-invite path, and any other value
            // gives invitationType 2 with the teacher-invite path. The sixth argument to getInvite
            // is 1 here and 0 in the other listener.
            if (typeShare == 0){
                invitationType = 1;
                urlShare = "/cms-center/invitation/teacher/inviteParentJoinClass";
            }else {
                invitationType = 2;
                urlShare = "/cms-center/invitation/teacher/inviteTeacherJoinClass";
            }
            ShareManager.getManager().getInvite(this, inviteCode, classId, className,urlShare,1,requestTag,invitationType);
        });
        mShareDialog.setOnClickwechatListener(() -> {
            if (typeShare == 0){
                invitationType = 1;
                urlShare = "/cms-center/invitation/teacher/inviteParentJoinClass";
            }else {
                invitationType = 2;
                urlShare = "/cms-center/invitation/teacher/inviteTeacherJoinClass";
            }
            ShareManager.getManager().getInvite(this, inviteCode, classId,className,urlShare,0,requestTag,invitationType);
        });
    }

    /**
     * 进行Fragment间的隐藏和显示切换
     *
     * @param position 要显示的页签位置
     */
    public void hideAndShowFragment(int position) {
        // Hides every fragment that already exists and is not the target. A null field means that
        // tab has never been visited, so there is nothing to hide.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (position != 0 && studentFragment != null)
            ft.hide(studentFragment);
        if (position != 1 && parentFragment != null)
            ft.hide(parentFragment);

        if (position != 2 && teacherFragment != null)
            ft.hide(teacherFragment);

        mCurrItem = position;
        // On its first visit each fragment is created with classId in its arguments and added
        // under the tag onCreate looks up. Later visits only show it. A position outside 0 to 2
        // hides the others and shows nothing.
        switch (position) {
            case 0:
                if (studentFragment == null) {

                    studentFragment = new StudentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    studentFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, studentFragment, "student");
                } else {
                    ft.show(studentFragment);
                }
                break;
            case 1:
                if (parentFragment == null) {
                    parentFragment = new ParentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    parentFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, parentFragment, "parent");
                } else {
                    ft.show(parentFragment);
                }
                break;
            case 2:
                if (teacherFragment == null) {
                    teacherFragment = new TeacherFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    teacherFragment.setArguments(bundle);
                    ft.add(R.id.fl_content, teacherFragment, "teacher");
                } else {
                    ft.show(teacherFragment);
                }
                break;
        }
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending callbacks on the handler before the activity goes away, then drops
        // the reference.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Writes exactly the four extras that onCreate reads. mCurrItem is used as a tab index, so it
     * must be 0, 1 or 2.
     */
    public static void invoke(Activity activity, int mCurrItem, String classId, String className, String inviteCode) {
        Intent intent = new Intent(activity, MemberRoleListActivity.class);
        intent.putExtra("tabIndex", mCurrItem);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("inviteCode", inviteCode);
        activity.startActivity(intent);

    }

    public void showShareDialog(int type) {
        // Nothing happens before initView has built the dialog. The type is stored before show so
        // the click listeners read the value for this request. The dialog is shown through
        // getFragmentManager, not the support manager that holds the tabs.
        if (mShareDialog != null) {
            this.typeShare = type;
            mShareDialog.show(getFragmentManager(), "InviteMemberDialog");
        }
    }


}
