/*
 * A frame that stacks a full-size, center-cropped image under a small label pinned bottom-center.
 * setData picks the Glide transform and placeholder from the avatar type, and shows the label only
 * when a manager name is given. Both children are built once in the constructor, so setData can be
 * called again and again, as when a list recycles the view.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserInfoAvatarView extends FrameLayout {

    private ImageView mAvatarView;
    private TextView mManagerView;

    public UserInfoAvatarView(@NonNull Context context) {
        // Every constructor funnels into the three-argument one, which builds the children.
        this(context,null);
    }

    public UserInfoAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserInfoAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mAvatarView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAvatarView.setLayoutParams(layoutParams);
        mAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The head icon shows until setData supplies a URL.
        mAvatarView.setImageResource(R.mipmap.icon_default_head);
        addView(mAvatarView);

        mManagerView = new TextView(getContext());
        FrameLayout.LayoutParams managerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        managerParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        mManagerView.setLayoutParams(managerParams);
        mManagerView.setPadding(YXScreenUtil.dpToPxInt(getContext(), 6),0,YXScreenUtil.dpToPxInt(getContext(), 6),0);
        mManagerView.setBackgroundResource(R.drawable.shape_f5a623_radius_2);
        mManagerView.setTextColor(Color.WHITE);
        // The one-argument setTextSize is in sp.
        mManagerView.setTextSize(12);
        // Stays hidden until setData receives a non-empty managerName.
        mManagerView.setVisibility(GONE);
        addView(mManagerView);
    }

    public void setData(@AvatarType int type,String url){
        // A null managerName keeps the label hidden.
        setData(type, url, null);
    }

    public void setData(@AvatarType int type,String url,String managerName){
        if(mAvatarView == null){
            return;
        }

        // An empty url resets the image to the default icon and hides the manager label.
        if(TextUtils.isEmpty(url)){
            // Clearing cancels any pending load, so a late result cannot replace the default icon
            // set next.
            GlideApp.with(this).clear(mAvatarView);
            // Both user types fall back to the head icon; TYPE_GROUP and TYPE_DEFAULT use the
            // generic icon.
            mAvatarView.setImageResource((type == TYPE_USER || type == TYPE_USER_STROKE) ? R.mipmap.icon_default_head : R.mipmap.icon_default);
            if(mManagerView != null){
                mManagerView.setVisibility(GONE);
            }
            return;
        }
        switch (type){
            // Same head placeholder and error image as TYPE_USER, but with the CircleCropWhite
            // transform instead of circleCrop.
            case TYPE_USER_STROKE:
                GlideApp.with(this)
                        .load(url)
                        .transforms(new CircleCropWhite())
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(mAvatarView);
                break;
            case TYPE_USER:
                GlideApp.with(this)
                        .load(url)
                        .circleCrop()
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(mAvatarView);
                break;
            case TYPE_GROUP:
                // Group avatars get 4dp rounded corners and the generic placeholder.
                GlideApp.with(this)
                        .load(url)
                        .transforms(new RoundedCorners(YXScreenUtil.dpToPxInt(getContext(), 4)))
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .into(mAvatarView);
                break;
            // TYPE_DEFAULT and any unlisted int load with no transform.
            default:
                GlideApp.with(this)
                        .load(url)
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .into(mAvatarView);
                break;
        }

        // Reached only with a non-empty URL. An empty URL hides the label above, whatever
        // managerName is.
        if(mManagerView != null){
            if(TextUtils.isEmpty(managerName)){
                mManagerView.setVisibility(GONE);
            }else{
                mManagerView.setVisibility(VISIBLE);
                mManagerView.setText(managerName);
            }
        }
    }

    /**
     * Sets a local resource directly and leaves the label's visibility as it is.
     */
    public void setImage(int resId){
        if(mAvatarView != null){
            mAvatarView.setImageResource(resId);
        }
    }

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_USER_STROKE = 2;
    public static final int TYPE_GROUP = 4;
    /**
     * SOURCE retention keeps the annotation for lint checks only, restricting callers to these
     * four values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_DEFAULT,TYPE_USER,TYPE_USER_STROKE,TYPE_GROUP})
    public @interface AvatarType{}
}
