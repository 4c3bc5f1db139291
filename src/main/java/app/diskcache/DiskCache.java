package app.diskcache;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okio.FileSystem;
import okio.Path;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;

/**
 * A disk cache.
 */
public interface DiskCache {
    FileSystem getFileSystem();

    /**
     * Open a snapshot.
     *
     * @param key cache key
     * @return an opened snapshot
     */
    Snapshot get(final String key);

    /**
     * Open an editor.
     *
     * @param key cache key
     * @return an opened editor
     */
    Editor edit(final String key);

    interface Snapshot extends Closeable, AutoCloseable {
        /**
         * {@link Path} to metadata.
         */
        Path getMetadata();

        /**
         * {@link Path} to data.
         */
        Path getData();


        /**
         * Create a new editor with same cache key.
         *
         * @return an opened {@link Editor}
         */
        Editor edit();
    }

    interface Editor {
        /**
         * {@link Path} to metadata.
         */
        Path getMetadata();

        /**
         * {@link Path} to data.
         */
        Path getData();


        /**
         * Create a new snapshot with same cache key.
         *
         * @return an opened {@link Snapshot}
         */
        Snapshot openSnapshot();


        /**
         * Commit your changes.
         */
        void commit();
    }

    /**
     * Builds a RealDiskCache; a directory must be set, or build() throws.
     */
    final class Builder {
        private FileSystem fileSystem = FileSystem.SYSTEM;
        /**
         * When above zero, the size is this fraction of the volume, clamped to
         * minimumSize..maximumSize.
         */
        private double availableSpaceRatio = 0.02;
        /**
         * Clamp bounds are 10 MiB and 250 MiB, and the minimum is also the fallback.
         */
        private long minimumSize = 10 * 1024 * 1024L;
        private long maximumSize = 250 * 1024 * 1024L;
        /**
         * Used only when availableSpaceRatio is zero or negative.
         */
        private long maxSize;
        private Path directory;
        private CoroutineDispatcher dispatcher = Dispatchers.getIO();

        public final Builder setDirectoryFile(File file) {
            return setDirectory(Path.Companion.get(file, false));
        }

        public final Builder setDirectory(Path path) {
            this.directory = path;
            return this;
        }

        public final DiskCache build() {
            Path path = this.directory;
            if (path == null) {
                throw new IllegalStateException("directory == null");
            }

            long maxSize;
            if (availableSpaceRatio > 0.0) {
                try {
                    // directory must be existing.
                    File file = path.toFile();
                    // StatFs needs an existing path. The mkdir result is ignored because the
                    // directory may already exist.
                    file.mkdir();
                    final String absolutePath = file.getAbsolutePath();
                    final StatFs statFs = new StatFs(absolutePath);
                    // Example: 0.02 of a 64 GiB volume is about 1.28 GiB, which is clamped down to
                    // 250 MiB.
                    long available = (long) (availableSpaceRatio * statFs.getBlockCountLong() * statFs.getBlockSizeLong());
                    maxSize = RangesKt.coerceIn(available, minimumSize, maximumSize);
                } catch (Exception e) {
                    // Any failure here, such as StatFs rejecting the path, falls back to the 10
                    // MiB minimum.
                    maxSize = minimumSize;
                }
            } else {
                maxSize = this.maxSize;
            }

            return new RealDiskCache(maxSize, path, fileSystem, dispatcher);
        }
    }

}
