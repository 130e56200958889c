/*
 * Shows a bottom-anchored dialog listing a course catalog, where group header rows and selectable
 * lesson rows share one list. The user can jump to a lesson by tapping it or by using the previous
 * and next buttons. The caller sets the current segment id with setSelectSegmentId before setList,
 * so setList can mark the matching row and store its index in the inner adapter. The adapter holds
 * the selected index that every navigation path shares. Each path updates the row flags, refreshes
 * the arrow buttons through node_update and reports the new index to the OnSelectListener. Tapping
 * a row also dismisses the dialog, while the previous and next buttons leave it open.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

/**
 * Implements the click listener itself, so the three button rows share one onClick that switches
 * on the view id.
 */
public class CourseCatalogDialog extends Dialog implements View.OnClickListener {
    /**
     * Row type values. getItemViewType maps any entry whose type equals GROUP_TYPE to a header row
     * and every other entry to ITEM_TYPE.
     */
    public final static int GROUP_TYPE = -1;
    public final static int ITEM_TYPE = -2;

    /**
     * Segment id that initSelectedItem uses to find the row to preselect; it stays 0 until
     * setSelectSegmentId is called.
     */
    private long mSegmentId;
    private RecyclerView mXRecyclerView;
    private CourseInstroduceCatalogAdapter mCourseInstroduceCatalogAdapter;
    private Context mContext;
    private android.view.View.OnClickListener cancelListener;
    private LinearLayout ll_catalog;
    private LinearLayout ll_pre_node;
    private LinearLayout ll_next_node;
    private ImageView iv_pre_node;
    private ImageView iv_next_node;
    private TextView tv_next_node;
    private TextView tv_pre_node;

    /**
     * Builds the view first, so the adapter and button fields exist before initListener attaches
     * handlers to them.
     */
    public CourseCatalogDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        View view = initView();
        initDialog(view);
        initListener();
    }


    /**
     * The dialog fills the screen width, sizes to its content and sits at the bottom of the
     * window; touching outside it cancels it.
     */
    private void initDialog(View view) {
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private View initView() {
        // Inflated without a parent because setContentView attaches it afterwards.
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_catalog_dialog, null, false);
        mXRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        mCourseInstroduceCatalogAdapter = new CourseInstroduceCatalogAdapter(mContext);
        mXRecyclerView.setAdapter(mCourseInstroduceCatalogAdapter);

        ll_catalog = view.findViewById(R.id.ll_catalog);
        ll_pre_node = view.findViewById(R.id.ll_pre_node);
        ll_next_node = view.findViewById(R.id.ll_next_node);
        iv_pre_node = view.findViewById(R.id.iv_pre_node);
        iv_next_node = view.findViewById(R.id.iv_next_node);
        tv_next_node = view.findViewById(R.id.tv_next_node);
        tv_pre_node = view.findViewById(R.id.tv_pre_node);
        return view;
    }


    private void initListener() {
        ll_catalog.setOnClickListener(this);
        ll_pre_node.setOnClickListener(this);
        ll_next_node.setOnClickListener(this);
        mCourseInstroduceCatalogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int index) {
                // The field is set directly before the selection is redrawn, so node_update and
                // the callback both read the tapped position.
                mCourseInstroduceCatalogAdapter.mSelectIndex = index;
                mCourseInstroduceCatalogAdapter.selectOneItem(index);
                mCourseInstroduceCatalogAdapter.node_update();
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mCourseInstroduceCatalogAdapter.getSelectIndex());
                }
                // Only row taps close the dialog; the previous and next buttons keep it open.
                dismiss();
            }
        });
    }

    /**
     * The catalog row acts as a close control, while previous and next move the selection without
     * closing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_catalog:
                dismiss();
                break;
            case R.id.ll_next_node:
                doNextNode();
                break;
            case R.id.ll_pre_node:
                doPreNode();
                break;
        }
    }

    /**
     * A null list leaves the current data untouched. The selection is located before the data
     * reaches the adapter, so the first bind already shows the highlighted row and node_update
     * sees the new index.
     */
    public void setList(ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> list) {
        if (list == null) {
            return;
        }
        initSelectedItem(list);
        mCourseInstroduceCatalogAdapter.setData(list);
        mCourseInstroduceCatalogAdapter.notifyDataSetChanged();
        mCourseInstroduceCatalogAdapter.node_update();
    }

    /**
     * Stops at the first entry whose segment id matches. If none match, the adapter keeps its
     * previous index, which starts at 1.
     */
    private void initSelectedItem(ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSegmentId() == mSegmentId) {
                list.get(i).setSelected(true);
                mCourseInstroduceCatalogAdapter.setSelectIndex(i);
                break;
            }
        }
    }

    public boolean isHavePreNode() {
        return mCourseInstroduceCatalogAdapter.isHavePreNode();
    }

    public void doPreNode() {
        mCourseInstroduceCatalogAdapter.doPreNode();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(mCourseInstroduceCatalogAdapter.getSelectIndex());
        }
    }

    /**
     * Brings the selected row into view; this only has an effect after setList has loaded data.
     */
    public void scrollToPosition() {
        mXRecyclerView.scrollToPosition(mCourseInstroduceCatalogAdapter.getSelectIndex());
    }

    public boolean isHaveNextNode() {
        return mCourseInstroduceCatalogAdapter.isHaveNextNode();
    }

    public void doNextNode() {
        mCourseInstroduceCatalogAdapter.doNextNode();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(mCourseInstroduceCatalogAdapter.getSelectIndex());
        }
    }

    /**
     * A non-static inner class, so node_update can recolor the dialog's previous and next buttons
     * directly. mDatas and mOnItemClickListener come from BaseAdapter.
     */
    public class CourseInstroduceCatalogAdapter extends BaseAdapter<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog, BaseViewHolder> {
        private Context mContext;
        /**
         * List index of the current lesson. It starts at 1, which the previous-step checks treat
         * as the first lesson.
         */
        private int mSelectIndex = 1;

        public CourseInstroduceCatalogAdapter(Context context) {
            super(context);
            this.mContext = context;
        }

        public int getSelectIndex() {
            return mSelectIndex;
        }

        public void setSelectIndex(int selectIndex) {
            this.mSelectIndex = selectIndex;
        }

        /**
         * Returns false only when the index is exactly 1.
         */
        public boolean isHavePreNode() {
            return mSelectIndex == 1 ? false : true;
        }

        /**
         * At index 1 it shows a toast and changes nothing. Otherwise it walks backward to the
         * nearest entry that is not a group header. The loop stops above index 0, so index 0 is
         * never reached this way. Example: with entries [group, lesson, group, lesson] and index
         * 3, it moves to 1 and skips the header at 2.
         */
        private void doPreNode() {
            if (mSelectIndex == 1) {
                ToastManager.showMsg("已是第一节");
                return;
            }
            for (int i = mSelectIndex - 1; i > 0; i--) {
                if (mDatas.get(i).getType() != GROUP_TYPE) {
                    mSelectIndex = i;
                    selectOneItem(mSelectIndex);
                    break;
                }
            }
            node_update();
        }

        /**
         * False when no data is loaded or when the index is the last one; with five entries, index
         * 4 gives false.
         */
        public boolean isHaveNextNode() {
            return (mDatas != null && mSelectIndex != (mDatas.size() - 1)) ? true : false;
        }

        /**
         * Walks forward to the next entry that is not a group header. At the last index the toast
         * appears and the loop runs zero times, so the index is unchanged. The index also stays
         * put when only headers follow. Example: with entries [group, lesson, group, lesson] and
         * index 1, it moves to 3. It reads mDatas.size() directly, so data must be loaded first.
         */
        public void doNextNode() {
            if (mSelectIndex == (mDatas.size() - 1)) {
                ToastManager.showMsg("已是最后一节");
            }
            for (int i = mSelectIndex + 1; i < mDatas.size(); i++) {
                if (mDatas.get(i).getType() != GROUP_TYPE) {
                    mSelectIndex = i;
                    selectOneItem(mSelectIndex);
                    break;
                }
            }
            node_update();
        }

        /**
         * Recolors the dialog's arrows and labels. A direction that can still be stepped gets the
         * active drawable and dark text; otherwise it gets the "no" drawable and light text.
         */
        private void node_update() {
            if (isHaveNextNode()) {
                iv_next_node.setBackgroundResource(R.drawable.next_node);
                tv_next_node.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
            } else {
                iv_next_node.setBackgroundResource(R.drawable.no_next_node);
                tv_next_node.setTextColor(mContext.getResources().getColor(R.color.cE1E0E5));
            }
            if (isHavePreNode()) {
                tv_pre_node.setTextColor(mContext.getResources().getColor(R.color.color_111A38));
                iv_pre_node.setBackgroundResource(R.drawable.pre_node);
            } else {
                tv_pre_node.setTextColor(mContext.getResources().getColor(R.color.cE1E0E5));
                iv_pre_node.setBackgroundResource(R.drawable.no_pre_node);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than GROUP_TYPE collapses to ITEM_TYPE, so onCreateViewHolder only
            // needs two cases.
            return mDatas.get(position).getType() == GROUP_TYPE ? GROUP_TYPE : ITEM_TYPE;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            switch (viewType) {
                case GROUP_TYPE:
                    viewHolder = new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.couse_instroduce_catalog_popwindow_group, parent, false));
                    break;
                case ITEM_TYPE:
                    viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.couse_instroduce_catalog_popwindow_item, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding switches on the entry's own type, which matches getItemViewType, so the
            // casts below line up with the holder created for that position.
            final CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog courseCatalog = mDatas.get(position);
            switch (courseCatalog.getType()) {
                case GROUP_TYPE:
                    ((HeadViewHolder) holder).setData(courseCatalog);
                    break;
                default:
                    ((ItemViewHolder) holder).setData(courseCatalog);
                    ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured when the row was bound.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(((ItemViewHolder) holder).itemView, courseCatalog, position);
                            }
                        }
                    });

                    break;
            }
        }

        /**
         * Clears the selected flag on every other entry so exactly one row is highlighted, then
         * redraws the whole list. The parameter shadows the field and does not change it.
         */
        private void selectOneItem(int mSelectIndex) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mSelectIndex == i) {
                    mDatas.get(mSelectIndex).setSelected(true);
                } else {
                    mDatas.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Lesson row. When selected it shows a highlighted background and the right icon;
         * otherwise the icon is INVISIBLE, so the row layout keeps its size.
         */
        class ItemViewHolder extends BaseViewHolder {
            RelativeLayout rl_item;
            TextView tv_title;
            ImageView iv_right;

            public ItemViewHolder(View itemView) {
                super(itemView);
                rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            }

            public void setData(CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog courseCatalog) {
                tv_title.setText(courseCatalog.getTitleWithNumber());
                if (courseCatalog.isSelected()) {
                    rl_item.setBackgroundResource(R.drawable.couse_instroduce_catalog_popwindow_item_select_shape);
                    iv_right.setVisibility(View.VISIBLE);
                } else {
                    rl_item.setBackgroundResource(R.drawable.couse_instroduce_catalog_popwindow_item_nomal_shape);
                    iv_right.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Group header row; it shows only the title.
         */
        class HeadViewHolder extends BaseViewHolder {
            TextView tv_group;

            public HeadViewHolder(View itemView) {
                super(itemView);
                tv_group = (TextView) itemView.findViewById(R.id.tv_group);
            }

            public void setData(CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog courseCatalog) {
                tv_group.setText(courseCatalog.getTitleWithNumber());

            }
        }
    }

    /**
     * Receives the selected index after every tap, previous or next action. It may be null, in
     * which case the call is skipped.
     */
    public OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    /**
     * Must be called before setList, or the matching row is not preselected.
     */
    public void setSelectSegmentId(long segmentId) {
        this.mSegmentId = segmentId;
    }

    public interface OnSelectListener {
        void onSelect(int position);

    }
}
