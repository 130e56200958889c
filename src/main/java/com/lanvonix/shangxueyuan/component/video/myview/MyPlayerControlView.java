/*
 * Extends the base control view with a full-screen button and a back button from the
 * my_exo_player_control_view layout. Taps on either button go through one onClick switch, which
 * reports them to the MyPlayerControlViewClickListener if one has been set. With no listener set,
 * taps do nothing. hideFullScreenButton lets a host remove the full-screen control when it is not
 * wanted.
 */
package com.lanvonix.shangxueyuan.component.video.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.video.exoplayerview.PlayerControlView;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener;

public class MyPlayerControlView extends PlayerControlView implements View.OnClickListener {
    private ImageView iv_full_screen;
    private ImageView control_back;
    private MyPlayerControlViewClickListener mMyPlayerControlViewClickListener;
    public MyPlayerControlView(Context context) {
        super(context);
        initView();
    }

    public MyPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MyPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr, playbackAttrs);
        initView();
    }
    /**
     * Every constructor runs this after the super constructor, so the lookups search the layout
     * that getResourceId names. Both ids must exist there, or initListener gets a null view.
     */
    private void initView(){
        iv_full_screen = findViewById(R.id.iv_full_screen);
        control_back = findViewById(R.id.control_back);
        initListener();
    }

    private void initListener() {
        iv_full_screen.setOnClickListener(this);
        control_back.setOnClickListener(this);
    }

    public void setMyPlayerControlViewClickListener(MyPlayerControlViewClickListener mMyPlayerControlViewClickListener) {
        this.mMyPlayerControlViewClickListener = mMyPlayerControlViewClickListener;
    }

    @Override
    protected int getResourceId() {
        return R.layout.my_exo_player_control_view;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this class as their click handler, so the view id decides which
        // callback fires.
        switch (view.getId()){
            case R.id.iv_full_screen:
                if(mMyPlayerControlViewClickListener!=null)
                {
                    mMyPlayerControlViewClickListener.fullScreenClick();
                }
                break;
            case R.id.control_back:
                if(mMyPlayerControlViewClickListener!=null)
                {
                    mMyPlayerControlViewClickListener.backClick();
                }
                break;

        }

    }

    public void hideFullScreenButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other controls
        // do not shift.
        iv_full_screen.setVisibility(INVISIBLE);
    }
}
