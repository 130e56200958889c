package com.lanvonix.shangxueyuan.data.source;

import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import java.util.Objects;

/**
 * Main entry point for accessing Data.
 */
public class SanRenRepository implements SanRenDataSource {

    /**
     * Lazily set by getInstance and cleared by destroyInstance.
     */
    private static SanRenRepository INSTANCE = null;

    private final SanRenDataSource mSanRenRemoteDataSource;

    private final SanRenDataSource mSanRenLocalDataSource;

    // Prevent direct instantiation.
    private SanRenRepository(SanRenDataSource sanRenRemoteDataSource,
                             SanRenDataSource mSanRenLocalDataSource) {
        // A null source fails here with a NullPointerException.
        mSanRenRemoteDataSource = Objects.requireNonNull(sanRenRemoteDataSource);
        this.mSanRenLocalDataSource = Objects.requireNonNull(mSanRenLocalDataSource);
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param heroesRemoteDataSource the backend data source
     * @param heroesLocalDataSource  the device storage data source
     * @return the {@link SanRenRepository} instance
     */
    public static SanRenRepository getInstance(SanRenDataSource heroesRemoteDataSource,
                                               SanRenDataSource heroesLocalDataSource) {

        // Once an instance exists, the arguments are ignored. Call destroyInstance first to build
        // one with other sources.
        if (INSTANCE == null) {
            INSTANCE = new SanRenRepository(heroesRemoteDataSource, heroesLocalDataSource);
        }
        return INSTANCE;
    }

    public static SanRenRepository getInstance() {
        // Wires in the default remote and local singletons.
        return getInstance(RemoteDataSource.getInstance(), LocalDataSource.getInstance());
    }

    /**
     * Used to force {@link #getInstance(SanRenDataSource, SanRenDataSource)} to create a new instance
     * next time it's called.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

}
