package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * Play Games stand-in: saved games kept in memory for the process, per player and file name. What
 * is written to an open saved game is kept when it is committed.
 */
public final class Snapshots {
    private static final int SNAPSHOT_NOT_FOUND = 4000;

    public static final class OpenSnapshotResult {
        private final Status mStatus;
        private final Snapshot mSnapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            mStatus = status;
            mSnapshot = snapshot;
        }

        public Status getStatus() {
            return mStatus;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }
    }

    // player id and file name -> committed bytes
    private static final Map<String, byte[]> sSaved = new HashMap<>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client,
            String fileName, boolean createIfNotFound) {
        Player player = client.getSignedInPlayer();
        String key = player.getPlayerId() + "/" + fileName;
        byte[] data = sSaved.get(key);
        if (data == null && !createIfNotFound) {
            return new PendingResult<>(new OpenSnapshotResult(new Status(SNAPSHOT_NOT_FOUND), null));
        }
        return new PendingResult<>(new OpenSnapshotResult(new Status(0),
                new Snapshot(key, data == null ? new byte[0] : data)));
    }

    public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange metadataChange) {
        sSaved.put(snapshot.mKey, snapshot.getSnapshotContents().readFully());
    }
}
