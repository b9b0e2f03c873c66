package com.google.android.gms.games.snapshot;

/**
 * Play Games stand-in: an open saved game of one player.
 */
public final class Snapshot {
    final String mKey;
    private final SnapshotContents mContents;

    Snapshot(String key, byte[] data) {
        mKey = key;
        mContents = new SnapshotContents(data);
    }

    public SnapshotContents getSnapshotContents() {
        return mContents;
    }
}
