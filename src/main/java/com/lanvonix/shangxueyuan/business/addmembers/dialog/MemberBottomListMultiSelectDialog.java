/*
 * Bottom list dialog in which the entry at allIndex means all and acts like a radio option against
 * the others. It hides the parent's select-all row and replaces the item click handler so that the
 * status array keeps the all entry exclusive.
 */
package com.lanvonix.shangxueyuan.business.addmembers.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.shangxueyuan.customerviews.BottomListMultiSelectDialog;

import java.util.List;

//批量添加协作组成员，与institution中相较：多的类似于单选功能，无“全选，选择done”功能
public class MemberBottomListMultiSelectDialog<T> extends BottomListMultiSelectDialog<T> {

    private final int allIndex;

    public MemberBottomListMultiSelectDialog(Context context, String title, String info, String hintText, List<T> dataList, int allIndex) {
        super(context, title, info, hintText, dataList);
        this.allIndex = allIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lL_select_all.setVisibility(View.GONE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks are ignored while the status array is null or the position is past its end.
            if (statusArray != null && position < statusArray.length) {
                if (allIndex == position) {//点击全部
                    if (statusArray[position]) {//已经点击了"全部"
                        return;
                    }
                    //把其他所有的全部置为false
                    for (int i = 0; i < statusArray.length; i++) {
                        // Choosing all clears every other entry, e.g. with allIndex 0, [F,T,T]
                        // becomes [T,F,F]; clicking all again while it is set does nothing.
                        statusArray[i] = i == allIndex;
                    }
                    adapter.notifyDataSetChanged();
                    updateBottomView();
                } else {
                    //设置全部为false
                    statusArray[allIndex] = false;
                    statusArray[position] = !statusArray[position];
                    //如果都为false显示全部选中
                    boolean nostatus = true;
                    for (Boolean aBoolean : statusArray) {
                        if (aBoolean) {
                            nostatus = false;
                            break;
                        }
                    }
                    // If the toggle left nothing selected, all is set again, e.g. [F,F,T] clicked
                    // at position 2 becomes [T,F,F].
                    statusArray[allIndex] = nostatus;
                    adapter.notifyDataSetChanged();
                    updateBottomView();
                }
            }
        });
    }
}
