/*
 * Builds an action menu dialog for one activity detail record. The constructor inflates
 * R.layout.dialog_act_state and wraps it in an ActRoundCornerDialog. initView then sets each row's
 * visibility, text color and icon from the record's status, plazaPublished and isManager fields.
 * initListener routes taps on seven views to onClick, which turns the tapped view id into a
 * PlatformType code, passes it to the registered OnPlatformClickListener and hides the dialog. The
 * bean is read only during construction, so later changes to it do not reach the dialog. A caller
 * constructs the dialog, optionally sets the listener, then calls show().
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;

/**
 * Acts as its own click listener for every action row, so a single onClick handles all taps by
 * view id.
 */
public class ActStateDialog implements View.OnClickListener {
    /**
     * Assigned once in the constructor and never reassigned; show and hide both forward to it.
     */
    private ActRoundCornerDialog mRoundCornerDialog;
    private Context mContext;

    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";


    private TextView tv_title;
    private LinearLayout LL_editor;
    private TextView tv_editor;
    private TextView tv_editor2;
    private LinearLayout LL_advanced_setting;
    private TextView tv_advanced_setting2;
    private TextView tv_advanced_setting;
    private LinearLayout LL_delete;
    private TextView tv_delete;
    private TextView tv_delete2;
    private LinearLayout LL_act_share;
    private TextView tv_act_share;
    private TextView tv_act_share2;
    private LinearLayout ll_act_group;
    private TextView tv_act_group;
    private TextView tv_act_group_desc;
    private LinearLayout LL_act_xiaonben;
    private TextView tv_act_xiaonben;
    private TextView tv_act_xiaonben2;
    private LinearLayout LL_act_square;
    private TextView tv_act_square;
    private TextView tv_act_square2;

    private TextView tv_revoke;

    /**
     * Order matters: initView must run before initListener, because initListener calls
     * setOnClickListener on fields that initView fills, and swapping them would throw
     * NullPointerException.
     */
    public ActStateDialog(Context context, ActDetailBean.DataBean mDataBean) {
        mContext = context;
        // Inflated with no parent, so the root element's layout attributes are not resolved
        // against any container here; the wrapper receives the bare view.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_act_state, null);
        mRoundCornerDialog = new ActRoundCornerDialog(mContext, contentView, "");
        initView(contentView, mDataBean);
        initListener();
    }

    /**
     * Looks up every row view, then applies one preset per status. The isManager block runs last,
     * so it overrides whatever the status case showed. Example: status "end" with isManager true
     * still ends with the editor, advanced setting and delete rows gone.
     */
    private void initView(View contentView, ActDetailBean.DataBean mDataBean) {
        tv_title = contentView.findViewById(R.id.tv_title);
        LL_editor = contentView.findViewById(R.id.LL_editor);
        tv_editor = contentView.findViewById(R.id.tv_editor);
        tv_editor2 = contentView.findViewById(R.id.tv_editor2);
        LL_advanced_setting = contentView.findViewById(R.id.LL_advanced_setting);
        tv_advanced_setting2 = contentView.findViewById(R.id.tv_advanced_setting2);
        tv_advanced_setting = contentView.findViewById(R.id.tv_advanced_setting);
        LL_delete = contentView.findViewById(R.id.LL_delete);
        tv_delete = contentView.findViewById(R.id.tv_delete);
        tv_delete2 = contentView.findViewById(R.id.tv_delete2);
        LL_act_share = contentView.findViewById(R.id.LL_act_share);
        tv_act_share = contentView.findViewById(R.id.tv_act_share);
        tv_act_share2 = contentView.findViewById(R.id.tv_act_share2);

        ll_act_group = contentView.findViewById(R.id.ll_act_group);
        tv_act_group = contentView.findViewById(R.id.tv_act_group);
        tv_act_group_desc = contentView.findViewById(R.id.tv_act_group_desc);

        LL_act_xiaonben = contentView.findViewById(R.id.LL_act_xiaonben);
        tv_act_xiaonben = contentView.findViewById(R.id.tv_act_xiaonben);
        tv_act_xiaonben2 = contentView.findViewById(R.id.tv_act_xiaonben2);

        LL_act_square = contentView.findViewById(R.id.LL_act_square);
        tv_act_square = contentView.findViewById(R.id.tv_act_square);
        tv_act_square2 = contentView.findViewById(R.id.tv_act_square2);

        tv_revoke = contentView.findViewById(R.id.tv_revoke);


        // Reset to clickable before the switch, so only the "pending" case turns the group row
        // off.
        ll_act_group.setClickable(true);
        // A String switch compares with equals(), so a null status throws NullPointerException.
        // Any value other than the four cases leaves every row as the layout file defines it.
        switch (mDataBean.status) {
            //wait-start未开始 processing 进行中 end已结束
            case "wait-start":
                tv_title.setText("活动状态：未开始");
                LL_editor.setVisibility(View.VISIBLE);

                // The delete row gets c111A38 and the _yes icon with its second label hidden; this
                // same block repeats in all four status cases.
                tv_delete.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_delete.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_delect_yes, 0, 0, 0);
                tv_delete2.setVisibility(View.GONE);
                LL_delete.setVisibility(View.VISIBLE);

                LL_act_share.setVisibility(View.GONE);

                tv_act_group.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_group.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_group_yes, 0, 0, 0);
                tv_act_group_desc.setVisibility(View.GONE);
                ll_act_group.setVisibility(View.GONE);

                tv_act_xiaonben.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_xiaonben.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_xiaonbens_yes, 0, 0, 0);
                tv_act_xiaonben2.setVisibility(View.GONE);
                LL_act_xiaonben.setVisibility(View.VISIBLE);

                tv_act_square.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_square.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_square_yes, 0, 0, 0);
                tv_act_square2.setVisibility(View.GONE);

                // Exactly one of the revoke text and the square row is shown. A published record
                // offers revoke, and an unpublished one offers the square row.
                if (mDataBean.plazaPublished) {
                    tv_revoke.setVisibility(View.VISIBLE);
                    LL_act_square.setVisibility(View.GONE);
                } else {
                    tv_revoke.setVisibility(View.GONE);
                    LL_act_square.setVisibility(View.VISIBLE);
                }

                break;
            // Paints share, group and xiaonben with c999FA7 and the plain icons, rather than the
            // c111A38 and _yes icons used by the other states. It also hides both the square row
            // and the revoke text.
            case "pending":

                tv_title.setText("活动状态：未启动");
                LL_editor.setVisibility(View.VISIBLE);

                tv_act_share.setTextColor(mContext.getResources().getColor(R.color.c999FA7));
                tv_act_share.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_share, 0, 0, 0);
                LL_act_share.setVisibility(View.VISIBLE);

                tv_act_group.setTextColor(mContext.getResources().getColor(R.color.c999FA7));
                tv_act_group.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_group, 0, 0, 0);
                ll_act_group.setVisibility(View.GONE);

                tv_delete.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_delete.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_delect_yes, 0, 0, 0);
                tv_delete2.setVisibility(View.GONE);
                LL_delete.setVisibility(View.VISIBLE);

                tv_act_xiaonben.setTextColor(mContext.getResources().getColor(R.color.c999FA7));
                tv_act_xiaonben.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_xiaonbens, 0, 0, 0);
                LL_act_xiaonben.setVisibility(View.VISIBLE);

                LL_act_square.setVisibility(View.GONE);

                ll_act_group.setClickable(false);
                tv_revoke.setVisibility(View.GONE);

                break;
            case "processing":

                tv_title.setText("活动状态：进行中");
                LL_editor.setVisibility(View.VISIBLE);

                tv_delete.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_delete.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_delect_yes, 0, 0, 0);
                tv_delete2.setVisibility(View.GONE);
                LL_delete.setVisibility(View.VISIBLE);

                LL_act_share.setVisibility(View.GONE);

                tv_act_group.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_group.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_group_yes, 0, 0, 0);
                tv_act_group_desc.setVisibility(View.GONE);
                ll_act_group.setVisibility(View.GONE);

                tv_act_xiaonben.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_xiaonben.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_xiaonbens_yes, 0, 0, 0);
                tv_act_xiaonben2.setVisibility(View.GONE);
                LL_act_xiaonben.setVisibility(View.VISIBLE);

                tv_act_square.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_square.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_square_yes, 0, 0, 0);
                tv_act_square2.setVisibility(View.GONE);

                // Same revoke/square choice as wait-start; for example, plazaPublished true yields
                // tv_revoke VISIBLE and LL_act_square GONE.
                if (mDataBean.plazaPublished) {
                    tv_revoke.setVisibility(View.VISIBLE);
                    LL_act_square.setVisibility(View.GONE);
                } else {
                    tv_revoke.setVisibility(View.GONE);
                    LL_act_square.setVisibility(View.VISIBLE);
                }
                break;
            // End does not touch LL_editor, so its visibility comes from the layout file. The
            // square row gets c999FA7 with the plain icon, and its second label gets text, but
            // tv_act_square2's visibility is not changed here.
            case "end":

                tv_title.setText("活动状态：已结束");

                tv_delete.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_delete.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_delect_yes, 0, 0, 0);
                tv_delete2.setVisibility(View.GONE);
                LL_delete.setVisibility(View.VISIBLE);

                LL_act_share.setVisibility(View.GONE);

                tv_act_group.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_group.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_group_yes, 0, 0, 0);
                tv_act_group_desc.setVisibility(View.GONE);
                ll_act_group.setVisibility(View.GONE);

                tv_act_xiaonben.setTextColor(mContext.getResources().getColor(R.color.c111A38));
                tv_act_xiaonben.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_xiaonbens_yes, 0, 0, 0);
                tv_act_xiaonben2.setVisibility(View.GONE);
                LL_act_xiaonben.setVisibility(View.VISIBLE);

                tv_act_square.setTextColor(mContext.getResources().getColor(R.color.c999FA7));
                tv_act_square.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_act_square, 0, 0, 0);
                tv_act_square2.setText("活动已结束");

                // Overwritten just below by the plazaPublished branch, which decides the final
                // visibility of this row.
                LL_act_square.setVisibility(View.VISIBLE);

                if (mDataBean.plazaPublished) {
                    tv_revoke.setVisibility(View.VISIBLE);
                    LL_act_square.setVisibility(View.GONE);
                } else {
                    tv_revoke.setVisibility(View.GONE);
                    LL_act_square.setVisibility(View.VISIBLE);
                }
                break;

        }
        // Runs after the switch, so it wins over any status case. The switch never sets
        // LL_advanced_setting, so this is the only code here that changes that row.
        if (mDataBean.isManager) {
            LL_editor.setVisibility(View.GONE);
            LL_advanced_setting.setVisibility(View.GONE);
            LL_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards to the wrapper; the null guard skips the call when no wrapper exists.
     */
    public void show() {
        if (mRoundCornerDialog != null) {
            mRoundCornerDialog.show();
        }
    }

    /**
     * Every handled tap in onClick ends by calling this, after the listener has already run.
     */
    public void hide() {
        if (mRoundCornerDialog != null) {
            mRoundCornerDialog.hide();
        }
    }


    /**
     * Registers this object on the seven views that onClick handles, using the fields initView has
     * already filled.
     */
    private void initListener() {
        LL_editor.setOnClickListener(this);
        LL_advanced_setting.setOnClickListener(this);
        LL_delete.setOnClickListener(this);
        ll_act_group.setOnClickListener(this);
        LL_act_xiaonben.setOnClickListener(this);
        LL_act_square.setOnClickListener(this);
        tv_revoke.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Case labels compare against R.id values, which Java requires to be compile-time
        // constants. Each handled case notifies the listener first and then hides the dialog, and
        // it hides even when no listener is set. An id not listed falls to default and leaves the
        // dialog open.
        switch (v.getId()) {
            case R.id.LL_editor:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.TV_EDITOR);
                }
                hide();
                break;
            case R.id.LL_advanced_setting:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.LL_ADVANCED_SETTING);
                }
                hide();
                break;
            case R.id.LL_delete:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.LL_DETETE);
                }
                hide();
                break;
            case R.id.ll_act_group:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.LL_ACT_GROUP);
                }
                hide();
                break;
            case R.id.LL_act_xiaonben:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.LL_ACT_XIAOBEN);
                }
                hide();
                break;
            case R.id.LL_act_square:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.LL_ACT_SQUARE);
                }
                hide();
                break;
            case R.id.tv_revoke:
                if (mOnPlatformClickListener != null) {
                    mOnPlatformClickListener.onPlatformClick(PlatformType.TV_REVOKE);
                }
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * Codes passed to the listener, one per tappable row: editor 4096, delete 4097, group 4098,
     * xiaonben 4099, square 4100, revoke 4101, advanced setting 4102. Interface fields are
     * implicitly public static final, and callers compare against them, so renumbering changes
     * what callers receive.
     */
    public interface PlatformType {
        int TV_EDITOR = 4096;
        int LL_ADVANCED_SETTING = 4102;
        int LL_DETETE = 4097;

        int LL_ACT_GROUP = 4098;
        int LL_ACT_XIAOBEN = 4099;
        int LL_ACT_SQUARE = 4100;

        int TV_REVOKE = 4101;
    }

    /**
     * The int argument is always one of the PlatformType codes.
     */
    public interface OnPlatformClickListener {
        void onPlatformClick(int platformType);
    }

    /**
     * Null until setOnPlatformClickListener is called; onClick checks it before each callback.
     */
    private OnPlatformClickListener mOnPlatformClickListener;

    /**
     * Replaces any earlier listener. Passing null stops callbacks, while taps still hide the
     * dialog. It can be set after construction because onClick reads the field at tap time.
     */
    public void setOnPlatformClickListener(OnPlatformClickListener onPlatformClickListener) {
        mOnPlatformClickListener = onPlatformClickListener;
    }
}
