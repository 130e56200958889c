/*
 * Lays out its children as a grid of equal cells. The column count and the two gaps come from
 * styled attributes. onMeasure splits the space it is given, after padding and gaps, evenly among
 * columns and rows, and gives every child that exact cell size. onLayout then places the children
 * row by row in child order. onLayout reads the child count and cell size that onMeasure stored,
 * so it relies on a measure pass having run first.
 */
package com.netease.nim.chatroom.lanvonix.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;

/**
 * 自定义的视频布局
 */
public class MeetingCustomVideoGrid extends ViewGroup {

    private int numCol;//列数
    private int verticalSpacing; //控制竖直间距
    private int horizontalSpacing; //控制水平间距
    /**
     * These four fields are written only in onMeasure and read in onLayout, so they always hold
     * the values from the latest measure pass.
     */
    private int cNumRow; //行数
    private int cCount; //child总数
    private int cWidth; //child宽度
    private int cHeight; //child高度


    public MeetingCustomVideoGrid(Context context) {
        this(context, null);
    }

    public MeetingCustomVideoGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingCustomVideoGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获得在res/values/attrs.xml里定义的自定义属性
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeetingCustomVideoGrid);
        // The integer arguments are positions in the styleable array. When the XML leaves an
        // attribute unset, the defaults are two columns and zero spacing.
        numCol = ta.getInt(1, 2);
        verticalSpacing = ta.getDimensionPixelSize(2, 0);
        horizontalSpacing = ta.getDimensionPixelSize(0, 0);
        // The TypedArray is returned to the pool here and must not be read after this call.
        ta.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//调用父类方法
        int tWidth = MeasureSpec.getSize(widthMeasureSpec);
        int tHeight = MeasureSpec.getSize(heightMeasureSpec);

        //计算出所有的childView的宽和高
        cCount = getChildCount();
        // This is ceiling division. For example, 5 children in 2 columns gives 5 % 2 = 1, so there
        // are 5 / 2 + 1 = 3 rows.
        cNumRow = (cCount % numCol) > 0 ? cCount / numCol + 1 : cCount / numCol;


        // The gaps and horizontal padding are taken off before the width is split. For example, a
        // width of 1000 with 2 columns, spacing 10 and no padding gives (1000 - 10) / 2 = 495 per
        // cell.
        cWidth = (tWidth - (numCol - 1) * horizontalSpacing - getPaddingLeft() - getPaddingRight()) / numCol;
        // With no children there are 0 rows, so the height becomes 0 instead of dividing by zero.
        cHeight = cNumRow > 0 ? (tHeight - (cNumRow - 1) * verticalSpacing - getPaddingTop() - getPaddingBottom()) / cNumRow : 0;

        //所有子元素使用相同的精确尺寸
        measureChildren(MeasureSpec.makeMeasureSpec(cWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int cl = getPaddingLeft();
        int ct = getPaddingTop();

        for (int i = 0; i < cCount; i++) {
            final View childView = getChildAt(i);

            // A child whose index is a multiple of numCol starts a new row. With 2 columns, child
            // 2 goes back to the left padding and moves down by cHeight plus verticalSpacing,
            // while child 3 moves right by cWidth plus horizontalSpacing.
            if (i % numCol == 0) {
                cl = getPaddingLeft();
                if (i > 0) {
                    ct += verticalSpacing + cHeight;
                }
            } else {
                cl += horizontalSpacing + cWidth;
            }
            childView.layout(cl, ct, cl + cWidth, ct + cHeight);//layout是根据参数设置当前View在父View中的位置的
        }
    }


    /*
        MeasureSpec.AT_MOST：最大。父容器对于子组件的测量，有多大给多大。父容器知道自己所能提供的最大的尺寸，所以子组件不能超过这个尺寸，但是子组件可以视自己的需求，申请比这个尺寸小的大小。
        MeasureSpec.EXACTLY：精确。父容器已经为子View确定了一个精确的尺寸SpecSize，不管子View要多大，都已经给定。子view的大小就是SpecSize。
        MeasureSpec.UNSPECIFIED：不限定。子View们可以随意赋值自己想要的尺寸。
    */
}
