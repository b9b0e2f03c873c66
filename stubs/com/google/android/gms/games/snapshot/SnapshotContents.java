package com.google.android.gms.games.snapshot;

/**
 * Play Games stand-in: the bytes of an open saved game.
 */
public final class SnapshotContents {
    private byte[] mData;

    SnapshotContents(byte[] data) {
        mData = data;
    }

    public byte[] readFully() {
        return mData.clone();
    }

    public boolean writeBytes(byte[] content) {
        mData = content.clone();
        return true;
    }
}
