/*
 * Shows a drop-down brand list in a full-screen, undimmed dialog, positioned below a given screen
 * offset. onCreateView inflates the layout and, after 10 ms, resizes a top spacer against that
 * offset. onActivityCreated fills the adapter, limits the list height and slides the list down
 * after 500 ms. Tapping the background, or picking a brand for which the listener returns true,
 * slides the list up and dismisses the dialog when the animation ends. mClosing keeps a pending
 * open animation from starting once closing has begun.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;

import java.util.List;

public class BrandListDialog extends DialogFragment {

    /**
     * The list and offset live in plain fields, not in arguments. A dialog recreated by the system
     * therefore has mData null, and onCreateView returns no view.
     */
    public static BrandListDialog newInstance(List<PublishBrandVO> data, int top) {
        BrandListDialog dialog = new BrandListDialog();
        dialog.setData(data, top);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a translucent fullscreen theme lets the layout cover the whole screen,
        // with the background showing through.
        setStyle(DialogFragment.STYLE_NO_FRAME
                , android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A dim amount of 0 leaves the content behind undarkened. Full screen height and top
        // gravity put the window origin at the top of the screen, matching the screen coordinates
        // used against topHeight.
        attributes.dimAmount = 0;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , YXScreenUtil.getScreenHeight(getContext()));
        attributes.gravity = Gravity.TOP;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        if (mData == null) {
            // Without data there is nothing to show, and onActivityCreated also bails out because
            // mAdapter stays null.
            return null;
        }

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_workbench_brand_list, container, false);
        ButterKnife.bind(this, contentView);

        // The 10 ms delay lets view_top be laid out before its screen position and height are
        // read. For example, topHeight 300, offset 80 and height 40 give a new height of 300 - 80
        // + 40 = 260, so the spacer's bottom lands at 340, which is topHeight plus its old height.
        new Handler().postDelayed(() -> {

            int[] location = new int[2];
            view_top.getLocationOnScreen(location);
            int offset = location[1];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
            layoutParams.height = topHeight - offset + view_top.getHeight();
            view_top.setLayoutParams(layoutParams);

        }, 10);

        // The adapter starts empty and is filled in onActivityCreated.
        mAdapter = new ChangeBrandAdapter(getContext(), R.layout.item_change_brand);
        mListView.setAdapter(mAdapter);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getContext();

        if (context == null) {
            return;
        }
        // Both are missing when onCreateView returned early, so nothing is set up.
        if (mData == null || mAdapter == null) {
            return;
        }

        int dp225 = YXScreenUtil.dpToPxInt(context, 225);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        // Fewer than 5 brands let the list wrap its rows. Five or more fix it at 225dp, so, for
        // example, 7 brands scroll within that height.
        layoutParams.height = mData.size() < 5 ? ViewGroup.LayoutParams.WRAP_CONTENT : dp225;
        mAdapter.addAll(mData);
        // The adapter holds exactly mData in the same order, so position indexes mData directly.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnBrandCheckedListener == null) {
                return;
            }
            boolean changed = mOnBrandCheckedListener.onBrandChecked(mData.get(position));
            // A true result closes the dialog with the slide-up animation; false keeps it open for
            // more picks.
            if (changed) {
                clickMasked();
            }
        });

        // If the user closed the dialog during this 500 ms wait, the slide-in is skipped so it
        // cannot fight the closing animation.
        new Handler().postDelayed(() -> {
            if (mClosing) {
                return;
            }
            // Moves from one own height above the final place (-1) down to it (0), and the list is
            // made visible as the animation starts.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0
                    , Animation.RELATIVE_TO_SELF, 0
                    , Animation.RELATIVE_TO_SELF, -1f
                    , Animation.RELATIVE_TO_SELF, 0
            );
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            mListView.startAnimation(animation);
            mListView.setVisibility(View.VISIBLE);
        }, 500);
    }

    /**
     * Uses the fixed tag "BrandListDialog". showNow commits the fragment transaction immediately
     * rather than scheduling it.
     */
    public void showNow(@NonNull FragmentManager manager) {
        if (manager == null) {
            return;
        }
        super.showNow(manager, "BrandListDialog");
    }

    ////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.brand_list_bg)
    LinearLayout mBrandMasked;
    @BindView(R.id.brand_list)
    ListView mListView;
    @BindView(R.id.view_top)
    TextView view_top;

    @OnClick(R.id.brand_list_bg)
    void clickMasked() {
        // Set before animating so a still-pending open animation sees it and does nothing.
        mClosing = true;
        // Slides the list from its place up by its own height. dismiss runs only in
        // onAnimationEnd, after the slide has finished.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1f
        );
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mListView.startAnimation(animation);
    }


    ////////////////////////////////////////////////////////////////////////////
    private List<PublishBrandVO> mData;
    private ChangeBrandAdapter mAdapter;
    private boolean mClosing;
    /**
     * A screen y coordinate in pixels, compared with getLocationOnScreen when sizing view_top.
     */
    int topHeight;

    public void setData(List<PublishBrandVO> data, int top) {
        mData = data;
        topHeight = top;
    }


    ////////////////////////////////////////////////////////////////////////////
    public interface OnBrandCheckedListener {
        /**
         * 选择品牌之后，是否需要消失
         * @return  true -> 需要；false -> 不需要
         */
        boolean onBrandChecked(PublishBrandVO vo);
    }

    /**
     * Optional; while it is null, taps on brands do nothing.
     */
    private OnBrandCheckedListener mOnBrandCheckedListener;

    public void setOnBrandCheckedListener(OnBrandCheckedListener listener) {
        mOnBrandCheckedListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////

    public static class ChangeBrandAdapter extends ArrayAdapter<PublishBrandVO> {

        /**
         * The row layout inflated for each row that has no view to reuse.
         */
        private final int mResource;

        public ChangeBrandAdapter(@NonNull Context context, int resource) {
            super(context, resource);
            mResource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view;
            // Recycled rows are reused, and their child views are looked up again on every call.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            } else {
                view = convertView;
            }

            UserInfoAvatarView logo = view.findViewById(R.id.logo);
            TextView name = view.findViewById(R.id.name);
            ImageView select = view.findViewById(R.id.select);

            PublishBrandVO brandVO = getItem(position);
            // A null item resets all three views, so a recycled row does not keep another brand's
            // content.
            if (brandVO == null) {
                logo.setImage(R.mipmap.icon_default_head);
                name.setText(null);
                select.setImageDrawable(null);
            } else {
                logo.setData(2, brandVO.getAppLogo());
                name.setText(brandVO.getBrandName());
                // The selected brand gets the check icon and highlight colour. Other rows clear
                // both, so recycled views do not carry over a previous selection.
                if (brandVO.isSelect()) {
                    select.setImageResource(R.drawable.ic_vector_ok_5293f5);
                    name.setTextColor(getContext().getResources().getColor(R.color.color_5293f5));
                } else {
                    select.setImageDrawable(null);
                    name.setTextColor(getContext().getResources().getColor(R.color.color_111a38));
                }
            }

            return view;
        }
    }
}
