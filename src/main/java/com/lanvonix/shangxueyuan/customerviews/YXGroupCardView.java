/*
 * Builds grids and rows of icon-and-caption tiles from YXItemCardData lists. The workbench
 * factories fill each item with fixed dp spacing, a 12sp text size, an icon resource and a
 * listener, then hand the list to build. build lays the items into a four-column white GridLayout;
 * an item with a view id gets a framed tile with a hidden badge, and any other item gets a plain
 * tile. buildHomePage builds a horizontal LinearLayout of equal-width items instead, with a layout
 * chosen by item count. onContentView stores its grid in mGridLayout, and setOnClickListeners only
 * works after that. The static pixel constants at the bottom are shared by every factory.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.YXGroupCardData;
import com.lanvonix.shangxueyuan.bean.YXItemCardData;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Description: 分组卡片容器.
 */

public class YXGroupCardView extends YXContainerCardView<YXItemCardData> {
    public YXGroupCardView(Context context, YXGroupCardData<YXItemCardData> data) {
        super(context, data);
    }

    public YXGroupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXGroupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds the grid made by onContentView. It is null before that, and setOnClickListeners does
     * nothing while it is null.
     */
    private GridLayout mGridLayout;

    @Override
    public View onContentView(List<YXItemCardData> data) {
        // Passing false gives the grid 14dp side margins, and each tile's width then leaves out
        // 2×12dp and 2×14dp of horizontal space.
        mGridLayout = build(getContext(), false, data);
        return mGridLayout;
    }

    /**
     * 为所有子View设置点击监听. 数量与子View数量不一致时不做处理.
     *
     * @param onClickListeners 切勿打乱顺序.
     */
    @Deprecated
    public void setOnClickListeners(View.OnClickListener[] onClickListeners) {
        // Listeners are matched to children by index, so array order must follow the order in
        // which items were added.
        if (mGridLayout != null && onClickListeners != null) {
            int childCount = mGridLayout.getChildCount();
            // A length mismatch returns silently, with no listener set on any child.
            if (childCount != onClickListeners.length) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                View child = mGridLayout.getChildAt(i);
                // A badge tile is a FrameLayout whose child 0 is the clickable text view and whose
                // child 1 is the badge, so the listener goes on child 0.
                if (child instanceof FrameLayout) {
                    child = ((FrameLayout) child).getChildAt(0);
                }
                child.setOnClickListener(onClickListeners[i]);
            }
        }
    }

    /**
     * 创建工作台预设的分组View.
     */
    public static YXGroupCardView buildWorkbench(Context context,
                                                 String title,
                                                 List<Integer> drawableIds,
                                                 List<String> itemTexts,
                                                 List<View.OnClickListener> itemOnClickListeners) {
        // Passing null for groupId means no view id is set on any item, so each item keeps
        // whatever getViewId returns by default.
        return buildWorkbench(context, title, null, drawableIds, itemTexts, itemOnClickListeners);
    }

    /**
     * @param groupId                Item视图ID.
     * @param drawableIds            Item图标资源ID.
     * @param itemTexts              Item文本信息.
     * @param itemOnClickListeners   Item点击监听.
     */
    public static YXGroupCardView buildWorkbench(Context context,
                                                 String title,
                                                 List<Integer> groupId,
                                                 List<Integer> drawableIds,
                                                 List<String> itemTexts,
                                                 List<View.OnClickListener> itemOnClickListeners) {
        // A null or empty list counts as -1, and any such list makes the method return null. The
        // sizes are never compared: the loop runs over itemTexts and indexes the other lists with
        // the same i, so each of them (and groupId when given) must be at least as long as
        // itemTexts.
        int drawableCount = drawableIds == null || drawableIds.isEmpty() ? -1 : drawableIds.size();
        int textCount = itemTexts == null || itemTexts.isEmpty() ? -1 : itemTexts.size();
        int listenerCount = itemOnClickListeners == null || itemOnClickListeners.isEmpty() ? -1 : itemOnClickListeners.size();
        if (drawableCount == -1 || textCount == -1 || listenerCount == -1) {
            return null;
        }

        YXGroupCardData<YXItemCardData> groupCardData = new YXGroupCardData<>();
        groupCardData.setTitleHeight(38);
        groupCardData.setTitle(title);
        YXGroupCardView groupView;
        for (int i = 0; i < itemTexts.size(); i++) {
            YXItemCardData itemCardData = new YXItemCardData();
            if (groupId != null) {
                // When ids are given, build sends the item to newItemImageTextViewWithTipMsg,
                // which puts the id on the hidden badge and not on the tile, so a lookup by this
                // id returns the badge view.
                itemCardData.setViewId(groupId.get(i));
            }
            // The spacings are dp values and the tile builders convert them to pixels. The text
            // size is passed straight to setTextSize, so it is in sp.
            itemCardData.setTopSpace(14);
            itemCardData.setMiddleSpace(8);
            itemCardData.setBottomSpace(14);
            itemCardData.setImage(drawableIds.get(i));
            itemCardData.setText(itemTexts.get(i));
            itemCardData.setTextSize(12);
            itemCardData.setListener(itemOnClickListeners.get(i));
            groupCardData.addItem(itemCardData);
        }

        // The data goes through the instance constructor to the superclass. The grid itself is
        // produced in onContentView.
        groupView = new YXGroupCardView(context, groupCardData);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Margins are 12dp on the left, top and right, with no bottom margin.
        lp.setMargins(dp12, dp12, dp12, 0);
        groupView.setLayoutParams(lp);
        return groupView;
    }

    /**
     * 创建工作台预设的分组View.
     *
     * @param drawableIds          Item图标资源ID.
     * @param itemTexts            Item文本信息.
     * @param itemOnClickListeners Item点击监听.
     */
    public static GridLayout buildWorkbench(Context context,
                                            List<Integer> drawableIds,
                                            List<String> itemTexts,
                                            List<View.OnClickListener> itemOnClickListeners) {
        // Unlike the title variant, this one has no null or size checks: a null itemTexts throws,
        // and each other list must cover every index of itemTexts.
        List<YXItemCardData> data = new ArrayList<>();
        for (int i = 0; i < itemTexts.size(); i++) {
            YXItemCardData itemCardData = new YXItemCardData();
            itemCardData.setTopSpace(24);
            itemCardData.setMiddleSpace(8);
            itemCardData.setBottomSpace(18);
            itemCardData.setImage(drawableIds.get(i));
            itemCardData.setText(itemTexts.get(i));
            itemCardData.setTextSize(12);
            itemCardData.setListener(itemOnClickListeners.get(i));
            data.add(itemCardData);
        }
        // Passing true gives the grid no margins and makes each tile exactly a quarter of the
        // screen width.
        return build(context, true, data);
    }

    /**
     * Items are added in list order, so with four columns they fill row by row; for example, six
     * items give one row of four and one row of two.
     */
    private static GridLayout build(Context context, boolean workbenchPage, List<YXItemCardData> data) {
        GridLayout gridLayout = new GridLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // The workbench grid keeps default zero margins. Other grids are inset by 14dp at the
        // sides, 8dp at the top and 6dp at the bottom.
        if (!workbenchPage) {
            lp.setMargins(dp14, dp8, dp14, dp6);
        }
        gridLayout.setLayoutParams(lp);
        gridLayout.setColumnCount(4);
        gridLayout.setBackgroundColor(Color.WHITE);

        int screenWidth = YXScreenUtil.getScreenWidth(context);
        // Example at density 3 on a 1080px screen: dp12 is 36 and dp14 is 42, so a tile is (1080 −
        // 72 − 84) / 4 = 231px, against 270px for the workbench. Integer division drops any
        // remainder.
        int itemWidth = workbenchPage ? screenWidth / 4 : (screenWidth - 2 * dp12 - 2 * dp14) / 4;
        AppCompatTextView itemImageTextView;
        FrameLayout itemImageTextViewWithTipMsg;
        for (int i = 0; i < data.size(); i++) {
            YXItemCardData itemCardData = data.get(i);
            // Any id of 0 or more selects the framed tile with a badge. -1, or any lower value,
            // selects the plain text tile.
            if (itemCardData.getViewId() > -1) {
                itemImageTextViewWithTipMsg = newItemImageTextViewWithTipMsg(context, itemWidth, itemCardData);
                gridLayout.addView(itemImageTextViewWithTipMsg);
            } else {
                itemImageTextView = newItemImageTextView(context, itemWidth, itemCardData);
                gridLayout.addView(itemImageTextView);
            }
        }

        return gridLayout;
    }

    /**
     * One AppCompatTextView draws the icon above its caption as a top compound drawable. The
     * middle space becomes the gap between icon and text, and the top and bottom spaces become
     * grid margins.
     */
    private static AppCompatTextView newItemImageTextView(Context context,
                                                          int width,
                                                          YXItemCardData data) {
        AppCompatTextView itemImageTextView = new AppCompatTextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, WRAP_CONTENT);
        GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(params);
        gridParams.topMargin = YXScreenUtil.dpToPxInt(context, data.getTopSpace());
        gridParams.bottomMargin = YXScreenUtil.dpToPxInt(context, data.getBottomSpace());
        itemImageTextView.setLayoutParams(gridParams);
        itemImageTextView.setGravity(Gravity.CENTER);
        itemImageTextView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
        itemImageTextView.setTextSize(data.getTextSize());
        itemImageTextView.setCompoundDrawablePadding(YXScreenUtil.dpToPxInt(context, data.getMiddleSpace()));
        // The drawable is drawn at its intrinsic size, so the icon resource decides how large the
        // icon looks.
        itemImageTextView.setCompoundDrawablesWithIntrinsicBounds(0, data.getImage(), 0, 0);
        itemImageTextView.setText(data.getText());
        itemImageTextView.setOnClickListener(data.getListener());
        // -1 means no id, so the view keeps its default id.
        int view_id = data.getViewId();
        if (view_id != -1) {
            itemImageTextView.setId(view_id);
        }
        return itemImageTextView;
    }

    /**
     * Builds a tile in which a small badge overlaps the top-end corner of the icon-and-caption
     * text view. The caller can find the badge by the item's view id.
     */
    private static FrameLayout newItemImageTextViewWithTipMsg(Context context,
                                                              int width,
                                                              YXItemCardData data) {
        FrameLayout framelayout = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, WRAP_CONTENT);
        GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(params);
        gridParams.bottomMargin = YXScreenUtil.dpToPxInt(context, data.getBottomSpace());
        framelayout.setLayoutParams(gridParams);
        // The top space is top padding here rather than a margin. The badge's negative top margin
        // moves it up into this padding, and clipping is turned off so it is still drawn where it
        // goes past the frame's bounds.
        framelayout.setPaddingRelative(0, YXScreenUtil.dpToPxInt(context, data.getTopSpace()), 0, 0);
        framelayout.setClipChildren(false);
        framelayout.setClipToPadding(false);

        {
            AppCompatTextView itemImageTextView = new AppCompatTextView(context);
            FrameLayout.LayoutParams itemImageTextParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            itemImageTextView.setLayoutParams(itemImageTextParams);
            itemImageTextView.setGravity(Gravity.CENTER);
            itemImageTextView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            itemImageTextView.setTextSize(data.getTextSize());
            itemImageTextView.setCompoundDrawablePadding(YXScreenUtil.dpToPxInt(context, data.getMiddleSpace()));
            itemImageTextView.setCompoundDrawablesWithIntrinsicBounds(0, data.getImage(), 0, 0);
            itemImageTextView.setText(data.getText());
            itemImageTextView.setOnClickListener(data.getListener());
            // The text view is added first, so it is child 0, which setOnClickListeners depends
            // on. The badge is added after it and is drawn on top.
            framelayout.addView(itemImageTextView);
        }

        {
            AppCompatTextView tipMsg = new AppCompatTextView(context);
            int viewId = data.getViewId();
            // The id goes on the badge, not on the clickable text view.
            if (viewId != -1) {
                tipMsg.setId(viewId);
            }

            // The badge is an 18dp by 18dp box at the top-end corner, 18dp in from the end edge
            // and pulled 8dp upward.
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(Dimen.DP18, Dimen.DP18);
            tipParams.gravity = Gravity.TOP | Gravity.END;
            tipParams.setMarginEnd(YXScreenUtil.dpToPx(18));
            tipParams.topMargin = -YXScreenUtil.dpToPx(8);
            tipMsg.setLayoutParams(tipParams);
            tipMsg.setBackgroundResource(R.drawable.red_dot_white_stroke);
            tipMsg.setGravity(Gravity.CENTER);
            // The badge text is capped at two ems on a single line, with a 16dp minimum width so
            // that a short value still fills the round background.
            tipMsg.setMaxEms(2);
            tipMsg.setMaxLines(1);
            tipMsg.setMinWidth(Dimen.DP16);
            tipMsg.setTextColor(Color.WHITE);
            tipMsg.setTextSize(10);
            // The badge starts hidden and has no text. Code that finds it by id has to fill it in
            // and make it visible.
            tipMsg.setVisibility(View.GONE);
            framelayout.addView(tipMsg);
        }

        return framelayout;
    }

    /**
     * The lists are indexed up to itemTexts.size(), and each item's icon resource comes from
     * titleTextsId. The spacing values set here are already pixels, and newItem uses them without
     * converting them again.
     */
    public static LinearLayout buildHomePage(Context context, List<String> titleTexts, List<Integer> titleTextsId, String uploadnumbers, List<String> itemTexts, List<String> itemCounts, List<View.OnClickListener> itemOnClickListeners) {
        int size = itemTexts.size();
        // The bottom padding is 18dp for one or two items and drops to 12dp when there are three
        // or more.
        int topBottomSpace = dp18;
        if (size > 2) {
            topBottomSpace = dp12;
        }
        int imageSize = Dimen.DP22;
        // A single item gets a 22dp icon. Two or more items get a 60dp icon box.
        if (size > 1) {
            imageSize = dp60;
        }
        List<YXItemCardData> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            YXItemCardData itemCardData = new YXItemCardData();
            itemCardData.setTopSpace(dp18);
            itemCardData.setBottomSpace(topBottomSpace);
            itemCardData.setImage(titleTextsId.get(i));
            itemCardData.setImageSize(imageSize);
            itemCardData.setText(itemTexts.get(i));
            itemCardData.setCount(itemCounts.get(i));
            itemCardData.setListener(itemOnClickListeners.get(i));
            data.add(itemCardData);
        }
        return buildHomePage(context, data, uploadnumbers);
    }

    /**
     * The item count picks the layout. One item is laid out horizontally with a 12dp caption
     * offset. Two items sit side by side, each horizontal. Three or more are stacked vertically
     * with the caption 8dp below the icon. An empty list gives an empty white row.
     */
    private static LinearLayout buildHomePage(Context context, List<YXItemCardData> data, String uploadnumbers) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        int size = data.size();
        // 1: multiple items, 0: single item
        int itemStyle = size > 1 ? 1 : 0;
        LinearLayout itemLinearLayout = null;
        if (size == 1) {
            YXItemCardData itemCardData1 = data.get(0);
            itemLinearLayout = newItem(context, LinearLayout.HORIZONTAL, dp12, itemCardData1, itemStyle);
            linearLayout.addView(itemLinearLayout);
        } else if (size == 2) {
            YXItemCardData itemCardData1 = data.get(0);
            // An item whose text equals the fixed resource label gets a number box in place of its
            // icon, but only when uploadnumbers is non-null. Otherwise the item gets a normal
            // icon.
            if ("发布的资源".equals(itemCardData1.getText()) && uploadnumbers != null) {
                itemLinearLayout = newItemText(context, LinearLayout.HORIZONTAL, dp18, itemCardData1, itemStyle,uploadnumbers);
                linearLayout.addView(itemLinearLayout);
            } else {
                itemLinearLayout = newItem(context, LinearLayout.HORIZONTAL, dp18, itemCardData1, itemStyle);
                linearLayout.addView(itemLinearLayout);
            }
            YXItemCardData itemCardData2 = data.get(1);
            if ("发布的资源".equals(itemCardData2.getText()) && uploadnumbers != null) {
                itemLinearLayout = newItemText(context, LinearLayout.HORIZONTAL, dp18, itemCardData2, itemStyle,uploadnumbers);
                linearLayout.addView(itemLinearLayout);
            } else {
                itemLinearLayout = newItem(context, LinearLayout.HORIZONTAL, dp18, itemCardData2, itemStyle);
                linearLayout.addView(itemLinearLayout);
            }
        } else {
            for (int i = 0; i < size; i++) {
                YXItemCardData itemCardData = data.get(i);
                if ("发布的资源".equals(itemCardData.getText()) && uploadnumbers != null) {
                    itemLinearLayout = newItemText(context, LinearLayout.VERTICAL, dp8, itemCardData, itemStyle,uploadnumbers);
                    linearLayout.addView(itemLinearLayout);
                } else {
                    itemLinearLayout = newItem(context, LinearLayout.VERTICAL, dp8, itemCardData, itemStyle);
                    linearLayout.addView(itemLinearLayout);
                }
            }
        }

        return linearLayout;
    }

    /**
     * The width of 0 with weight 1 makes every item take an equal share of the row. topSpace is
     * compared with the dp constants only to decide where the caption sits.
     */
    private static LinearLayout newItem(Context context, int orientation, int topSpace, YXItemCardData data, int num) {
        LinearLayout itemLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1);
        // The top and bottom spaces are already pixel values from buildHomePage, so they are used
        // here as given.
        itemLinearLayout.setPaddingRelative(0, data.getTopSpace(), 0, data.getBottomSpace());
        itemLinearLayout.setLayoutParams(params);
        itemLinearLayout.setGravity(Gravity.CENTER);
        itemLinearLayout.setOnClickListener(data.getListener());
        itemLinearLayout.setOrientation(orientation);
        {
            AppCompatImageView iconImageView = new AppCompatImageView(context);
            int iconSize = data.getImageSize();
            iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconImageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            // With an image URL, a multi-item row loads the URL with a corner value of 4. A
            // single-item row always loads the resource id with a corner value of 1.
            if (data.getImageUrl() != null) {
                if (num == 0) {
                    YXImageLoaderUtil.loadCornerImage(iconImageView, data.getImage(), 1);
                } else {
                    YXImageLoaderUtil.loadCornerImage(iconImageView, data.getImageUrl(), 4);
                }

            } else {
                if (num == 0) {
                    YXImageLoaderUtil.loadCornerImage(iconImageView, data.getImage(), 1);
                } else {
                    // A multi-item resource icon gets 14dp of padding on each side, so inside a
                    // 60dp box it is drawn in the central 32dp.
                    iconImageView.setPadding(dp14, dp14, dp14, dp14);
                    YXImageLoaderUtil.loadCornerImage(iconImageView, data.getImage(), 4);
                }
            }

            // Style 1 (multi-item) uses the grey rounded background, and style 0 uses the white
            // one.
            if (num == 1) {
                iconImageView.setBackgroundResource(R.drawable.shape_rectangle_4dp_fff8f8f8);
            } else {
                iconImageView.setBackgroundResource(R.drawable.shape_ffffffff_radius4);
            }
            itemLinearLayout.addView(iconImageView);
        }
        {
            AppCompatTextView textView = new AppCompatTextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            // dp8 comes from the vertical layout and puts the caption 8dp below the icon. dp12 and
            // dp18 come from the horizontal layouts and put it 12dp after the icon. Any other
            // value adds no margin.
            if (topSpace == dp8) {
                textParams.topMargin = dp8;
            } else if (topSpace == dp12) {
                textParams.setMarginStart(dp12);
            } else if (topSpace == dp18) {
                textParams.setMarginStart(dp12);
            }
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            textView.setTextSize(data.getTextSize());
            CharSequence text;
            // A count of "0" shows only the label. Any other count adds two spaces and the count
            // in a blue font; for example, label "A" with count "5" becomes "A  " followed by a
            // blue "5". A null count is formatted by %s as the text "null".
            if ("0".equals(data.getCount())) {
                text = Html.fromHtml(String.format(Locale.getDefault(),
                        "%s<font size='%d' color='#5293f5'></font>",
                        data.getText(),
                        18));
            } else {
                text = Html.fromHtml(String.format(Locale.getDefault(),
                        "%s%s<font size='%d' color='#5293f5'>%s</font>",
                        data.getText(),
                        "  ",
                        18,
                        data.getCount()));
            }
            textView.setText(text);
            itemLinearLayout.addView(textView);
        }
        return itemLinearLayout;
    }

    /**
     * Same item shape as newItem, but an icon-sized text box takes the place of the icon. In the
     * multi-item style the box shows uploadnumber.
     */
    private static LinearLayout newItemText(Context context, int orientation, int topSpace, YXItemCardData data, int num, String uploadnumber) {
        LinearLayout itemLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1);
        itemLinearLayout.setPaddingRelative(0, data.getTopSpace(), 0, data.getBottomSpace());
        itemLinearLayout.setLayoutParams(params);
        itemLinearLayout.setGravity(Gravity.CENTER);
        itemLinearLayout.setOnClickListener(data.getListener());
        itemLinearLayout.setOrientation(orientation);
        {
            AppCompatTextView textView = new AppCompatTextView(context);
            int iconSize = data.getImageSize();
            // The box uses the item's image size for both sides, so it is 60dp in the multi-item
            // layouts.
            textView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            if (num == 1) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setTextSize(12);
                // setPadding takes pixels, so this is 4px and not 4dp. Text longer than two lines
                // is ellipsized at the end.
                textView.setPadding(4, 4, 4, 4);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(2);
                textView.setGravity(Gravity.CENTER);

                textView.setText(uploadnumber);
                textView.setBackgroundResource(R.drawable.shape_f4dd880_radius_4);

            } else {

                // In the single-item style the box is a blank white square, and uploadnumber is
                // not shown.
                textView.setBackgroundResource(R.drawable.shape_ffffffff_radius4);
            }
            itemLinearLayout.addView(textView);
        }
        {
            AppCompatTextView textView = new AppCompatTextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            // Same caption placement and count formatting as in newItem.
            if (topSpace == dp8) {
                textParams.topMargin = dp8;
            } else if (topSpace == dp12) {
                textParams.setMarginStart(dp12);
            } else if (topSpace == dp18) {
                textParams.setMarginStart(dp12);
            }
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
            textView.setTextSize(data.getTextSize());
            CharSequence text;
            if ("0".equals(data.getCount())) {
                text = Html.fromHtml(String.format(Locale.getDefault(),
                        "%s<font size='%d' color='#5293f5'></font>",
                        data.getText(),
                        18));
            } else {
                text = Html.fromHtml(String.format(Locale.getDefault(),
                        "%s%s<font size='%d' color='#5293f5'>%s</font>",
                        data.getText(),
                        "  ",
                        18,
                        data.getCount()));
            }
            textView.setText(text);
            itemLinearLayout.addView(textView);
        }
        return itemLinearLayout;
    }


    /**
     * Pixel sizes are computed once, when the class loads. newItem and newItemText also compare
     * them by value to tell which layout called them.
     */
    private static final int dp18 = YXScreenUtil.dpToPx(18);
    private static final int dp60 = YXScreenUtil.dpToPx(60);
    private static final int dp6 = YXScreenUtil.dpToPx(6);
    private static final int dp8 = YXScreenUtil.dpToPx(8);
    private static final int dp12 = YXScreenUtil.dpToPx(12);
    private static final int dp14 = YXScreenUtil.dpToPx(14);
}
