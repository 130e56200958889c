/*
 * Lets the user choose a course document for one segment and returns the choice to the calling
 * screen. On creation it posts the segment id to the material list endpoint, wraps each returned
 * DMData in a Document marked downloaded, not downloaded or in use, and starts a first-page
 * download for every entry. Picking an entry finishes with it as the result. Deleting posts to the
 * remove endpoint and only then drops the entry and its local page files. Adding opens the
 * material library, uploads the chosen ids and reloads the list. If the in-use document was
 * deleted, back navigation reports that through the result.
 */
package com.netease.nim.chatroom.lanvonix.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.bean.MyMDData;
import com.netease.nim.chatroom.demo.education.model.Document;
import com.netease.nim.chatroom.demo.education.model.FileDownloadStatusEnum;
import com.netease.nim.chatroom.demo.im.util.file.AttachmentStore;
import com.netease.nim.chatroom.lanvonix.business.adapter.FileListAdapter_new;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.nos.NosService;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListActivity_new extends TActivity implements FileListAdapter_new.ViewClickListener {

    private static final String TAG = "FileListActivity_new";


    /**
     * Result extra key under which the picked Document is returned with RESULT_OK.
     */
    public static final String EXTRA_DATA_DOC = "EXTRA_DATA_DOC";
    /**
     * Result extra key set to true when the document that was in use has been deleted here.
     */
    public static final String EXTRA_DATA_DOC_DELETE = "EXTRA_DATA_DOC_DELETE";
    private View iv_back, ll_add;
    private RecyclerView fileList;
    private List<Document> docList;
    private FileListAdapter_new adapter;
    /**
     * Id of the document the caller is currently using; entries with an equal docId are marked
     * Useing, and deleting one of them sets mUseingDocDeleted.
     */
    private String mUseingDocumentId;
    /**
     * Sent as referenceId to the list and add endpoints; -1 when the launch Intent lacks the
     * extra.
     */
    private long mSegmentId;
    /**
     * Set in the delete callback and read only by onBackPressed.
     */
    private boolean mUseingDocDeleted;
    public static final int REQUEST_CODE = 1000;
    private ArrayList<MaterialBean> materialList = new ArrayList<>();

    /**
     * The context is cast to Activity, so it must be one; its onActivityResult later receives
     * REQUEST_CODE (1000) with the extras defined above.
     */
    public static void startActivityForResult(Context context, long segmentId, String mUseingDocumentId) {
        Intent intent = new Intent();
        intent.setClass(context, FileListActivity_new.class);
        intent.putExtra("mSegmentId", segmentId);
        intent.putExtra("documentId", mUseingDocumentId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list_activity_new);
        mSegmentId = getIntent().getLongExtra("mSegmentId", -1);
        // Null when the extra is absent, and then no entry is marked in use because equals(null)
        // is false.
        mUseingDocumentId = getIntent().getStringExtra("documentId");
        initView();
        initListener();
        // The loading dialog is dismissed by either callback of getMaterialList.
        showLoadingDialog();
        getMaterialList();
    }

    @Override
    public void onBackPressed() {
        // Without a deletion no result is set here, so the caller gets the default canceled result
        // on back.
        if (mUseingDocDeleted) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATA_DOC_DELETE, true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one passed to the material library in onClick,
        // and data is assumed non-null there.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE:
                    // Unchecked cast of the serializable list that the material library puts under
                    // SELECTED_LIST.
                    List<MaterialBean> selectedList = (List<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                    upLoadMaterial(selectedList);
                    break;
            }
        }
    }

    private void initView() {
        iv_back = findView(R.id.iv_back);
        ll_add = findView(R.id.ll_add);

        fileList = (RecyclerView) findView(R.id.file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this));

        docList = new ArrayList<>();

        // The adapter holds this same list, so every later change to docList shows once
        // notifyDataSetChanged is called; the cast holds because docList was just created as an
        // ArrayList.
        adapter = new FileListAdapter_new(this, (ArrayList<Document>) docList);
        adapter.setViewClickListener(this);
        fileList.setAdapter(adapter);
    }

    private void initListener() {
        // Both views go through onClick, which picks the action by view id.
        iv_back.setOnClickListener(v -> {
            onClick(v);
        });
        ll_add.setOnClickListener(v -> {
            onClick(v);
        });
    }

    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_add:
                MaterialConfigEntity materialConfigEntity = new MaterialConfigEntity();
                // The library allows at most 20 selections, and its tabs come from
                // getImgDocTabList(null); the pick returns with REQUEST_SELECT_MATERIAL_CODE.
                materialConfigEntity.setMaxSelectSize(20);
                MaterialLibraryActivity.invokeForResult(MaterialLibraryActivity.REQUEST_SELECT_MATERIAL_CODE, FileListActivity_new.this, MaterialTabListDataUtil.getImgDocTabList(null), materialConfigEntity);
                break;
        }
    }

    @Override
    public void onOperationClick(Document doc, int pos) {
        // 选中文件
        Intent intent = new Intent();
        // Finishing at once delivers RESULT_OK with the chosen Document to the caller.
        intent.putExtra(EXTRA_DATA_DOC, doc);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleteClick(String docId, int pos) {
        // The entry is looked up by position and the server gets the docId from its DMData; the
        // docId parameter is only compared with mUseingDocumentId.
        Document doc = docList.get(pos);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", doc.getDmData().getDocId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The entry and local files are removed only after the server accepts the request. An
        // error is shown and the entry stays.
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/material/remove"))
                .upJson(jsonObject.toString())
                .tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                deleteLocalFile(doc); // 删除本地文件
                // Removing by object rather than by position drops the same entry even if
                // positions shift while the request runs.
                docList.remove(doc);
                adapter.notifyDataSetChanged();
                // Example: deleting doc "42" while mUseingDocumentId is "42" sets the flag, so
                // back returns EXTRA_DATA_DOC_DELETE true.
                if (docId.equals(mUseingDocumentId)) {
                    mUseingDocDeleted = true;
                }
            }

            @Override
            public void onError(Exception ex, String url, String errMsg) {
                ToastManager.showMsg(LanvonixApplication.getContext(), errMsg);
            }
        });
    }

    /**
     * 删除本地文件
     */
    private void deleteLocalFile(Document doc) {
        // Keys are page numbers and values local file paths; downloadFirstPage fills key 1, so at
        // least the first page file is removed.
        Map<Integer, String> pathMap = doc.getPathMap();
        for (Map.Entry<Integer, String> item : pathMap.entrySet()) {
            AttachmentStore.delete(item.getValue());
        }
    }

    /**
     * 检查本地是否有已下载的课件
     *
     * @param data 服务端获取的文档数据
     * @return true，有已下载的文件
     */
    private boolean checkLocalFileHasDownload(DMData data) {
        // The file name is docId, "_" and pageNum. For example, doc "42" with 12 pages checks
        // "42_12", while page 1 is saved as "42_1", so only one-page documents match after that
        // download.
        String path = Document.pagePath(data, data.getPageNum());
        boolean downLoad = false;
        try {
            File file = new File(path);
            downLoad = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downLoad;
    }

    /**
     * Runs over every entry, including ones already marked downloaded, and the downloads run at
     * the same time. The page 1 path goes into the pathMap before the download starts, so a later
     * delete also removes a partial or finished file. Each success refreshes the whole list, and
     * failures are only logged.
     */
    private void downloadFirstPage() {
        for (Document doc : docList) {
            String path = Document.pagePath(doc.getDmData(), 1);
            // The URL is for page 1 at MEDIUM quality, and the file is written to the same path
            // that checkLocalFileHasDownload builds for page number 1.
            String transCodedUrl = doc.getDmData().getTransCodedUrl(1, DMDocTransQuality.MEDIUM);
            Map<Integer, String> pathMap = doc.getPathMap();
            pathMap.put(1, path);
            doc.setPathMap(pathMap);
            NIMClient.getService(NosService.class).download(transCodedUrl, null, path)
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            LogUtil.i(TAG, "download success, page:1");
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.i(TAG, "download doc failed, code:" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }
    }

    /**
     * Runs at creation and again after a successful upload, and the loading dialog shown by either
     * caller is dismissed here.
     */
    private void getMaterialList() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("referenceId", mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/material/list"))
                .upJson(jsonObject.toString())
                .tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ABaseResponse<List<DMData>> response = new Gson().fromJson(s, new TypeToken<ABaseResponse<List<MyMDData>>>() {
                }.getType());
                dismissDialog();
                // A missing or empty list leaves docList unchanged, so the entries already shown
                // stay and the steps below still run on them.
                if (null != response && null != response.getData() && !response.getData().isEmpty()) {
                    docList.clear();
                    for (DMData data : response.getData()) {
                        if (checkLocalFileHasDownload(data)) {
                            // Each entry gets a fresh, empty path map that downloadFirstPage fills
                            // in.
                            docList.add(new Document(data, new HashMap<>(), FileDownloadStatusEnum.DownLoaded));
                        } else {
                            docList.add(new Document(data, new HashMap<>(), FileDownloadStatusEnum.NotDownload));
                        }
                    }
                }
                // Useing overrides the downloaded state set above. Example: with mUseingDocumentId
                // "42", the entry whose docId is "42" becomes Useing whether or not its file
                // exists.
                for (Document item : docList) {
                    if (item.getDmData().getDocId().equals(mUseingDocumentId)) {
                        item.setFileDownloadStatusEnum(FileDownloadStatusEnum.Useing);
                    }
                }
                adapter.notifyDataSetChanged();
                // Started only after the list is shown, so each finished download redraws entries
                // that are already visible.
                downloadFirstPage();
            }

            @Override
            public void onError(Exception ex, String url, String errMsg) {
                dismissDialog();
                ToastManager.showMsg(LanvonixApplication.getContext(), errMsg);

            }
        });
    }

    /**
     * A null or empty selection returns before the dialog is shown. Otherwise the dialog stays up
     * across the reload, because only getMaterialList's callbacks or this method's error path
     * dismiss it.
     */
    private void upLoadMaterial(List<MaterialBean> list) {

        if (null == list || list.isEmpty()) {
            return;
        }
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // Body: materialFrom "meeting", the selected ids as a JSON array, and the segment id
            // as referenceId.
            jsonObject.put("materialFrom", "meeting");
            JSONArray jsonArray = new JSONArray();
            for (MaterialBean item : list) {
                jsonArray.put(item.getMaterialId());
            }
            jsonObject.put("materialIds", jsonArray);
            jsonObject.put("referenceId", mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/material/add"))
                .upJson(jsonObject.toString())
                .tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                getMaterialList();
            }

            @Override
            public void onError(Exception ex, String url, String errMsg) {
                dismissDialog();
                ToastManager.showMsg(LanvonixApplication.getContext(), errMsg);
            }
        });

    }
}
