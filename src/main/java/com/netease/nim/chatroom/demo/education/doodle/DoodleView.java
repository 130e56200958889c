/*
 * init registers the view with the TransactionCenter for one session. From then on, own touches
 * and remote transactions both feed a map of strokes keyed by account. Each touch becomes a start,
 * move or end point, which is applied under the own key, repainted and sent to every member.
 * onTransaction applies other members' points and their undo and clear steps, and handles sync
 * requests, sync replies and page flips. lastFlip and the stroke map together form the board state
 * that sendSyncData replays. Every change redraws the whole board through paintAll, which draws
 * only while the surface exists.
 */
package com.netease.nim.chatroom.demo.education.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared whiteboard: strokes of every member of the RTS session drawn over the shown document
 * page. Own strokes (when drawing is enabled) are sent to the others as they are drawn; theirs
 * arrive through the TransactionCenter. Coordinates travel as fractions of the board's size.
 */
public class DoodleView extends SurfaceView implements SurfaceHolder.Callback, TransactionCenter.TransactionObserver {

    /**
     * Told when a page flip arrives from another member.
     */
    public interface FlipListener {
        void onFlipPage(Transaction transaction);
    }

    /**
     * Scaled by screen density in the constructor; e.g. density 3 gives a 6 px line.
     */
    private static final float STROKE_WIDTH_DP = 2f;

    /**
     * Points are {x, y} pairs of fractions of the board, turned into pixels only when drawn, so
     * boards of any size show the same picture.
     */
    private static final class Stroke {
        final int color;
        final List<float[]> points = new ArrayList<>();

        Stroke(int color) {
            this.color = color;
        }
    }

    /** Strokes by account, in arrival order. */
    private final Map<String, List<Stroke>> strokes = new LinkedHashMap<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private String sessionId;

    private String account;

    private FlipListener flipListener;

    /**
     * The last flip sent or received; sync replies repeat it, so a member who asks sees the same
     * page.
     */
    private Transaction lastFlip;

    private Bitmap backgroundBitmap;

    private int bgColor = Color.WHITE;

    private int paintColor = Color.BLACK;

    private boolean enableView;

    /**
     * True between surfaceCreated and surfaceDestroyed; changes made while it is false stay in
     * strokes and appear on the next paint.
     */
    private boolean surfaceReady;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Joins the board of a session as account; flips sent by others go to flipListener.
     */
    public void init(String sessionId, String account, int bgColor, FlipListener flipListener) {
        // Moving to another session stops updates from the old one.
        if (this.sessionId != null && !this.sessionId.equals(sessionId)) {
            TransactionCenter.getInstance().unregisterObserver(this.sessionId, this);
        }
        this.sessionId = sessionId;
        this.account = account;
        this.bgColor = bgColor;
        this.flipListener = flipListener;
        TransactionCenter.getInstance().registerObserver(sessionId, this);
        paintAll();
    }

    /**
     * Leaves the session's board.
     */
    public void end() {
        if (sessionId != null) {
            TransactionCenter.getInstance().unregisterObserver(sessionId, this);
        }
    }

    /**
     * Whether touches draw (and are sent to the others).
     */
    public void setEnableView(boolean enableView) {
        this.enableView = enableView;
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    /**
     * The page image under the strokes; null for the plain board.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        paintAll();
    }

    /**
     * Removes every stroke, own and others', on this device only.
     */
    public void clearAll() {
        strokes.clear();
        paintAll();
    }

    /**
     * Removes own strokes here and for the others.
     */
    public void clear() {
        strokes.remove(selfKey());
        paintAll();
        send(null, single(new Transaction().makeClearSelfTransaction()));
    }

    /**
     * Undoes own last stroke here and for the others.
     */
    public void paintBack() {
        List<Stroke> own = strokes.get(selfKey());
        if (own == null || own.isEmpty()) {
            return;
        }
        own.remove(own.size() - 1);
        paintAll();
        send(null, single(new Transaction().makeRevokeTransaction()));
    }

    /**
     * Shows a page (or, with an empty docId, no document) for everyone: the board is cleared and
     * the flip is sent.
     */
    public void sendFlipData(String docId, int currentPageNum, int pageCount, int type) {
        // lastFlip is set before the board is cleared, so later sync replies carry the new page;
        // receivers clear their boards when the FLIP arrives.
        lastFlip = new Transaction().makeFlipTranscation(docId, currentPageNum, pageCount, type);
        clearAll();
        send(null, single(lastFlip));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so touches are not consumed when drawing is off; a zero-sized board is
        // skipped because the fractions below would divide by zero.
        if (!enableView || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // E.g. a touch at 270 px on a 1080 px wide board becomes x = 0.25.
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        Transaction t;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                t = new Transaction().makeStartTransaction(x, y, paintColor);
                break;
            case MotionEvent.ACTION_MOVE:
                t = new Transaction().makeMoveTransaction(x, y, paintColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                t = new Transaction().makeEndTransaction(x, y, paintColor);
                break;
            default:
                // Other actions, such as a second finger going down, are consumed without drawing.
                return true;
        }
        apply(selfKey(), t);
        paintAll();
        send(null, single(t));
        return true;
    }

    @Override
    public void onTransaction(String fromAccount, List<Transaction> transactions) {
        // Own transactions echoed back, and those with no sender, are ignored, since own strokes
        // were applied when they were drawn.
        if (fromAccount == null || fromAccount.equals(account)) {
            return;
        }
        for (Transaction t : transactions) {
            if (t.getStep() == Transaction.ActionStep.SYNC_REQUEST) {
                // Replies with the whole board to the asking member only.
                sendSyncData(fromAccount);
            } else if (t.getStep() == Transaction.ActionStep.SYNC_PREPARE) {
                // Drops the sender's strokes; the points of its sync reply that follow rebuild
                // them, so every stroke in a reply, whoever drew it, lands under the replier's
                // account.
                strokes.remove(fromAccount);
            } else if (t.getStep() == Transaction.ActionStep.FLIP) {
                lastFlip = t;
                // Mirrors the sender's clearAll in sendFlipData; strokes that follow the flip in
                // the same batch survive.
                strokes.clear();
                if (flipListener != null) {
                    flipListener.onFlipPage(t);
                }
            } else {
                apply(fromAccount, t);
            }
        }
        // One repaint per batch rather than per transaction.
        paintAll();
    }

    @Override
    public void onNetWorkChange(boolean isCreator) {
        // The creator pushes its whole board to everyone; any other member drops all strokes but
        // its own.
        if (isCreator) {
            sendSyncData(null);
        } else {
            List<Stroke> own = strokes.get(selfKey());
            strokes.clear();
            if (own != null) {
                strokes.put(selfKey(), own);
            }
            paintAll();
        }
    }

    /**
     * Sends the whole board (shown page and all strokes) to one account, or to everyone.
     */
    private void sendSyncData(String toAccount) {
        List<Transaction> list = new ArrayList<>();
        // Order matters: SYNC_PREPARE first, so the receiver drops this account's old strokes;
        // then the flip, which clears the receiver's board; then the strokes, which would be wiped
        // if they came before the flip.
        list.add(new Transaction().makeSyncPrepareTransaction());
        if (lastFlip != null) {
            list.add(lastFlip);
        }
        for (List<Stroke> accountStrokes : strokes.values()) {
            for (Stroke s : accountStrokes) {
                for (int i = 0; i < s.points.size(); i++) {
                    float[] p = s.points.get(i);
                    // Replays each stroke point by point, e.g. three points as START, MOVE, END
                    // and two as START, END; a one-point stroke is a lone START.
                    byte step = i == 0 ? Transaction.ActionStep.START
                            : i == s.points.size() - 1 ? Transaction.ActionStep.END : Transaction.ActionStep.MOVE;
                    list.add(new Transaction(step, p[0], p[1], s.color));
                }
            }
        }
        send(toAccount, list);
    }

    private void apply(String key, Transaction t) {
        List<Stroke> list = strokes.get(key);
        if (list == null) {
            list = new ArrayList<>();
            strokes.put(key, list);
        }
        switch (t.getStep()) {
            case Transaction.ActionStep.START:
                Stroke s = new Stroke(t.getRgb());
                s.points.add(new float[]{t.getX(), t.getY()});
                list.add(s);
                break;
            case Transaction.ActionStep.MOVE:
            case Transaction.ActionStep.END:
                // A MOVE or END with no stroke yet opens one in its colour, so points that arrive
                // without their START are still drawn.
                if (list.isEmpty()) {
                    list.add(new Stroke(t.getRgb()));
                }
                list.get(list.size() - 1).points.add(new float[]{t.getX(), t.getY()});
                break;
            case Transaction.ActionStep.REVOKE:
                // REVOKE and CLEAR_SELF touch only this account's list; REVOKE on an empty list
                // does nothing.
                if (!list.isEmpty()) {
                    list.remove(list.size() - 1);
                }
                break;
            case Transaction.ActionStep.CLEAR_SELF:
                list.clear();
                break;
            default:
                break;
        }
    }

    private void send(String toAccount, List<Transaction> list) {
        // Without a session the change stays local.
        if (!TextUtils.isEmpty(sessionId)) {
            TransactionCenter.getInstance().sendToRemote(sessionId, toAccount, list);
        }
    }

    private String selfKey() {
        return account == null ? "" : account;
    }

    private static List<Transaction> single(Transaction t) {
        List<Transaction> list = new ArrayList<>(1);
        list.add(t);
        return list;
    }

    /**
     * Draws background, page and strokes onto the surface (when it exists).
     */
    private void paintAll() {
        if (!surfaceReady) {
            return;
        }
        // lockCanvas can return null, e.g. while the surface is being torn down; the finally posts
        // the canvas even if drawing throws.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            drawBoard(canvas);
        } finally {
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    private void drawBoard(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(bgColor);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            // Fit the page inside the board, centred.
            float scale = Math.min((float) w / backgroundBitmap.getWidth(), (float) h / backgroundBitmap.getHeight());
            float bw = backgroundBitmap.getWidth() * scale;
            float bh = backgroundBitmap.getHeight() * scale;
            RectF dst = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), dst, bitmapPaint);
        }
        for (List<Stroke> accountStrokes : strokes.values()) {
            for (Stroke s : accountStrokes) {
                if (s.points.isEmpty()) {
                    continue;
                }
                Path path = new Path();
                float[] first = s.points.get(0);
                // Fractions are scaled back to pixels of the current size.
                path.moveTo(first[0] * w, first[1] * h);
                for (int i = 1; i < s.points.size(); i++) {
                    float[] p = s.points.get(i);
                    path.lineTo(p[0] * w, p[1] * h);
                }
                if (s.points.size() == 1) {
                    // A one-point stroke gets a half-pixel segment, so a tap still shows as a
                    // round dot.
                    path.lineTo(first[0] * w + 0.5f, first[1] * h + 0.5f);
                }
                paint.setColor(s.color);
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Draws the kept state as soon as the surface exists.
        paintAll();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        paintAll();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // paintAll stops here; the strokes stay and are drawn again when the surface is recreated.
        surfaceReady = false;
    }
}
