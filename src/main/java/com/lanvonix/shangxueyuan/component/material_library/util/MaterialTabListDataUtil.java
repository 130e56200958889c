/*
 * Sorts material beans into typed tabs for the material library and works out the order of a
 * changed selection. Each grouping method passes every bean's raw material type through
 * getTabTypeByMaterialType and puts the bean in the bucket for the resulting tab type. It then
 * returns one MineMaterialBean per tab in a fixed order, including tabs that stay empty, and drops
 * beans whose tab is not among that method's tabs. The private getLastSelectedList and
 * getSelectedList split an earlier list and a new selection into kept items and newly added items.
 * The two public ordering methods join those two parts in opposite orders, and both shrink the
 * caller's earlier list in place.
 */
package com.lanvonix.shangxueyuan.component.material_library.util;

import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.entity.MineMaterialBean;
import com.lanvonix.shangxueyuan.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabListDataUtil {
    /**
     * Serves both as a raw material type accepted by getTabTypeByMaterialType and as the tab type
     * for images.
     */
    public static final String IMG = "img";
    public static final String VIDEO = "video";

    /**
     * Builds the six filter tabs with no materials attached. The "all" tab comes first, and
     * getJsonObjectParam sends no type filter for it, so index 0 is also what
     * getDefalutSelectedTabIndex falls back to.
     */
    public static List<MineMaterialBean> getDefalutMaterialTabList(){
        ArrayList<MineMaterialBean> lists = new ArrayList<>();
        MineMaterialBean mineMaterialBean;
        // A new bean is made before each tab, because adding the same instance again would make
        // several list slots point at one tab.
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("all");
        mineMaterialBean.setName("全部");
        lists.add(mineMaterialBean);
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("document");
        mineMaterialBean.setName("文档");
        lists.add(mineMaterialBean);
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("audio_only");
        mineMaterialBean.setName("音频");
        lists.add(mineMaterialBean);
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        lists.add(mineMaterialBean);
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType(IMG);
        mineMaterialBean.setName("图片");
        lists.add(mineMaterialBean);
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("other");
        mineMaterialBean.setName("其他");
        lists.add(mineMaterialBean);
        return lists;
    }

    //获取文档和图片tab列表
    public static ArrayList<MineMaterialBean> getImgDocTabList(ArrayList<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> docList = new ArrayList<>();
        ArrayList<MaterialBean> imgList = new ArrayList<>();
        // A null or empty input skips the loop, but both tabs are still returned, each with an
        // empty list.
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                // Only the document and image tab types are kept; audio, video and other materials
                // fall through the switch and are lost.
                switch (mCurrentTabType){
                    case "document":
                        docList.add(lists.get(i));
                        break;
                    case IMG:
                        imgList.add(lists.get(i));
                        break;

                }
            }
        }

        // The tab order is fixed, with documents at index 0 and images at 1 whatever the input
        // order, while items inside a tab keep their input order.
        MineMaterialBean mineMaterialBean= new MineMaterialBean();
        mineMaterialBean.setType("document");
        mineMaterialBean.setName("文档");
        mineMaterialBean.getSelectedList().addAll(docList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType(IMG);
        mineMaterialBean.setName("图片");
        mineMaterialBean.getSelectedList().addAll(imgList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    //获取音频和视频tab列表
    public static ArrayList<MineMaterialBean> getAudioVideoTabList(ArrayList<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> audioList = new ArrayList<>();
        ArrayList<MaterialBean> videoList = new ArrayList<>();
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                // Only audio and video survive here; documents, images and other materials are
                // dropped.
                switch (mCurrentTabType){
                    case "audio_only":
                        audioList.add(lists.get(i));
                        break;
                    case "video_only":
                        videoList.add(lists.get(i));
                        break;

                }
            }
        }

        // Audio is always at index 0 and video at index 1, even when a bucket is empty.
        MineMaterialBean mineMaterialBean= new MineMaterialBean();
        mineMaterialBean.setType("audio_only");
        mineMaterialBean.setName("音频");
        mineMaterialBean.getSelectedList().addAll(audioList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        mineMaterialBean.getSelectedList().addAll(videoList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    //获取全部多选tab列表，返回所有类型的素材列表
    public static ArrayList<MineMaterialBean> getAllMultiSelectTabList(List<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> docList = new ArrayList<>();
        ArrayList<MaterialBean> audioList = new ArrayList<>();
        ArrayList<MaterialBean> videoList = new ArrayList<>();
        ArrayList<MaterialBean> imgList = new ArrayList<>();
        ArrayList<MaterialBean> otherList = new ArrayList<>();
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                // Every value getTabTypeByMaterialType can return has a case here, so no material
                // is dropped, and each call yields five tabs in the order document, audio, video,
                // image, other.
                switch (mCurrentTabType){
                    case "document":
                        docList.add(lists.get(i));
                        break;
                    case "audio_only":
                        audioList.add(lists.get(i));
                        break;
                    case "video_only":
                        videoList.add(lists.get(i));
                        break;
                    case IMG:
                        imgList.add(lists.get(i));
                        break;
                    case "other":
                        otherList.add(lists.get(i));
                        break;

                }
            }
        }

        MineMaterialBean mineMaterialBean= new MineMaterialBean();
        mineMaterialBean.setType("document");
        mineMaterialBean.setName("文档");
        mineMaterialBean.getSelectedList().addAll(docList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("audio_only");
        mineMaterialBean.setName("音频");
        mineMaterialBean.getSelectedList().addAll(audioList);
        mineLists.add(mineMaterialBean);


        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        mineMaterialBean.getSelectedList().addAll(videoList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType(IMG);
        mineMaterialBean.setName("图片");
        mineMaterialBean.getSelectedList().addAll(imgList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("other");
        mineMaterialBean.setName("其他");
        mineMaterialBean.getSelectedList().addAll(otherList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    //获取链接文件多选tab列表，按文档、音频、视频、图片分组
    public static ArrayList<MineMaterialBean> getSelectLinkFileTabList(List<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> docList = new ArrayList<>();
        ArrayList<MaterialBean> audioList = new ArrayList<>();
        ArrayList<MaterialBean> videoList = new ArrayList<>();
        ArrayList<MaterialBean> imgList = new ArrayList<>();
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                // The "other" tab type, which also takes unknown, unmatched and null raw types,
                // has no case here, so those materials are left out of the four tabs.
                switch (mCurrentTabType){
                    case "document":
                        docList.add(lists.get(i));
                        break;
                    case "audio_only":
                        audioList.add(lists.get(i));
                        break;
                    case "video_only":
                        videoList.add(lists.get(i));
                        break;
                    case IMG:
                        imgList.add(lists.get(i));
                        break;

                }
            }
        }

        MineMaterialBean mineMaterialBean= new MineMaterialBean();
        mineMaterialBean.setType("document");
        mineMaterialBean.setName("文档");
        mineMaterialBean.getSelectedList().addAll(docList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("audio_only");
        mineMaterialBean.setName("音频");
        mineMaterialBean.getSelectedList().addAll(audioList);
        mineLists.add(mineMaterialBean);


        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        mineMaterialBean.getSelectedList().addAll(videoList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType(IMG);
        mineMaterialBean.setName("图片");
        mineMaterialBean.getSelectedList().addAll(imgList);
        mineLists.add(mineMaterialBean);

        return mineLists;
    }

    //获取文件多选tab列表，按文档、音频、视频、其他分组
    public static ArrayList<MineMaterialBean> getSelectFileTabList(List<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> docList = new ArrayList<>();
        ArrayList<MaterialBean> audioList = new ArrayList<>();
        ArrayList<MaterialBean> videoList = new ArrayList<>();
        ArrayList<MaterialBean> otherList = new ArrayList<>();
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                // Images are dropped here, while "other" materials keep their own tab.
                switch (mCurrentTabType){
                    case "document":
                        docList.add(lists.get(i));
                        break;
                    case "audio_only":
                        audioList.add(lists.get(i));
                        break;
                    case "video_only":
                        videoList.add(lists.get(i));
                        break;
                    case "other":
                        otherList.add(lists.get(i));
                        break;

                }
            }
        }

        // Yields four tabs in the order document, audio, video, other.
        MineMaterialBean mineMaterialBean= new MineMaterialBean();
        mineMaterialBean.setType("document");
        mineMaterialBean.setName("文档");
        mineMaterialBean.getSelectedList().addAll(docList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("audio_only");
        mineMaterialBean.setName("音频");
        mineMaterialBean.getSelectedList().addAll(audioList);
        mineLists.add(mineMaterialBean);


        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        mineMaterialBean.getSelectedList().addAll(videoList);
        mineLists.add(mineMaterialBean);

        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("other");
        mineMaterialBean.setName("其他");
        mineMaterialBean.getSelectedList().addAll(otherList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    public static ArrayList<MineMaterialBean> getVideoTabList(List<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> videoList = new ArrayList<>();
        // Returns a single video tab; materials of any other tab type are thrown away, and an
        // empty or null input gives that tab an empty list.
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                switch (mCurrentTabType){
                    case "video_only":
                        videoList.add(lists.get(i));
                        break;

                }
            }
        }
        MineMaterialBean mineMaterialBean;
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        mineMaterialBean.getSelectedList().addAll(videoList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    public static ArrayList<MineMaterialBean> getDocTabList(List<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> docList = new ArrayList<>();
        // Same as getVideoTabList, but it keeps only materials that map to the document tab.
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                switch (mCurrentTabType){
                    case "document":
                        docList.add(lists.get(i));
                        break;

                }
            }
        }
        MineMaterialBean mineMaterialBean;
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("document");
        mineMaterialBean.setName("文档");
        mineMaterialBean.getSelectedList().addAll(docList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    public static ArrayList<MineMaterialBean> getImgTabList(List<MaterialBean> lists) {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        ArrayList<MaterialBean> imgList = new ArrayList<>();
        // Same pattern, but it keeps only materials that map to the image tab, which covers raw
        // types "img" and "image".
        if(lists != null && lists.size() > 0){
            for (int i = 0; i < lists.size(); i++) {
                String mCurrentTabType = getTabTypeByMaterialType(lists.get(i).getMaterialType());
                switch (mCurrentTabType){
                    case IMG:
                        imgList.add(lists.get(i));
                        break;

                }
            }
        }
        MineMaterialBean mineMaterialBean;
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType(IMG);
        mineMaterialBean.setName("图片");
        mineMaterialBean.getSelectedList().addAll(imgList);
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    /**
     * Neither tab gets any materials added; their selected lists stay exactly as the
     * MineMaterialBean constructor creates them.
     */
    public static ArrayList<MineMaterialBean> getVideoImgTabList() {
        ArrayList<MineMaterialBean> mineLists = new ArrayList<>();
        MineMaterialBean mineMaterialBean;
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType("video_only");
        mineMaterialBean.setName("视频");
        mineLists.add(mineMaterialBean);
        mineMaterialBean = new MineMaterialBean();
        mineMaterialBean.setType(IMG);
        mineMaterialBean.setName("图片");
        mineLists.add(mineMaterialBean);
        return mineLists;
    }

    @Deprecated
    public static void getIconByMaterialType(ImageView imageView, String materialType) {
        // Only passes both arguments on to ResUtils.getIconByMaterialType.
        ResUtils.getIconByMaterialType(imageView,materialType);
    }


    public static String getTabTypeByMaterialType(String type) {
        String tabType;
        // Maps a raw type to a tab type: "pdf" or "xlsx" become "document", "audio" becomes
        // "audio_only", and "image" becomes "img". Each check calls equals on the literal, so a
        // null type matches nothing and ends in the final else as "other". The result is therefore
        // never null, and the switch statements above cannot fail on it. The "other", "unknown"
        // and fallback branches all give the same value.
        if ("doc".equals(type) || "document".equals(type) || "pdf".equals(type) || "ppt".equals(type) || "xls".equals(type) || "xlsx".equals(type) || "txt".equals(type)) {
            tabType = "document";
        } else if ("audio".equals(type)) {
            tabType = "audio_only";
        } else if ("video".equals(type)) {
            tabType = "video_only";
        } else if ("img".equals(type) || "image".equals(type)) {
            tabType = IMG;
        } else if ("other".equals(type)) {
            tabType = "other";
        } else if ("unknown".equals(type)) {
            tabType = "other";
        } else {
            tabType = "other";
        }
        return tabType;
    }

    public static MaterialBean localMediaToMaterial(LocalMedia localMedia) {
        // Copies only the URL, the local file name, the material ID and the size after upload;
        // every other MaterialBean field keeps whatever the constructor gives it.
        MaterialBean materialBean = new MaterialBean();
        materialBean.setMaterialUrl(localMedia.getUrl());
        materialBean.setMaterialFullName(localMedia.getLocalFileName());
        materialBean.setMaterialId(localMedia.getMaterialId());
        materialBean.setMaterialSize(localMedia.getSizeAfterUpload());
        return materialBean;
    }




//    得到当前类型选中的item关键方法
    private static ArrayList<MaterialBean> getLastSelectedList(ArrayList<MaterialBean> mCurrentList, ArrayList<MaterialBean> selectedList) {
        // Removes, in place, every item of mCurrentList whose material ID matches no item of
        // selectedList, and returns that same list object, so the caller's list changes. An empty
        // selectedList removes everything, since n and j both end at 0. Example: current IDs
        // [1,2,3] with selected IDs [3,4,2] leaves [2,3].
        for (int i = 0; i < mCurrentList.size(); i++) {
            MaterialBean materialBean = mCurrentList.get(i);//上个list 中的一个
            int j = 0, n = 0;
            for (; j < selectedList.size(); j++) {//现在的list 中的一个
                MaterialBean selectedMaterial = selectedList.get(j);
                // n counts the selected items whose ID differs from this one, using !=, so n equal
                // to j after the inner loop means no selected item has this ID.
                if (materialBean.getMaterialId() != selectedMaterial.getMaterialId()) {
                    n++;//说明全都不相等
                }
            }
            if (n == j) {//说明全都不相等
                mCurrentList.remove(i);
                // After a removal the indexes shift, so the scan starts over from index 0 (the
                // loop's i++ turns -1 into 0). This keeps later items from being skipped, at the
                // cost of checking the kept items again.
                i = -1;//如果removr之后，列表就变了，取首位到比较
            }
        }
        return mCurrentList;
    }

    //获取一次性变化多個選型的集合
    private static ArrayList<MaterialBean> getSelectedList(ArrayList<MaterialBean> mCurrentList, ArrayList<MaterialBean> selectedList) {
        ArrayList<MaterialBean> mCurrentSelectedList = new ArrayList<>();
        // getLastSelectedList runs first and already shrinks mCurrentList in place. The loop then
        // collects each selected item whose ID matches no kept item, in selectedList order. For
        // current [1,2,3] and selected [3,4,2], the kept items are [2,3] and the result is [4]. A
        // new ID that appears twice in selectedList is added twice.
        ArrayList<MaterialBean> lastSelectedMaterialList = getLastSelectedList(mCurrentList, selectedList);
        for (int i = 0; i < selectedList.size(); i++) {
            //selectedList 中選中的一個
            MaterialBean currentMaterial = selectedList.get(i);
            int j = 0, n = 0;
            for (; j < lastSelectedMaterialList.size(); j++) {
                //上個選中list 的一個
                MaterialBean lastSelectedMaterial = lastSelectedMaterialList.get(j);
                //上個list中不存在媒體id
                if (currentMaterial.getMaterialId() != lastSelectedMaterial.getMaterialId()) {
                    n++;
                }
            }
            //说明两次均不相等，说明是新添加的放入
            if (n == j) {
                mCurrentSelectedList.add(selectedList.get(i));
            }
        }
        return mCurrentSelectedList;
    }

    //最终排序的方法
    public static ArrayList<MaterialBean> getInvertedSordedList(ArrayList<MaterialBean> mCurrentList, ArrayList<MaterialBean> selectedList) {
        ArrayList<MaterialBean> list = new ArrayList<>();
        // New selections come first, then the kept items, so current [1,2,3] with selected [3,4,2]
        // gives [4,2,3]. The second getLastSelectedList call removes nothing more, because the
        // first call already left only matching items, but the caller's mCurrentList has still
        // been cut down.
        list.addAll(getSelectedList(mCurrentList, selectedList));
        list.addAll(getLastSelectedList(mCurrentList, selectedList));
        return list;
    }

    public static ArrayList<MaterialBean> getOrderList(ArrayList<MaterialBean> mCurrentList, ArrayList<MaterialBean> selectedList) {
        ArrayList<MaterialBean> list = new ArrayList<>();
        // The order is the reverse of getInvertedSordedList, with kept items first and new ones
        // after, so the same example gives [2,3,4]. Running getLastSelectedList before
        // getSelectedList yields the same two parts, because filtering an already filtered list
        // changes nothing.
        list.addAll(getLastSelectedList(mCurrentList,selectedList));
        list.addAll(getSelectedList(mCurrentList,selectedList));
        return list;
    }


}
