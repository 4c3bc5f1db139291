package work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Updates the {@link ForegroundInfo} of running work.
 */
public interface ForegroundUpdater {

    /**
     * Updates the foreground for a given work id.
     *
     * @param context        the {@link Context}
     * @param id             the {@link UUID} of the work
     * @param foregroundInfo the {@link ForegroundInfo} instance
     * @return a {@link ListenableFuture} for the update operation
     */
    ListenableFuture<Void> updateForegroundAsync(
            Context context,
            UUID id,
            ForegroundInfo foregroundInfo);
}
