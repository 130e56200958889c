/*
 * Shows one row per Document with its name, size, thumbnail and an action button whose label
 * follows the document's download state. Tapping the button either hands a downloaded document to
 * the listener after filling in its page paths, or starts a page-by-page NosService download in
 * which each page's success starts the next. Each status change is written into the Document, and
 * into the button only while this row still shows that Document. Delete asks for confirmation,
 * then passes the doc id and position to the listener. Set the listener before rows are created,
 * because each holder copies the reference when it is built.
 */
package com.netease.nim.chatroom.lanvonix.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.bean.MyMDData;
import com.netease.nim.chatroom.demo.education.model.Document;
import com.netease.nim.chatroom.demo.education.model.FileDownloadStatusEnum;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.nos.NosService;
import com.lanvonix.lib.yx_basic_library.util.YXDigitUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.GetIconFromTypeUtil;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;

import java.util.List;
import java.util.Map;

public class FileListAdapter_new extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list is held by reference. Holders index it by adapter position, so any change to it
     * must be followed by the matching notify call.
     */
    private List<Document> documentList;
    private static final int TYPE_ITEM = 0;//正常的条目
    /**
     * Copied into each FileViewHolder at creation, so setting a new listener later does not reach
     * holders that already exist.
     */
    private FileListAdapter_new.ViewClickListener viewClickListener;
    private LayoutInflater layoutInflater;

    public FileListAdapter_new(Context context, List<Document> documentList) {
        this.context = context;
        this.documentList = documentList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder always takes its TYPE_ITEM branch.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {//正常的条目
            View inflate = layoutInflater.inflate(R.layout.file_item_new, parent, false);
            return new FileViewHolder(inflate, viewClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).setData(documentList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return documentList != null ? documentList.size() : 0;
    }

    /**
     * Holder
     */
    protected class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fileNameText;
        public ImageView fileImageView;
        public TextView deletebtn;
        public TextView operationBtn;
        public TextView tv_size;
        private ViewClickListener viewClickListener;

        public FileViewHolder(final View itemView, ViewClickListener viewClickListener) {
            super(itemView);
            fileImageView = itemView.findViewById(R.id.file_image);
            fileNameText = itemView.findViewById(R.id.file_name);
            operationBtn = itemView.findViewById(R.id.operation_btn);
            deletebtn = itemView.findViewById(com.netease.nim.uikit.R.id.delete_btn);
            tv_size = itemView.findViewById(R.id.tv_size);
            this.viewClickListener = viewClickListener;
            setClickListener();
        }

        public void setData(Document document) {
            // Needs a non-null getDmData(); name and size come from it.
            fileNameText.setText(document.getDmData().getDocName());
            tv_size.setText(YXDigitUtil.getNetFileSizeDescription(document.getDmData().getDocSize()));
            FileDownloadStatusEnum fileDownloadStatusEnum = document.getFileDownloadStatusEnum();
            // The status must be non-null, because switching on a null enum throws
            // NullPointerException.
            switch (fileDownloadStatusEnum) {
                case Useing://正在使用
                    operationBtn.setText(R.string.useing);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_useing_shape);
                    break;
                case DownLoaded://未使用
                    operationBtn.setText(R.string.use);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_not_use_shape);
                    break;
                case NotDownload://未下载
                    operationBtn.setText(R.string.download_to_use);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_not_use_shape);
                    break;
                case Downloading://正在下载
                    operationBtn.setText(R.string.downloading);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_downloading_shape);
                    break;
                case Retry://失败的情况;显示为重试
                    operationBtn.setText(com.lzy.okgo.R.string.retry);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_retry_shape);
                    break;
            }
            // The page 1 file serves as the thumbnail. Without it, an icon is chosen by material
            // type, which requires the data to be a MyMDData.
            if(document.getPathMap() != null && !TextUtils.isEmpty(document.getPathMap().get(1))){
                // BitmapFactory.decodeFile returns null for a missing or unreadable file, and that
                // leaves the image empty.
                Bitmap bitmap = BitmapFactory.decodeFile(document.getPathMap().get(1));
                fileImageView.setImageBitmap(bitmap);
            }else {
                final MyMDData data = (MyMDData) document.getDmData();
                fileImageView.setImageResource(GetIconFromTypeUtil.getTypeIconFromType(data.getMaterialType()));
            }
        }

        private void setClickListener() {
            operationBtn.setOnClickListener(this);
            deletebtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both buttons share this handler, so the view id picks the action.
            int id = v.getId();
            if (id == com.netease.nim.uikit.R.id.delete_btn) {
                confirmDelete();
            } else if (id == R.id.operation_btn) {
                doOperation();
            }
        }

        /**
         * 对应的操作,包括下载和使用
         */
        private void doOperation() {
            // NO_POSITION means the row was removed or is waiting for layout, so there is no
            // reliable document to act on.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Document document = documentList.get(getAdapterPosition());
            // The state is read back from the button's text. Only the DownLoaded state sets
            // R.string.use, and taps in the Useing and Downloading states do nothing.
            if (operationBtn.getText().equals(context.getString(R.string.use))) {
                //没有就补齐
                if(document.getPathMap().size()!=document.getDmData().getPageNum()){
                    Map<Integer,String> pathMap = document.getPathMap();
                    //这里肯定是下载完成的，直接补齐path
                    for (int page = 1; page <= document.getDmData().getPageNum(); ++page) {
                        pathMap.put(page, Document.pagePath(document.getDmData(), page));
                    }
                    document.setPathMap(pathMap);
                }
                // The listener must be non-null here.
                viewClickListener.onOperationClick(document,getAdapterPosition());
            } else if (operationBtn.getText().equals(context.getString(R.string.download_to_use)) ||
                    operationBtn.getText().equals(context.getString(com.lzy.okgo.R.string.retry))) {//下载
                // Both a fresh download and a retry start from page 1.
                downLoadFile();
            }
        }

        private void downLoadFile() {
            // Called only from doOperation, after its NO_POSITION check.
            Document document = documentList.get(getAdapterPosition());
            doDownLoad(document, 1);
        }

        /**
         * This is a recursive chain: each page's success calls this method for the next page. For
         * a 3-page document it fetches pages 1, 2 and 3, and the call for page 4 sets DownLoaded.
         */
        private void doDownLoad(Document document, int pageNum) {
            // 所有分页下载完成
            if (document != null && document.getDmData() != null && pageNum > document.getDmData().getPageNum()) {
                setStatus(document, FileDownloadStatusEnum.DownLoaded);
                if (isBoundTo(document)) {
                    updateFileImageUI();
                }
                return;
            }
            // Set again for every page, so the button keeps showing "downloading" until the chain
            // ends.
            setStatus(document, FileDownloadStatusEnum.Downloading);

            NosService fileService = NIMClient.getService(NosService.class);
            String filePath = Document.pagePath(document.getDmData(), pageNum);
            String fileUrl = document.getDmData().getTransCodedUrl(pageNum, DMDocTransQuality.MEDIUM);
            // The page path is recorded before its download finishes, so a page that later fails
            // still has an entry. getPathMap() must be non-null here.
            Map<Integer, String> pathMap = document.getPathMap();
            pathMap.put(pageNum, filePath);
            document.setPathMap(pathMap);
            // The callback captures the Document, not a position, so results land on the right
            // item even if this holder has been recycled. isBoundTo decides whether views are
            // touched.
            fileService.download(fileUrl, null, filePath).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    LogUtil.i("FileViewHolder", "download success, page:" + pageNum);
                    doDownLoad(document, pageNum + 1);
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.i("FileViewHolder", "download doc failed, code:" + code);
                    // A failure marks the document and the button for retry and stops the
                    // chain. Retry starts again from page 1.
                    setStatus(document, FileDownloadStatusEnum.Retry);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.i("FileViewHolder", "download doc failed, error:" + exception.toString());
                    // An exception is handled like onFailed: the state goes to Retry and the chain
                    // stops.
                    setStatus(document, FileDownloadStatusEnum.Retry);
                }
            });
        }

        /** Sets the document's download state, and the button's while this row still shows it. */
        private void setStatus(Document document, FileDownloadStatusEnum status) {
            document.setFileDownloadStatusEnum(status);
            if (isBoundTo(document)) {
                updateOperationUI(status);
            }
        }

        /**
         * Compares by identity with the item at the holder's current position. A recycled holder
         * that now shows another document therefore reports false.
         */
        private boolean isBoundTo(Document document) {
            int position = getAdapterPosition();
            return position != RecyclerView.NO_POSITION && documentList.get(position) == document;
        }

        /**
         * 删除
         */
        private void confirmDelete() {
            // The context must be an Activity because of the cast below.
            ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.confirm_to_delete), "", context.getString(R.string.delete));
            dialog.setOnClickOkListener(() -> deleteFile());
            dialog.show(((Activity) context).getFragmentManager(), "38274");
        }

        private void deleteFile() {
            // The position is read again when the dialog is confirmed, since rows may have moved
            // while it was open.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Document document = documentList.get(getAdapterPosition());
            // Only reports the doc id and position; removing the item from the list is left to the
            // listener.
            viewClickListener.onDeleteClick(document.getDmData().getDocId(),getAdapterPosition());
        }

        private void updateOperationUI(FileDownloadStatusEnum fileDownloadStatusEnum) {
            // setBackgroundResource can replace padding with the drawable's own. The horizontal
            // padding is saved here and restored after the switch, and the vertical padding is set
            // to 0.
            int paddingLeft = operationBtn.getPaddingLeft();
            int paddingRight = operationBtn.getPaddingRight();
            switch (fileDownloadStatusEnum) {
                case DownLoaded: // 下载完成
                    operationBtn.setText(R.string.use);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_not_use_shape);
                    break;
                case Downloading: // 下载中
                    operationBtn.setText(R.string.downloading);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_downloading_shape);
                    break;
                case Retry: // 失败
                    operationBtn.setText(com.lzy.okgo.R.string.retry);
                    operationBtn.setBackgroundResource(R.drawable.file_list_btn_retry_shape);
                    break;
                // Useing and NotDownload leave the button as it is.
                default:
                    break;
            }
            operationBtn.setPadding(paddingLeft, 0, paddingRight, 0);
        }

        //更新图片;下载完成，显示新文件
        public void updateFileImageUI() {
            // -1 is RecyclerView.NO_POSITION.
            if(getAdapterPosition() == -1){
                return;
            }
            // Shows the page 1 file, which exists once the download chain has finished.
            Bitmap bitmap = BitmapFactory.decodeFile(documentList.get(getAdapterPosition()).getPathMap().get(1));
            fileImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Implemented by the screen that owns the list; it carries out deletion and use of a document.
     */
    public interface ViewClickListener {
        void onDeleteClick(String docId,int position);

        void onOperationClick(Document document,int position);
    }

    public ViewClickListener getViewClickListener() {
        return viewClickListener;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
