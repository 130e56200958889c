/*
 * Inflates a popup body made of a content frame and a gray area from popwin_view, and reports taps
 * on the gray area through OnDismissListener. updateContentView swaps the frame's single child.
 * Only the one-argument constructor inflates the layout. The other two leave fl_content and
 * gray_view null, so updateContentView needs a view built from a Context alone.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvonix.shangxueyuan.R;

public class PopupView extends LinearLayout {

    private Context mContext;
    private View gray_view;
    private FrameLayout fl_content;
    private OnDismissListener mOnDismissListener;

    public PopupView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void initView(){
        // With attachToRoot true the layout becomes this view's child, and the returned view is
        // this PopupView itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_view, this,true);
        fl_content = contentView.findViewById(R.id.fl_content);
        gray_view = contentView.findViewById(R.id.gray_view);
        gray_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != mOnDismissListener){
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public void updateContentView(View contentView){
        // Cleared first so the frame holds one content view at a time.
        fl_content.removeAllViews();
        fl_content.addView(contentView);
    }

    public interface OnDismissListener{
        public void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener){
        mOnDismissListener = onDismissListener;
    }
}
