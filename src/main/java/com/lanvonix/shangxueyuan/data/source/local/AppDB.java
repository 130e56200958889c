/*
 * Holds one AppDB, created when the private nested holder class is first initialized.
 */
package com.lanvonix.shangxueyuan.data.source.local;

public final class AppDB {

    private AppDB() {
    }

    private static class AppDBHolder {
        private static AppDB instance = new AppDB();
    }

}
