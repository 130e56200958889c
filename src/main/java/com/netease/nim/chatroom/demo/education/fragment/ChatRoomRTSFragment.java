/*
 * Shows a shared whiteboard for a chat room and keeps a shared document's page under it in step
 * across members. The fragment may be bound to a room (initRTSView) before or after its views
 * exist, so that call and onActivityCreated each finish setup once both have happened, tracked by
 * viewReady and roomId. A member who picks a document from the file list sends page flips through
 * the doodle board with flipTo. Other members get them in onFlipPage, look the document up with
 * loadDocument and draw the page through showPage, which uses a downloaded image or downloads it
 * first. document, currentPageNum, totalPageNum and loadingDocId are the state every path reads,
 * and asynchronous callbacks check them again before touching the screen.
 */
package com.netease.nim.chatroom.demo.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.base.ui.TFragment;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.doodle.DoodleView;
import com.netease.nim.chatroom.demo.education.doodle.Transaction;
import com.netease.nim.chatroom.demo.education.model.Document;
import com.netease.nim.chatroom.demo.education.model.FileDownloadStatusEnum;
import com.netease.nim.chatroom.lanvonix.business.activity.FileListActivity_new;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The shared whiteboard of a chat room: the doodle board over the shared document's page, with
 * pen colour, clear, undo, page and file controls. Whoever shares a document sends its page
 * flips; the others load the document (querySingleDocumentData) and follow. Subclasses give the
 * layout (onCreateView), the palette (initColor), who may draw (isRTSOpen) and the file list.
 */
public abstract class ChatRoomRTSFragment extends TFragment implements View.OnClickListener, DoodleView.FlipListener {

    protected static final String TAG = "ChatRoomRTSFragment";

    /**
     * Null until initRTSView; onActivityCreated uses it to tell whether the board can be
     * initialised yet.
     */
    protected String roomId;

    /**
     * Read by isRTSOpen; while it is null no one may draw.
     */
    protected ChatRoomInfo roomInfo;

    protected DoodleView doodleView;

    protected View clearAllBtn;

    protected View playbackBtn;

    protected View chooseColorBtn;

    protected View palleteLayout;

    protected View fileBtn;

    protected View previousPageBtn;

    protected View previousPageImage;

    protected View nextPageBtn;

    protected View nextPageImage;

    /**
     * Shows loading and failure text over the board, and a tap on it retries through reloadPage.
     */
    protected TextView fileLoadingText;

    /** Drawable of the chosen colour, shown on chooseColorBtn. */
    protected int choosedColor = R.drawable.choose_black_circle_shape_new;

    /** Swatch view id to its chosen-state drawable. */
    protected Map<Integer, Integer> colorChoosedMap = new HashMap<>();

    /** Swatch view id to its pen colour. */
    protected Map<Integer, Integer> colorMap = new HashMap<>();

    /** Shown page, from 1; 0 without a document. */
    protected int currentPageNum;

    /**
     * Page count of the shared document, 0 without one; set from the picked document, or from an
     * incoming flip before the document itself is known.
     */
    protected int totalPageNum;

    /**
     * The document whose pages are shown; null while none is shared or while a flipped-to document
     * is still being looked up.
     */
    private Document document;

    /**
     * Id of the document loadDocument is waiting for; callbacks for any other id are dropped, and
     * a non-null value makes reloadPage retry the lookup rather than the page.
     */
    private String loadingDocId;

    /**
     * True between onActivityCreated and onDestroyView; initRTSView only touches views while it is
     * set.
     */
    private boolean viewReady;

    /**
     * Binds the board to the room; may come before or after the views exist.
     */
    public void initRTSView(String roomId, ChatRoomInfo roomInfo) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
        // Before the views exist only the ids are stored, and onActivityCreated then runs
        // initDoodle itself.
        if (viewReady) {
            initView();
            initDoodle();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        // initColor has to run before initListeners, which attaches clicks to every swatch id in
        // colorMap.
        initColor();
        initListeners();
        viewReady = true;
        initView();
        // Without a room yet, initDoodle is left to a later initRTSView call.
        if (roomId != null) {
            initDoodle();
        }
    }

    @Override
    public void onDestroyView() {
        if (doodleView != null) {
            // Ends the board before the views go; clearing viewReady afterwards keeps a later
            // initRTSView from touching stale views.
            doodleView.end();
        }
        viewReady = false;
        super.onDestroyView();
    }

    private void findViews() {
        doodleView = findView(R.id.doodle_view);
        clearAllBtn = findView(R.id.clear_all_btn);
        playbackBtn = findView(R.id.play_back_btn);
        chooseColorBtn = findView(R.id.choose_color_btn);
        palleteLayout = findView(R.id.pallete_layout);
        fileBtn = findView(R.id.file_btn);
        previousPageBtn = findView(R.id.previous_page_btn);
        previousPageImage = findView(R.id.previous_page_image);
        nextPageBtn = findView(R.id.next_page_btn);
        nextPageImage = findView(R.id.next_page_image);
        fileLoadingText = findView(R.id.file_loading_text);
    }

    private void initListeners() {
        setClick(clearAllBtn);
        setClick(playbackBtn);
        setClick(chooseColorBtn);
        setClick(fileBtn);
        setClick(previousPageBtn);
        setClick(nextPageBtn);
        setClick(fileLoadingText);
        // Swatch views are looked up by the ids the subclass put in colorMap; an id missing from
        // the layout gives null, which setClick skips.
        for (Integer id : colorMap.keySet()) {
            setClick(getView().findViewById(id));
        }
    }

    private void setClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    private void initDoodle() {
        if (doodleView == null) {
            return;
        }
        // Joins the board to the room as this account with a white background, and registers this
        // fragment for page flips.
        doodleView.init(roomId, DemoCache.getAccount(), Color.WHITE, this);
        doodleView.setEnableView(isRTSOpen());
        // Restores the pen colour matching the chosen drawable, so a rebuilt board keeps the last
        // colour; if no swatch has that drawable, the board's own colour stays.
        Integer color = colorForDrawable(choosedColor);
        if (color != null) {
            doodleView.setPaintColor(color);
        }
    }

    /**
     * Sets the controls to their state; subclasses set theirs after calling super.
     */
    public void initView() {
        if (doodleView != null) {
            doodleView.setEnableView(isRTSOpen());
        }
        if (palleteLayout != null) {
            palleteLayout.setVisibility(View.GONE);
        }
        if (fileLoadingText != null) {
            fileLoadingText.setVisibility(View.GONE);
        }
        updatePageBtnUI();
    }

    /**
     * Fills colorChoosedMap and colorMap with the palette's swatches (by view id).
     */
    public void initColor() {
        colorChoosedMap.put(R.id.black_color_image, R.drawable.choose_black_circle_shape_new);
        colorMap.put(R.id.black_color_image, Color.BLACK);
    }

    /**
     * Whether this member may draw.
     */
    protected boolean isRTSOpen() {
        // Only the room's creator may draw here.
        return roomInfo != null && TextUtils.equals(roomInfo.getCreator(), DemoCache.getAccount());
    }

    /**
     * Opens the list of documents to share; the pick comes back through onActivityResult.
     */
    protected void toFileList() {
        // Passes the shared document's id, or null when none is shared.
        FileListActivity_new.startActivityForResult(getActivity(), 0, document != null ? document.getDmData().getDocId() : null);
    }

    public Document getDocument() {
        return document;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_all_btn) {
            doodleView.clear();
        } else if (id == R.id.play_back_btn) {
            doodleView.paintBack();
        } else if (id == R.id.choose_color_btn) {
            // Toggles the palette: a hidden or missing one is asked to show, a visible one to
            // hide.
            showPalleteLayout(palleteLayout == null || palleteLayout.getVisibility() != View.VISIBLE);
        } else if (id == R.id.file_btn) {
            toFileList();
        } else if (id == R.id.previous_page_btn) {
            // updatePageBtnUI already disables the buttons at the ends, but the bounds are checked
            // again here before flipping.
            if (document != null && currentPageNum > 1) {
                flipTo(currentPageNum - 1);
            }
        } else if (id == R.id.next_page_btn) {
            if (document != null && currentPageNum < totalPageNum) {
                flipTo(currentPageNum + 1);
            }
        } else if (id == R.id.file_loading_text) {
            reloadPage();
        } else if (colorMap.containsKey(id)) {
            Integer drawable = colorChoosedMap.get(id);
            if (drawable != null) {
                choosedColor = drawable;
                chooseColorBtn.setBackgroundResource(drawable);
            }
            doodleView.setPaintColor(colorMap.get(id));
            showPalleteLayout(false);
        }
    }

    private Integer colorForDrawable(int drawable) {
        for (Map.Entry<Integer, Integer> entry : colorChoosedMap.entrySet()) {
            // The Integer is unboxed, so values compare by number; the first swatch found with
            // that drawable wins.
            if (entry.getValue() == drawable) {
                return colorMap.get(entry.getKey());
            }
        }
        return null;
    }

    /**
     * Shows or hides the colour palette.
     */
    public void showPalleteLayout(boolean isShow) {
        if (palleteLayout != null) {
            palleteLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Enables the page buttons that lead somewhere.
     */
    protected void updatePageBtnUI() {
        // Example: page 2 of 5 enables both buttons, page 1 of 1 disables both, and with no
        // document both are off.
        boolean hasDoc = document != null && totalPageNum > 0;
        if (previousPageBtn != null) {
            previousPageBtn.setEnabled(hasDoc && currentPageNum > 1);
        }
        if (nextPageBtn != null) {
            nextPageBtn.setEnabled(hasDoc && currentPageNum < totalPageNum);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data is taken; a cancelled list leaves the current share as
        // it is.
        if (requestCode == FileListActivity_new.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            dealWithResult(data);
        }
    }

    /**
     * Shares the document picked in the file list, from its first page.
     */
    public void dealWithResult(Intent data) {
        Document doc = (Document) data.getSerializableExtra(FileListActivity_new.EXTRA_DATA_DOC);
        if (doc == null || doc.getDmData() == null) {
            return;
        }
        // The document is marked in use and given an empty path map when it has none, since
        // showPage reads and fills that map.
        doc.setFileDownloadStatusEnum(FileDownloadStatusEnum.Useing);
        if (doc.getPathMap() == null) {
            doc.setPathMap(new HashMap<>());
        }
        document = doc;
        // The page count comes from the document data; flipTo(1) then tells everyone and shows the
        // first page.
        totalPageNum = doc.getDmData().getPageNum();
        flipTo(1);
    }

    /**
     * Stops sharing the document: the plain board for everyone.
     */
    protected void closeFileShare() {
        document = null;
        loadingDocId = null;
        currentPageNum = 0;
        totalPageNum = 0;
        if (doodleView != null) {
            doodleView.setBackgroundBitmap(null);
            // An empty doc id with zero pages is what receivers in onFlipPage take as the order to
            // return to the plain board.
            doodleView.sendFlipData("", 0, 0, Transaction.FLIP_TYPE_BOARD);
        }
        if (fileLoadingText != null) {
            fileLoadingText.setVisibility(View.GONE);
        }
        updatePageBtnUI();
    }

    /**
     * Requires document to be set; both callers check that first. The flip is sent before the page
     * is shown, so other members begin loading while this side may still be downloading.
     */
    private void flipTo(int page) {
        currentPageNum = page;
        doodleView.sendFlipData(document.getDmData().getDocId(), page, totalPageNum, Transaction.FLIP_TYPE_DOCUMENT);
        showPage(page);
        updatePageBtnUI();
    }

    /**
     * A page flip from another member: load its document when it is a new one, then show the
     * page.
     */
    @Override
    public void onFlipPage(Transaction transaction) {
        final String docId = transaction.getDocId();
        final int page = transaction.getCurrentPageNum();
        // An empty doc id clears the shared document and the background, mirroring closeFileShare
        // on the sending side.
        if (TextUtils.isEmpty(docId)) {
            document = null;
            loadingDocId = null;
            currentPageNum = 0;
            totalPageNum = 0;
            doodleView.setBackgroundBitmap(null);
            if (fileLoadingText != null) {
                fileLoadingText.setVisibility(View.GONE);
            }
            updatePageBtnUI();
            return;
        }
        // Page and count are taken from the flip before the document is known, so loadDocument's
        // success can show the right page. Example: a flip to page 3 of 10 of a new document
        // stores 3 and 10, and the lookup's success then draws page 3.
        currentPageNum = page;
        totalPageNum = transaction.getPageCount();
        // Same document as already shown: only the page changes, with no lookup.
        if (document != null && docId.equals(document.getDmData().getDocId())) {
            showPage(page);
            updatePageBtnUI();
            return;
        }
        loadDocument(docId);
    }

    private void loadDocument(final String docId) {
        // Marks the latest requested document before querying; querySingleDocumentData here
        // answers at once, inside this call, so the mark must already be in place.
        loadingDocId = docId;
        showLoading(getString(R.string.rts_file_loading));
        querySingleDocumentData(docId, new RequestCallback<DMData>() {
            @Override
            public void onSuccess(DMData data) {
                // The answer is dropped when the fragment is detached, when a newer flip asked for
                // a different document, or when no data came.
                if (!isAdded() || !docId.equals(loadingDocId) || data == null) {
                    return;
                }
                loadingDocId = null;
                document = new Document(data, new HashMap<>(), FileDownloadStatusEnum.Useing);
                // The flip's page count wins; the document's own count fills in only when the flip
                // carried none.
                if (totalPageNum <= 0) {
                    totalPageNum = data.getPageNum();
                }
                showPage(currentPageNum);
                updatePageBtnUI();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "query document failed, code:" + code);
                // The failure text stays on screen, and a tap on it retries through reloadPage.
                if (isAdded() && docId.equals(loadingDocId)) {
                    showLoading(getString(R.string.rts_file_load_failed));
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are handled as a failure with RES_EXCEPTION.
                onFailed(ResponseCode.RES_EXCEPTION);
            }
        });
    }

    /**
     * Looks up a document by id. Here only the document already shown is known; subclasses ask
     * the server.
     */
    protected void querySingleDocumentData(String docId, RequestCallback<DMData> callback) {
        // Both answers are given synchronously; RES_ENONEXIST leaves the failure text showing
        // until a retry or a new flip.
        if (document != null && docId.equals(document.getDmData().getDocId())) {
            callback.onSuccess(document.getDmData());
        } else {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
        }
    }

    /**
     * Tries the shown page (or its document) again.
     */
    private void reloadPage() {
        // A pending lookup takes priority over redrawing the page.
        if (loadingDocId != null) {
            loadDocument(loadingDocId);
        } else if (document != null && currentPageNum > 0) {
            showPage(currentPageNum);
        }
    }

    /**
     * Shows a page of the document: from its downloaded file, else downloaded first.
     */
    private void showPage(final int page) {
        if (document == null || page <= 0) {
            return;
        }
        // The document is captured so the download callback can tell whether the share changed
        // meanwhile.
        final Document doc = document;
        DMData data = doc.getDmData();
        // Path order: the cached path of this page, else the standard path that Document.pagePath
        // builds from the doc id and page.
        String path = doc.getPathMap().get(page);
        if (TextUtils.isEmpty(path)) {
            path = Document.pagePath(data, page);
        }
        // A file that exists but does not decode is downloaded again over the same path.
        if (new File(path).exists() && showPageFile(path)) {
            doc.getPathMap().put(page, path);
            return;
        }
        final String filePath = path;
        showLoading(getString(R.string.rts_file_loading));
        // Medium-quality transcoded image of the page, taken from the document data.
        String url = data.getTransCodedUrl(page, DMDocTransQuality.MEDIUM);
        NIMClient.getService(NosService.class).download(url, null, filePath).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The path is cached even when the page is no longer current, so flipping back to
                // it later reads the file instead of downloading.
                doc.getPathMap().put(page, filePath);
                // Draws only if the fragment is attached, the same document is still shared and
                // the page is still current, so a late download never replaces a newer page.
                if (isAdded() && doc == document && page == currentPageNum) {
                    showPageFile(filePath);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "download page failed, code:" + code);
                if (isAdded() && doc == document && page == currentPageNum) {
                    showLoading(getString(R.string.rts_file_load_failed));
                }
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(ResponseCode.RES_EXCEPTION);
            }
        });
    }

    private boolean showPageFile(String path) {
        // decodeFile gives null for a missing or undecodable file, which sends showPage on to the
        // download path.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        doodleView.setBackgroundBitmap(bitmap);
        if (fileLoadingText != null) {
            fileLoadingText.setVisibility(View.GONE);
        }
        return true;
    }

    private void showLoading(String text) {
        if (fileLoadingText != null) {
            // The same view serves as loading indicator and as retry control.
            fileLoadingText.setText(text);
            fileLoadingText.setVisibility(View.VISIBLE);
        }
    }
}
