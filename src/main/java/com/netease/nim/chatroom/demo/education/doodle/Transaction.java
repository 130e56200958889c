package com.netease.nim.chatroom.demo.education.doodle;

import android.text.TextUtils;

/**
 * One step of the shared whiteboard, sent through the RTS session: a point of a stroke (start,
 * move, end, with coordinates as fractions of the board's size), undo, clear, a request for the
 * board's state and its reply, or a page flip of the shared document.
 */
public class Transaction {

    public interface ActionStep {
        byte START = 1;
        byte MOVE = 2;
        byte END = 3;
        /** Undo the sender's last stroke. */
        byte REVOKE = 4;
        /** Ask the receiver for its whole board. */
        byte SYNC_REQUEST = 5;
        /** Remove all of the sender's strokes. */
        byte CLEAR_SELF = 6;
        /** The sender's whole board follows: drop what it sent before. */
        byte SYNC_PREPARE = 7;
        /** Show a page of a document (no document when its id is empty). */
        byte FLIP = 8;
    }

    /** Flip type of a shared document's page. */
    public static final int FLIP_TYPE_DOCUMENT = 0;

    /** Flip type of the plain board, with no document. */
    public static final int FLIP_TYPE_BOARD = 1;

    private static final String STEP_SEPARATOR = ":";
    private static final String FIELD_SEPARATOR = ",";

    private byte step = ActionStep.START;
    private float x = 0.0f;
    private float y = 0.0f;
    private int rgb;
    private String docId = "";
    private int currentPageNum;
    private int pageCount;
    private int type;

    public Transaction() {
    }

    public Transaction(byte step, float x, float y, int rgb) {
        make(step, x, y, rgb);
    }

    public Transaction make(byte step, float x, float y, int rgb) {
        this.step = step;
        this.x = x;
        this.y = y;
        this.rgb = rgb;
        return this;
    }

    public Transaction makeStartTransaction(float x, float y, int rgb) {
        return make(ActionStep.START, x, y, rgb);
    }

    public Transaction makeMoveTransaction(float x, float y, int rgb) {
        return make(ActionStep.MOVE, x, y, rgb);
    }

    public Transaction makeEndTransaction(float x, float y, int rgb) {
        return make(ActionStep.END, x, y, rgb);
    }

    public Transaction makeRevokeTransaction() {
        return make(ActionStep.REVOKE, 0, 0, 0);
    }

    public Transaction makeSyncRequestTransaction() {
        return make(ActionStep.SYNC_REQUEST, 0, 0, 0);
    }

    public Transaction makeClearSelfTransaction() {
        return make(ActionStep.CLEAR_SELF, 0, 0, 0);
    }

    public Transaction makeSyncPrepareTransaction() {
        return make(ActionStep.SYNC_PREPARE, 0, 0, 0);
    }

    /**
     * Shows page currentPageNum (from 1) of pageCount of a document; an empty docId closes the
     * document and leaves the plain board.
     */
    public Transaction makeFlipTranscation(String docId, int currentPageNum, int pageCount, int type) {
        this.step = ActionStep.FLIP;
        this.docId = docId == null ? "" : docId;
        this.currentPageNum = currentPageNum;
        this.pageCount = pageCount;
        this.type = type;
        return this;
    }

    public byte getStep() {
        return step;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getRgb() {
        return rgb;
    }

    public String getDocId() {
        return docId;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getType() {
        return type;
    }

    public boolean isPaint() {
        return step == ActionStep.START || step == ActionStep.MOVE || step == ActionStep.END;
    }

    /**
     * The text form sent through the session, e.g. "2:0.25,0.5,-16777216;" or
     * "8:docId,1,12,0;".
     */
    public String pack() {
        if (step == ActionStep.FLIP) {
            return step + STEP_SEPARATOR + docId + FIELD_SEPARATOR + currentPageNum + FIELD_SEPARATOR + pageCount
                    + FIELD_SEPARATOR + type + ";";
        }
        return step + STEP_SEPARATOR + x + FIELD_SEPARATOR + y + FIELD_SEPARATOR + rgb + ";";
    }

    /**
     * Reads one packed transaction (without its ";"), or returns null when it can't be read.
     */
    public static Transaction unpack(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int sep = data.indexOf(STEP_SEPARATOR);
        if (sep <= 0) {
            return null;
        }
        try {
            byte step = Byte.parseByte(data.substring(0, sep));
            String[] fields = data.substring(sep + 1).split(FIELD_SEPARATOR, -1);
            Transaction t = new Transaction();
            if (step == ActionStep.FLIP) {
                if (fields.length < 4) {
                    return null;
                }
                return t.makeFlipTranscation(fields[0], Integer.parseInt(fields[1]), Integer.parseInt(fields[2]),
                        Integer.parseInt(fields[3]));
            }
            if (fields.length < 3) {
                return null;
            }
            return t.make(step, Float.parseFloat(fields[0]), Float.parseFloat(fields[1]), Integer.parseInt(fields[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
