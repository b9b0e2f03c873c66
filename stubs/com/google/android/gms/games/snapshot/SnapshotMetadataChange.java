package com.google.android.gms.games.snapshot;

/**
 * Play Games stand-in: a change to a saved game's description; the stand-in keeps none.
 */
public final class SnapshotMetadataChange {
    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();
}
