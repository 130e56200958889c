/*
 * Shows one of three sign-in status panels with a looping animation. show maps each Type code to a
 * panel. Success reveals the success panel and spins its circle, and start reveals the start panel
 * and bobs the person and bubble images in opposite directions. The four remaining codes share the
 * fail panel, differ only in its background image, and bob the fail bubble. Each handled case
 * makes its panel visible and hides the other two, while unknown codes change nothing.
 */
package com.lanvonix.shangxueyuan.business.active_signin.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvonix.shangxueyuan.R;

public class SignStatusView extends RelativeLayout {
    private RelativeLayout rl_sign_success;
    private RelativeLayout rl_sign_start;
    private RelativeLayout rl_sign_fail;

    private ImageView iv_sign_success_circle;
    private ImageView iv_sign_start_bobble;
    private ImageView iv_sign_start_person;
    private ImageView iv_sign_fail_bobble;
    private ImageView iv_sign_fail_bg;


    private Context mContext;

    /**
     * Status codes accepted by show; values run from 1000 to 1005.
     */
    public interface Type {
        public int SignSucess = 1000;
        public int SignStart = 1001;
        public int SignEnd = 1002;
        public int SignLocation = 1003;
        public int SignRequesting = 1004;
        public int SignNotOpenLocation = 1005;

    }


    /**
     * Every constructor stores the context and inflates the panels, so show can be called right
     * after construction.
     */
    public SignStatusView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
    }

    public SignStatusView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initView();
    }

    public SignStatusView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        initView();
    }

    /**
     * 设置显示的状态，并显示相应的动画
     *
     * @param type
     */
    public void show(int type) {

        switch (type) {
            case Type.SignSucess:
                rl_sign_success.setVisibility(VISIBLE);
                rl_sign_start.setVisibility(GONE);
                rl_sign_fail.setVisibility(GONE);
                //显示旋转圆圈
                RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // One full turn every 5000 ms around the image center, repeated forever at
                // constant speed.
                anim.setDuration(5000);
                anim.setRepeatMode(Animation.RESTART);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setInterpolator(new LinearInterpolator());
                iv_sign_success_circle.startAnimation(anim);

                break;
            case Type.SignStart:
                rl_sign_start.setVisibility(VISIBLE);
                rl_sign_success.setVisibility(GONE);
                rl_sign_fail.setVisibility(GONE);
                //显示人物的跳动
                showSignStartAnimation();
                break;
            case Type.SignEnd:
                rl_sign_fail.setVisibility(VISIBLE);
                rl_sign_start.setVisibility(GONE);
                rl_sign_success.setVisibility(GONE);
                // The end, location, requesting and not-open-location cases share this panel, and
                // only the background image set here tells them apart.
                iv_sign_fail_bg.setBackgroundResource(R.mipmap.sign_end);
                showSignFailAnimation();
                break;

            case Type.SignLocation:

                rl_sign_fail.setVisibility(VISIBLE);
                rl_sign_start.setVisibility(GONE);
                rl_sign_success.setVisibility(GONE);
                iv_sign_fail_bg.setBackgroundResource(R.mipmap.sign_location);

                showSignFailAnimation();
                break;

            case Type.SignRequesting:

                rl_sign_fail.setVisibility(VISIBLE);
                rl_sign_start.setVisibility(GONE);
                rl_sign_success.setVisibility(GONE);
                iv_sign_fail_bg.setBackgroundResource(R.mipmap.sign_requesting);

                showSignFailAnimation();
                break;

            case Type.SignNotOpenLocation:
                rl_sign_fail.setVisibility(VISIBLE);
                rl_sign_start.setVisibility(GONE);
                rl_sign_success.setVisibility(GONE);
                iv_sign_fail_bg.setBackgroundResource(R.mipmap.sign_not_open_location);

                showSignFailAnimation();

                break;

            // Any code outside the six Type values leaves the panels and animations unchanged.
            default:
                break;
        }
    }


    /**
     * 设置签到失败后的动画
     */
    private void showSignFailAnimation() {

        // Moves the image 4 pixels down over 500 ms and back with REVERSE, forever, so one full
        // bob takes 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.f, 0.0f, 4.0f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        iv_sign_fail_bobble.startAnimation(anim);

    }

    /**
     * 设置签到开始时的动画
     */
    private void showSignStartAnimation() {

        // Starts both loops at the same moment, so the person and bubble stay in step.
        showPersonAnimation();
        showBobbleAnimation();
    }

    private void showPersonAnimation() {
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.f, 0.0f, 4.0f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        iv_sign_start_person.startAnimation(anim);
    }


    private void showBobbleAnimation() {
        // The negative offset moves the bubble up while the person moves down, so the two bob in
        // opposite directions.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.f, 0.0f, -4.0f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        iv_sign_start_bobble.startAnimation(anim);
    }

    private void initView() {
        // Inflates with attach set to true, so the layout's panels become children of this view
        // and the lookups below find them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.active_sign_status_view, this, true);
        rl_sign_success = (RelativeLayout) view.findViewById(R.id.rl_sign_success);
        rl_sign_start = (RelativeLayout) view.findViewById(R.id.rl_sign_start);
        rl_sign_fail = (RelativeLayout) view.findViewById(R.id.rl_sign_fail);
        iv_sign_success_circle = (ImageView) view.findViewById(R.id.iv_sign_success_circle);
        iv_sign_start_bobble = (ImageView) view.findViewById(R.id.iv_sign_start_bobble);
        iv_sign_start_person = (ImageView) view.findViewById(R.id.iv_sign_start_person);
        iv_sign_fail_bobble = (ImageView) view.findViewById(R.id.iv_sign_fail_bobble);
        iv_sign_fail_bg = (ImageView) view.findViewById(R.id.iv_sign_fail_bg);

    }

}
