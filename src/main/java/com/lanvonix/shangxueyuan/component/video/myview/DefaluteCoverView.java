/*
 * Shows a cover image with a play button over a video area. Construction inflates
 * defalute_cover_view into this frame and wires the play button so taps reach a single
 * OnPlayClickListener. setCoverViewUrl then fills the cover image through Glide, or paints a black
 * background when no URL is given.
 */
package com.lanvonix.shangxueyuan.component.video.myview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvonix.shangxueyuan.R;

public class DefaluteCoverView extends FrameLayout {
    private ImageView my_exo_iv_cover;
    private ImageView my_exo_iv_play;
    private Context mContext;
    /**
     * Holds a single listener; setting it again replaces the previous one, and setting null turns
     * taps off.
     */
    private OnPlayClickListener mOnPlayClickListener;
    public interface OnPlayClickListener{
        void onPlayClick();
    }
    public DefaluteCoverView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DefaluteCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DefaluteCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        // Passing true for attachToRoot adds the layout to this frame and returns the frame
        // itself, so the lookups below search its new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.defalute_cover_view,this,true);
        my_exo_iv_cover = view.findViewById(R.id.my_exo_iv_cover);
        my_exo_iv_play = view.findViewById(R.id.my_exo_iv_play);
        initListener();
    }
    public void setCoverViewUrl(String Url){
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // black background instead of calling Glide.
        if(!TextUtils.isEmpty(Url)){
            Glide.with(mContext).load(Url).into(my_exo_iv_cover);
        }else{
            my_exo_iv_cover.setBackgroundResource(R.color.black);
        }
    }


    private void initListener(){
        my_exo_iv_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setOnPlayClickListener has been called.
                if (mOnPlayClickListener != null) {
                    mOnPlayClickListener.onPlayClick();
                }
            }
        });
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        mOnPlayClickListener = onPlayClickListener;
    }
}
