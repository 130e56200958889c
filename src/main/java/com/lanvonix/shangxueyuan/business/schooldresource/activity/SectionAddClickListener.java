/*
 * Handles the plus button of one section of DesignPublishActivity by offering three image sources:
 * the material library, the gallery, or the camera. A shared cap of 50 images across the activity
 * is checked first. Each branch records sectionId on the activity so the returning result can be
 * applied to the tapped section. The camera branch requests storage and camera permissions and
 * hands the outcome to SectionPermissionObserver.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.Manifest;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ImageListAdapter;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 点击某一行的加号
 */
class SectionAddClickListener implements View.OnClickListener{

    /**
     * Package-visible so SectionPermissionObserver can reach the activity through this listener.
     */
    final DesignPublishActivity activity;
    /**
     * Compared with section views' hashCode values, so it identifies a section by its view's hash.
     */
    private final int sectionId;

    SectionAddClickListener(DesignPublishActivity activity, int sectionId) {
        this.activity = activity;

        this.sectionId = sectionId;
    }

    @Override
    public void onClick(View v) {
        int addedImageCount = activity.getHaveAddedImageCount();
        // The count covers images already added across all sections; at 50 or more, no picker
        // opens.
        if (addedImageCount >= 50) {
            ToastManager.showMsg("最多只能添加50张图片");
            return;
        }

        ArrayList<String> dataList = new ArrayList<>();
        dataList.addAll(Arrays.asList(
                "从素材库选取",
                "从相册选取",
                "拍照"));

        //初始化并显示底部弹框Dialog
        final CustomBottomDialog dialog = CustomBottomDialog.newInstance(dataList, true);
        dialog.show(activity.getSupportFragmentManager(), "selectDialog");

        //子布局中间item点击事件
        dialog.setOnItemClickListener((adapter, data, position) -> {
            // Positions follow the order of dataList: 0 is the material library, 1 the gallery, 2
            // the camera after the permission check.
            if (position == 0) {
                //从素材库选取
                activity.currentMaterialSectionId = sectionId;
                for (View sectionView : activity.sectionList) {
                    // Finds the section view whose hashCode equals the stored id. If none matches,
                    // the loop ends without opening the library.
                    if (sectionView.hashCode() != activity.currentMaterialSectionId) {
                        continue;
                    }

                    List<LocalMedia> localMediaList = new ArrayList<>();
                    // Sections without an ImageListAdapter tag contribute no preselected images.
                    if (sectionView.getTag() instanceof ImageListAdapter) {
                        ImageListAdapter imageListAdapter = (ImageListAdapter) sectionView.getTag();
                        localMediaList = imageListAdapter.getMediaList();
                    }

                    List<MaterialBean> selectedMaterials = new ArrayList<>();
                    if (localMediaList != null) {
                        for (LocalMedia localMedia : localMediaList) {
                            // Only images flagged as selected are passed to the library, typed as
                            // img, to form its initial selection.
                            if (localMedia.isSelected()) {
                                MaterialBean selectMaterial = MaterialTabListDataUtil.localMediaToMaterial(localMedia);
                                selectMaterial.setMaterialType("img");
                                selectedMaterials.add(selectMaterial);
                            }
                        }
                    }

                    MaterialConfigEntity config = new MaterialConfigEntity();
                    // Selected images already count toward the total yet are passed back as the
                    // preselection, so they are added back; 30 added, with 5 of them selected
                    // here, gives 25.
                    config.setMaxSelectSize(50 - addedImageCount + selectedMaterials.size());

                    // Opens the library with the preselected images as its tab data and the
                    // computed limit; the break stops after the matching section.
                    MaterialLibraryActivity.invokeForResult(10001, activity,
                            MaterialTabListDataUtil.getImgTabList(selectedMaterials), config);
                    break;
                }
            } else if (position == 1) {
                //从相册选取
                activity.currentUploadSectionId = sectionId;
                // currentUploadSectionId is set before opening because the gallery result returns
                // later under request code 910 and must go to this section. The selection limit is
                // whatever remains under the cap, e.g. 50 minus 30 gives 20.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())

                        .theme(R.style.picture_QQ_style)//主题样式设置 具体参考 values/styles

                        .maxSelectNum(50 - addedImageCount)// 最大图片选择数量

                        .minSelectNum(1)// 最小选择数量

                        .imageSpanCount(4)// 每行显示个数

                        .selectionMode(2)// 多选 or 单选

                        .previewImage(true)// 是否可预览图片

                        .compress(true)// 是否压缩

                        .isCamera(false)// 是否显示拍照按钮

                        .isZoomAnim(true)// 图片列表点击 缩放效果

                        .synOrAsy(true)//同步true或异步false 压缩

                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(910);//结果回调onActivityResult code
            } else if (position == 2) {
                //拍照
                activity.rxPermissions.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new SectionPermissionObserver(this, sectionId));
            }
        });
    }
}
