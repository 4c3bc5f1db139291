package work;

import android.content.Context;

import androidx.work.Data;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Updates the progress of running work.
 */
public interface ProgressUpdater {

    /**
     * Updates the progress for a given work id.
     *
     * @param context the {@link Context}
     * @param id      the {@link UUID} of the work
     * @param data    progress {@link Data}
     * @return a {@link ListenableFuture} for the progress update operation
     */
    ListenableFuture<Void> updateProgress(
            Context context, UUID id, Data data);
}
