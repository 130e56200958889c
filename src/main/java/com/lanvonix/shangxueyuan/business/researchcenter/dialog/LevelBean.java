package com.lanvonix.shangxueyuan.business.researchcenter.dialog;

/**
 * The catalogue position the H5 page reports with "recordLevel": the selected entry on each of
 * three levels and which of the first two levels are expanded.
 */
public class LevelBean {

    private int lev0;
    private int lev1;
    private int lev2;
    private int openlev0;
    private int openlev1;

    public int getLev0() {
        return lev0;
    }

    public int getLev1() {
        return lev1;
    }

    public int getLev2() {
        return lev2;
    }

    public int getOpenlev0() {
        return openlev0;
    }

    public int getOpenlev1() {
        return openlev1;
    }
}
