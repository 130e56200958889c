/*
 * Screen-annotation whiteboard fragment built on MeetingBaseRTSFragment, with its own layout,
 * colors and button images. It always reports drawing as open, so initView turns on clear,
 * playback, color choice and drawing, and picks the default pen drawable by whether the current
 * account created the room. initColor keys the same six swatch view ids in two maps, one to a
 * selected-circle drawable and one to a pen color. Showing the palette hides the control bar. A
 * file-list result flagged as a deletion closes file sharing instead of going to the base handler.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.lanvonix.business.activity.FileListActivity_new;
import com.lanvonix.shangxueyuan.R;

import java.util.HashMap;

/**
 * 屏幕标注部分
 */
public class MeetingAdminRTSFragment extends MeetingBaseRTSFragment {
    private View control_layout;

    @Override
    protected boolean isRTSOpen() {
        // Returning true makes initView take the enabled branch.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_admin_rts_fragment, container, false);
    }

    @Override
    protected void toFileList() {
        // Stays null when there is no document or it has no dm data, so the file list opens with
        // no document id. The segment id set by initRTSView is passed along.
        String docId = null;
        if (getDocument() != null && getDocument().getDmData() != null) {
            docId = getDocument().getDmData().getDocId();
        }

        FileListActivity_new.startActivityForResult(getContext(), mSegmentId, docId);
    }

    @Override
    public void initView() {
        super.initView();

        control_layout = findView(R.id.control_layout);

        if (isRTSOpen()) {
            //对所有人开放
            clearAllBtn.setBackgroundResource(R.drawable.chat_room_clear_all);
            playbackBtn.setBackgroundResource(R.drawable.chat_room_play_back);
            clearAllBtn.setEnabled(true);
            playbackBtn.setEnabled(true);
            doodleView.setEnableView(true);
            // A null roomInfo falls through to the student branch, so the default pen is blue.
            // Only the room creator gets black.
            if (roomInfo != null && roomInfo.getCreator().equals(DemoCache.getAccount())) {
                // 老师身份
                choosedColor = R.drawable.choose_black_circle_shape_new;
                chooseColorBtn.setBackgroundResource(R.drawable.choose_black_circle_shape_new);
            } else {
                // 学生身份
                choosedColor = R.drawable.choose_blue_circle_shape_new;
                chooseColorBtn.setBackgroundResource(R.drawable.choose_blue_circle_shape_new);
            }
            chooseColorBtn.setEnabled(true);
        } else {
            //对所有人关闭
            clearAllBtn.setBackgroundResource(R.drawable.chat_room_clear_all);
            playbackBtn.setBackgroundResource(R.drawable.chat_room_play_back);
            chooseColorBtn.setBackgroundResource(R.drawable.choose_black_circle_shape_new);
            chooseColorBtn.setEnabled(false);
            clearAllBtn.setEnabled(false);
            playbackBtn.setEnabled(false);
            doodleView.setEnableView(false);
        }
    }

    /**
     * Both maps use the same six view ids as keys. Each swatch therefore resolves to a matching
     * highlight drawable and ARGB color, with black taken from Color.BLACK and the others from
     * resources.
     */
    @Override
    public void initColor() {
        colorChoosedMap.put(R.id.black_color_image, R.drawable.choose_black_circle_shape_new);
        colorChoosedMap.put(R.id.red_color_image, R.drawable.choose_red_circle_shape_new);
        colorChoosedMap.put(R.id.yellow_color_image, R.drawable.choose_yellow_circle_shape_new);
        colorChoosedMap.put(R.id.green_color_image, R.drawable.choose_green_circle_shape_new);
        colorChoosedMap.put(R.id.blue_color_image, R.drawable.choose_blue_circle_shape_new);
        colorChoosedMap.put(R.id.purple_color_image, R.drawable.choose_purple_circle_shape_new);
        colorMap.put(R.id.black_color_image, Color.BLACK);
        colorMap.put(R.id.red_color_image, getResources().getColor(R.color.color_red_ff3d30));
        colorMap.put(R.id.yellow_color_image, getResources().getColor(R.color.color_yellow_fecd16));
        colorMap.put(R.id.green_color_image, getResources().getColor(R.color.color_green_4dd765));
        colorMap.put(R.id.blue_color_image, getResources().getColor(R.color.color_blue_0b7dfa));
        colorMap.put(R.id.purple_color_image, getResources().getColor(R.color.color_purple_5957d7));
    }

    @Override
    protected void updatePageBtnUI() {
        // With one page, currentPageNum equals both 1 and totalPageNum, so both previous and next
        // are disabled and show their pressed images. On page 2 of 3, both are enabled.
        if (currentPageNum == 1) {
            previousPageImage.setBackgroundResource(R.drawable.ic_previous_page_pressed_new);
            previousPageBtn.setEnabled(false);
        } else {
            previousPageImage.setBackgroundResource(R.drawable.chat_room_previous_page_selector_new);
            previousPageBtn.setEnabled(true);
        }

        if (currentPageNum == totalPageNum) {
            nextPageImage.setBackgroundResource(R.drawable.ic_next_page_pressed_new);
            nextPageBtn.setEnabled(false);
        } else {
            nextPageImage.setBackgroundResource(R.drawable.chat_room_next_page_selector_new);
            nextPageBtn.setEnabled(true);
        }
    }

    @Override
    public void showPalleteLayout(boolean isShow) {
        super.showPalleteLayout(isShow);
        if (isShow) {
            // INVISIBLE keeps the control bar's layout space, so the views around it do not shift
            // while the palette is open.
            control_layout.setVisibility(View.INVISIBLE);
        } else {
            control_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dealWithResult(Intent data) {
        // The extra defaults to false, so a result without it goes to the base class.
        boolean delete = data.getBooleanExtra("EXTRA_DATA_DOC_DELETE", false);
        if (delete) {
            closeFileShare();
        } else {
            super.dealWithResult(data);
        }
    }
}
