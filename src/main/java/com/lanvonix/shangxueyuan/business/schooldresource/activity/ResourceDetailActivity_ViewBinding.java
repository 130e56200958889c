/*
 * Binds the views of the resource detail screen to fields of ResourceDetailActivity and later
 * releases them, using Butter Knife's Unbinder contract. Each constructor call looks up one view
 * per field by resource id inside a root view and stores it straight into the activity's field,
 * checking that it exists and has the expected class. unbind() then sets the same fields back to
 * null and clears this object's reference to the activity. The intended order is: construct once
 * the layout is inflated, use the fields, then call unbind() exactly once.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.CustomViewPager;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.RecordBottomView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implementing Unbinder lets the owner keep just this object and release every bound view with a
 * single unbind() call, without knowing the field list.
 */
public class ResourceDetailActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity whose fields were filled; it stays set until unbind() runs, and a null
     * value afterwards is what marks this binding as already cleared.
     */
    private ResourceDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole window; the
     * activity's content view must already be set, otherwise the required lookups below find
     * nothing and throw.
     */
    public ResourceDetailActivity_ViewBinding(ResourceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches only below source, so every id below must exist in that subtree. The lookups run in
     * the listed order and the first missing or mistyped view throws, leaving the fields before it
     * assigned and the ones after it untouched.
     */
    public ResourceDetailActivity_ViewBinding(ResourceDetailActivity target, View source) {
        this.target = target;
        // The quoted "field 'fl_activity'" text names the field in the exception message, so a
        // failed lookup points at the activity field rather than only at the numeric id.
        target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The id and the field name differ here (view_pager into viewPager), so renaming the id in
        // the layout or the field in the activity means updating this line too.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
        target.iv_self = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'iv_self'", ImageView.class);
        target.iv_share_circle = Utils.findRequiredViewAsType(source, R.id.iv_share_circle, "field 'iv_share_circle'", ImageView.class);
        // The id is spelled iv_share_wechat while the field is iv_share_weChat; both spellings
        // have to be kept as they are for this lookup to compile and find the view.
        target.iv_share_weChat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'iv_share_weChat'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
        target.ry_labels = Utils.findRequiredViewAsType(source, R.id.ry_labels, "field 'ry_labels'", RelativeLayout.class);
        target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
        target.scope = Utils.findRequiredViewAsType(source, R.id.scope, "field 'scope'", TextView.class);
        target.tv_viewCount = Utils.findRequiredViewAsType(source, R.id.tv_viewCount, "field 'tv_viewCount'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ry_recyclerImg = Utils.findRequiredViewAsType(source, R.id.ry_recyclerImg, "field 'ry_recyclerImg'", RelativeLayout.class);
        // The id recyclerImg fills mRecyclerViewImg, and the next line's id recyclerfiles fills
        // recyclerFiles, so field names cannot be derived from ids when searching the layout.
        target.mRecyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'mRecyclerViewImg'", RecyclerView.class);
        target.recyclerFiles = Utils.findRequiredViewAsType(source, R.id.recyclerfiles, "field 'recyclerFiles'", RecyclerView.class);
        target.ry_recyclerText = Utils.findRequiredViewAsType(source, R.id.ry_recyclerText, "field 'ry_recyclerText'", RelativeLayout.class);
        target.mRecyclerViewText = Utils.findRequiredViewAsType(source, R.id.recyclerText, "field 'mRecyclerViewText'", RecyclerView.class);
        // findRequiredView does no class check, so invisibleViewText is typed as a plain View and
        // any view class in the layout satisfies it; only its presence is required.
        target.invisibleViewText = Utils.findRequiredView(source, R.id.invisibleViewText, "field 'invisibleViewText'");
        target.ry_textParagraphList = Utils.findRequiredViewAsType(source, R.id.ry_textParagraphList, "field 'ry_textParagraphList'", RelativeLayout.class);
        target.mRecyclerTextParagraphList = Utils.findRequiredViewAsType(source, R.id.recyclerTextParagraphList, "field 'mRecyclerTextParagraphList'", RecyclerView.class);
        // As with invisibleViewText, this checks only that the id exists; invisibleView can be any
        // View subclass in the layout.
        target.invisibleView = Utils.findRequiredView(source, R.id.invisibleView, "field 'invisibleView'");
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        target.bookVersionName = Utils.findRequiredViewAsType(source, R.id.bookVersionName, "field 'bookVersionName'", TextView.class);
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.gradeName, "field 'gradeName'", TextView.class);
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.subjectName, "field 'subjectName'", TextView.class);
        target.ly_course_information = Utils.findRequiredViewAsType(source, R.id.ly_course_information, "field 'ly_course_information'", LinearLayout.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
        target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.teacher_comment = Utils.findRequiredViewAsType(source, R.id.teacher_comment, "field 'teacher_comment'", TextView.class);
        target.ly_video_layout = Utils.findRequiredViewAsType(source, R.id.ly_video_layout, "field 'ly_video_layout'", LinearLayout.class);
        target.ly_nonsupport = Utils.findRequiredViewAsType(source, R.id.ly_nonsupport, "field 'ly_nonsupport'", LinearLayout.class);
        target.tv_nonsupport_size = Utils.findRequiredViewAsType(source, R.id.tv_nonsupport_size, "field 'tv_nonsupport_size'", TextView.class);
        target.tv_nonsupport_comment = Utils.findRequiredViewAsType(source, R.id.tv_nonsupport_comment, "field 'tv_nonsupport_comment'", TextView.class);
        target.btn_nonsupport = Utils.findRequiredViewAsType(source, R.id.btn_nonsupport, "field 'btn_nonsupport'", TextView.class);
        target.ly_pdf = Utils.findRequiredViewAsType(source, R.id.ly_pdf, "field 'ly_pdf'", RelativeLayout.class);
        target.iv_pdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'iv_pdf'", ImageView.class);
        target.iv_pdf_size = Utils.findRequiredViewAsType(source, R.id.iv_pdf_size, "field 'iv_pdf_size'", ImageView.class);
        target.tv_pdf_size = Utils.findRequiredViewAsType(source, R.id.tv_pdf_size, "field 'tv_pdf_size'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.ry_pdf_word = Utils.findRequiredViewAsType(source, R.id.ry_pdf_word, "field 'ry_pdf_word'", RelativeLayout.class);
        target.ly_reference = Utils.findRequiredViewAsType(source, R.id.ly_reference, "field 'ly_reference'", LinearLayout.class);
        target.tv_reference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tv_reference'", TextView.class);
        target.tv_reference_name = Utils.findRequiredViewAsType(source, R.id.tv_reference_name, "field 'tv_reference_name'", TextView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", LinearLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", LinearLayout.class);
        target.ry_button_like = Utils.findRequiredViewAsType(source, R.id.ry_button_like, "field 'ry_button_like'", RelativeLayout.class);
        target.ry_title_toolbar = Utils.findRequiredViewAsType(source, R.id.ry_title_toolbar, "field 'ry_title_toolbar'", RelativeLayout.class);
        target.ly_bookVersionName = Utils.findRequiredViewAsType(source, R.id.ly_bookVersionName, "field 'ly_bookVersionName'", LinearLayout.class);
        // The class checked is LinearLayout even though the name starts with tv_, so the layout
        // element with id tv_empty must be a LinearLayout (or subclass) or this lookup throws when
        // the view is cast.
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", LinearLayout.class);
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        target.iv_detail_record = Utils.findRequiredViewAsType(source, R.id.iv_detail_record, "field 'iv_detail_record'", ImageView.class);
        // The layout must declare this element as RecordBottomView or a subclass, since the cast
        // to that custom view class is checked here.
        target.ly_bottom_record = Utils.findRequiredViewAsType(source, R.id.ly_bottom_record, "field 'ly_bottom_record'", RecordBottomView.class);
        target.ry_share_dialog = Utils.findRequiredViewAsType(source, R.id.ry_share_dialog, "field 'ry_share_dialog'", RelativeLayout.class);
        target.tv_createDate = Utils.findRequiredViewAsType(source, R.id.tv_createDate, "field 'tv_createDate'", TextView.class);
        target.ly_textbook_info = Utils.findRequiredViewAsType(source, R.id.ly_textbook_info, "field 'ly_textbook_info'", LinearLayout.class);
        target.tv_schoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'tv_schoolName'", TextView.class);
        target.tv_cityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tv_cityName'", TextView.class);
        target.tv_cross_school_team = Utils.findRequiredViewAsType(source, R.id.tv_cross_school_team, "field 'tv_cross_school_team'", TextView.class);
        target.ly_recyclerfiles = Utils.findRequiredViewAsType(source, R.id.ly_recyclerfiles, "field 'ly_recyclerfiles'", LinearLayout.class);
        // lL_rich_mode and FL_rich_mode on the next line are separate ids that differ in letter
        // case and in expected class (LinearLayout versus FrameLayout), so they must not be
        // swapped when editing the layout.
        target.lL_rich_mode = Utils.findRequiredViewAsType(source, R.id.lL_rich_mode, "field 'lL_rich_mode'", LinearLayout.class);
        target.FL_rich_mode = Utils.findRequiredViewAsType(source, R.id.FL_rich_mode, "field 'FL_rich_mode'", FrameLayout.class);
        target.tv_collectionNum_1 = Utils.findRequiredViewAsType(source, R.id.tv_collectionNum_1, "field 'tv_collectionNum_1'", TextView.class);
        target.tv_forwardNum_1 = Utils.findRequiredViewAsType(source, R.id.tv_forwardNum_1, "field 'tv_forwardNum_1'", TextView.class);
        // The ids ll_schoolName_cityName and ll_courseTitle both expect LinearLayout containers,
        // while tv_courseTitle below expects the TextView inside that course title row.
        target.ll_schoolName_cityName = Utils.findRequiredViewAsType(source, R.id.ll_schoolName_cityName, "field 'll_schoolName_cityName'", LinearLayout.class);
        target.ll_courseTitle = Utils.findRequiredViewAsType(source, R.id.ll_courseTitle, "field 'll_courseTitle'", LinearLayout.class);
        target.tv_courseTitle = Utils.findRequiredViewAsType(source, R.id.tv_courseTitle, "field 'tv_courseTitle'", TextView.class);
        target.rr_magic_indicator = Utils.findRequiredViewAsType(source, R.id.rr_magic_indicator, "field 'rr_magic_indicator'", RelativeLayout.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
        // This is the last lookup; a field added to the activity needs its own line here and a
        // matching null assignment in unbind(), or it either stays null or keeps its view after
        // teardown.
        target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    }

    /**
     * Releases the bound views so the activity no longer holds references to them once its views
     * are gone. Calling it twice throws, for example: the first call clears target and every
     * field, and the second sees target == null and throws IllegalStateException("Bindings already
     * cleared.").
     */
    @Override
    public void unbind() {
        // Copies the reference into a local so the fields can still be cleared after this.target
        // is set to null two lines below.
        ResourceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the field loop means even a partly finished unbind is
        // treated as done, so a repeat call fails at the check above instead of running again.
        this.target = null;

        // The null assignments follow the same order as the constructor's lookups, which makes it
        // easy to check that every bound field appears in both places.
        target.fl_activity = null;
        target.refreshLayout = null;
        target.viewPager = null;
        target.magicIndicator = null;
        target.tv_title_center = null;
        target.iv_self = null;
        target.iv_share_circle = null;
        target.iv_share_weChat = null;
        target.tv_title = null;
        target.labels = null;
        target.ry_labels = null;
        target.iv_headImage = null;
        target.scope = null;
        target.tv_viewCount = null;
        target.tv_name = null;
        target.ry_recyclerImg = null;
        target.mRecyclerViewImg = null;
        target.recyclerFiles = null;
        target.ry_recyclerText = null;
        target.mRecyclerViewText = null;
        // invisibleViewText and invisibleView are plain View fields, but they are cleared the same
        // way as the typed fields.
        target.invisibleViewText = null;
        target.ry_textParagraphList = null;
        target.mRecyclerTextParagraphList = null;
        target.invisibleView = null;
        target.comment = null;
        target.iv_back = null;
        target.iv_like = null;
        target.bookVersionName = null;
        target.gradeName = null;
        target.subjectName = null;
        target.ly_course_information = null;
        target.teacherName = null;
        target.className = null;
        target.tv_month = null;
        target.tv_day = null;
        target.teacher_comment = null;
        target.ly_video_layout = null;
        target.ly_nonsupport = null;
        target.tv_nonsupport_size = null;
        target.tv_nonsupport_comment = null;
        target.btn_nonsupport = null;
        target.ly_pdf = null;
        target.iv_pdf = null;
        target.iv_pdf_size = null;
        target.tv_pdf_size = null;
        target.iv1 = null;
        target.iv2 = null;
        target.ry_pdf_word = null;
        target.ly_reference = null;
        target.tv_reference = null;
        target.tv_reference_name = null;
        target.mTitleLayout = null;
        target.mBottomLayout = null;
        target.ry_button_like = null;
        target.ry_title_toolbar = null;
        target.ly_bookVersionName = null;
        // tv_empty is cleared like the other fields; no type matters here because only the
        // reference is dropped.
        target.tv_empty = null;
        target.iv_collection = null;
        target.iv_detail_record = null;
        target.ly_bottom_record = null;
        target.ry_share_dialog = null;
        target.tv_createDate = null;
        target.ly_textbook_info = null;
        target.tv_schoolName = null;
        target.tv_cityName = null;
        target.tv_cross_school_team = null;
        target.ly_recyclerfiles = null;
        target.lL_rich_mode = null;
        // After this, neither rich mode container is reachable through the activity's fields, so
        // code that runs after unbind() must not touch lL_rich_mode or FL_rich_mode.
        target.FL_rich_mode = null;
        target.tv_collectionNum_1 = null;
        target.tv_forwardNum_1 = null;
        target.ll_schoolName_cityName = null;
        target.ll_courseTitle = null;
        target.tv_courseTitle = null;
        target.rr_magic_indicator = null;
        target.iv_play = null;
        target.iv_cover = null;
        target.rl_cover = null;
        // The last field cleared; after unbind() returns, every view field listed in the
        // constructor is null and this binding cannot be reused, so a new binding needs a new
        // constructor call.
        target.video_layout = null;
    }
}
