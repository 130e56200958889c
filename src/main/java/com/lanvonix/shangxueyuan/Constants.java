package com.lanvonix.shangxueyuan;

/**
 * App-wide constants: the device id sent with login requests and the stage codes the screens
 * compare against.
 */
public class Constants {

    /** Android id of this device, filled in by LanvonixApplication at start-up. */
    public static String deviceId = "";

    /**
     * Stage (学段) codes. 0 primary, 1 junior middle, 2 senior high; 3 to 7 are the newer stages
     * (no textbooks), 4 being the "other" stage.
     */
    public static final int[] StageId = {1202, 1203, 1204, 1201, 1206, 1205, 1210, 1220};

    /** Display names of the first three StageId entries. */
    public static final int[] StageTxtId = {R.string.stage_primary, R.string.stage_junior,
            R.string.stage_senior};
}
