/*
 * Provides a search box that starts as an unfocusable, centered hint over a transparent
 * background. When tapped, it animates into an editable field with a visible cancel button. After
 * the first layout pass, a posted task measures the hint to derive two left paddings and builds
 * the focus and unfocus animator lists from them. getFocus and the cancel click each play one list
 * together for 200 ms and flip focusability. Text edits toggle the clear icon and, like the
 * keyboard search action, forward the text to the OnTextChangeListener, while focus flips go to
 * the OnFocusChangeListener.
 */
package com.lanvonix.shangxueyuan.business.active_signin.customize;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizeSearchEditView extends FrameLayout {

    /**
     * Duration in milliseconds applied to both the focus and the unfocus animator sets.
     */
    private static final int DEFAUL_ANIM_TIME = 200;
    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView mTvClose;

    /**
     * Left padding taken from the layout and used while focused, so typed text starts at the
     * normal edge.
     */
    private int mFocusPaddingLeft;
    /**
     * Larger left padding that centers the hint and icon while unfocused; both paddings are set in
     * the posted task.
     */
    private int mUnFocusPaddingLeft;

    private OnTextChangeListener mOnTextChangeListener;
    private OnFocusChangeListener mOnFocusChangeListener;

    /**
     * Played together on focus; initAnimators adds the two built-in animators, and callers may
     * append more through addFocusAnimators.
     */
    private List<Animator> mFocusAnimators = new ArrayList<>();
    private List<Animator> mUnFocusAnimators = new ArrayList<>();

    public CustomizeSearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.customize_search_edit_view, this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mTvClose = (TextView) findViewById(R.id.tv_cancel);
        // The field starts unfocusable so a tap reaches its click listener, which calls getFocus,
        // instead of opening the keyboard directly.
        mEtSearch.setCursorVisible(false);
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
        // Starts fully transparent, and the focus animation raises alpha to 255; the view needs a
        // background here, since getBackground returns null without one.
        getBackground().setAlpha(0);
        initListeners();
        //动画
        //必须先获取焦点的padding，然后获取wrap content下，压缩后的padding
        //使用post解决
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                //动画
                //首先获取焦点时候的padding
                mFocusPaddingLeft = mEtSearch.getPaddingLeft();
                // The layout must set a hint, because getHint().toString() is called on it; a
                // missing left drawable counts as zero width below.
                float width = mEtSearch.getPaint().measureText(mEtSearch.getHint().toString());
                int compoundPadding = mEtSearch.getCompoundDrawablePadding();
                Drawable drawable = mEtSearch.getCompoundDrawables()[0];
                int iconWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
                float contentWidth = width + compoundPadding + iconWidth;
                // Adds half the free space to the focused padding. For example, width 600, padding
                // 20, hint 100, drawable padding 10 and icon 40 give content 150, so the unfocused
                // padding is 20 + (600 - 150) / 2 = 245.
                mUnFocusPaddingLeft = (int) (mFocusPaddingLeft + (mEtSearch.getWidth() - contentWidth) / 2);
                mEtSearch.setPadding(mUnFocusPaddingLeft, mEtSearch.getPaddingTop(), mEtSearch.getPaddingRight(), mEtSearch.getPaddingBottom());
                mEtSearch.setCursorVisible(false);
                mEtSearch.clearFocus();
                //设置取消的位置
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvClose.getLayoutParams();
                // Hides cancel with a negative right margin. A cancel width of 80 and a search-box
                // left of 16 give -64; the focus animator later slides this to 0.
                lp.rightMargin = -mTvClose.getWidth() + mEtSearch.getLeft();
                mTvClose.setLayoutParams(lp);
                // Cancel stays unclickable until getFocus enables it, so taps on the hidden text
                // do nothing.
                mTvClose.setClickable(false);
                // Built only here because their start and end values depend on the paddings and
                // widths measured above.
                initAnimators();
            }
        });

    }

    private void initListeners() {
        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides this icon and sends an empty string
                // to the text listener.
                mEtSearch.setText("");
            }
        });
        mTvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭时候，取消时候，设置不能被聚焦
                mEtSearch.setCursorVisible(false);
                mEtSearch.setFocusable(false);
                mEtSearch.setFocusableInTouchMode(false);
                mEtSearch.clearFocus();//失去焦点
                // Reuses the clear click, so cancelling also empties the field and notifies the
                // text listener with an empty string.
                mIvClear.callOnClick();//点击清除
                mTvClose.setClickable(false);
                //隐藏输入法
                hideSoft();
                // If this runs before the posted task, the list is still empty and only the focus
                // and state changes above take effect.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(mUnFocusAnimators);
                set.setDuration(DEFAUL_ANIM_TIME);
                set.start();
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(false);
                }

            }
        });
        mEtSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the field is the normal way into the focused state.
                getFocus();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats both null and zero-length text as empty.
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(VISIBLE);
                } else {
                    mIvClear.setVisibility(GONE);
                }
                doTextChange(s);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard search action and resends the current text; other
                // actions return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doTextChange(mEtSearch.getText());
                    return true;
                }
                return false;
            }
        });
    }

    private void initAnimators() {
        //获取焦点，悬浮
        ValueAnimator firstAnim = ValueAnimator.ofInt(mUnFocusPaddingLeft, mFocusPaddingLeft);
        firstAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Slides the left padding from centered to edge, moving the hint and icon
                // leftward.
                mEtSearch.setPadding((int) animation.getAnimatedValue(), mEtSearch.getPaddingTop(), mEtSearch.getPaddingRight(), mEtSearch.getPaddingBottom());
                float fraction = animation.getAnimatedFraction();
                //放大因子100 ，抽取因子
                int factor = 100;
                int cFraction = (int) (fraction * factor);
                //每隔10个因子setAlpha一次
                int step = 10;
                // Alpha changes only when the fraction times 100 is a multiple of 10; for example,
                // 0.30 gives 30 and alpha (int)(255 * 0.3) = 76, while 0.35 gives 35 and is
                // skipped.
                if (cFraction % step == 0)
                    getBackground().setAlpha((int) (255 * fraction));
            }
        });
        // Starts from the same negative margin the posted task set, so cancel slides in from where
        // it was hidden.
        ValueAnimator secondAnim = ValueAnimator.ofInt(-mTvClose.getWidth() + mEtSearch.getLeft(), 0);
        secondAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvClose.getLayoutParams();
                lp.rightMargin = (int) animation.getAnimatedValue();
                mTvClose.setLayoutParams(lp);
            }
        });
        mFocusAnimators.add(firstAnim);
        mFocusAnimators.add(secondAnim);
        //取消
        ValueAnimator firstUnFocusAnim = ValueAnimator.ofInt(mFocusPaddingLeft, mUnFocusPaddingLeft);
        firstUnFocusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mEtSearch.setPadding((int) animation.getAnimatedValue(), mEtSearch.getPaddingTop(), mEtSearch.getPaddingRight(), mEtSearch.getPaddingBottom());
                float fraction = animation.getAnimatedFraction();
                //放大因子100 ，抽取因子
                int factor = 100;
                int cFraction = (int) (fraction * factor);
                //每隔10个因子setAlpha一次
                int step = 10;
                // Mirrors the focus fade: at fraction 0.30 the alpha becomes 255 - 76 = 179, and a
                // final fraction of 1.0 gives 0.
                if (cFraction % step == 0)
                    getBackground().setAlpha(255 - (int) (255 * fraction));
            }
        });
        // Runs the cancel margin back from 0 to the hidden negative value, undoing the focus
        // slide.
        ValueAnimator secondUnFocusAnim = ValueAnimator.ofInt(0, -mTvClose.getWidth() + mEtSearch.getLeft());
        secondUnFocusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvClose.getLayoutParams();
                lp.rightMargin = (int) animation.getAnimatedValue();
                mTvClose.setLayoutParams(lp);
            }
        });
        mUnFocusAnimators.add(firstUnFocusAnim);
        mUnFocusAnimators.add(secondUnFocusAnim);
    }


    /**
     * Converts the Editable to a String before notifying; nothing happens when no listener is set.
     */
    private void doTextChange(Editable s) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(s.toString());
        }
    }

    /**
     * 增加获取焦点属性动画
     *
     * @param animator
     */
    public void addFocusAnimators(Animator animator) {
        // Extra animators join the built-in ones and use the same 200 ms duration when the set
        // plays them.
        mFocusAnimators.add(animator);
    }

    /**
     * 增加失去焦点属性动画
     *
     * @param animator
     */
    public void addUnFocusAnimators(Animator animator) {
        mUnFocusAnimators.add(animator);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    /**
     * 展示软键盘
     */
    private void showSoft() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 主动调用
     */
    public void callCancel() {
        // Follows the same path as tapping cancel, including the unfocus animation and the focus
        // callback.
        mTvClose.callOnClick();
    }

    /**
     * 主动调用
     */
    public void getFocus() {
        // Focusability marks the focused state, so a call while already focused does nothing and
        // the animations do not replay.
        if (!mEtSearch.isFocusable()) {
            //设置可以被聚焦
            mEtSearch.setCursorVisible(true);
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.requestFocus();//获取焦点
            mTvClose.setClickable(true);
            // Shows the keyboard right after requesting focus so typing can start at once.
            showSoft();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(mFocusAnimators);
            set.setDuration(DEFAUL_ANIM_TIME);
            set.start();
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(true);
            }
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence s);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.mOnTextChangeListener = listener;
    }

    /**
     * Overloads rather than overrides View's setter, because the parameter is this class's own
     * nested interface.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(boolean focus);
    }
}
