package app.diskcache;

import kotlinx.coroutines.CoroutineDispatcher;

import okio.FileSystem;
import okio.Path;

/**
 * The DiskCache that DiskCache.Builder builds: entries live in Coil's disk cache (an LRU journal in
 * the directory), trimmed to maxSize on the given dispatcher.
 */
final class RealDiskCache implements DiskCache {
    private final FileSystem fileSystem;
    private final coil.disk.DiskCache cache;

    RealDiskCache(long maxSize, Path directory, FileSystem fileSystem, CoroutineDispatcher dispatcher) {
        this.fileSystem = fileSystem;
        this.cache = new coil.disk.DiskCache.Builder()
                .directory(directory)
                .fileSystem(fileSystem)
                .maxSizeBytes(maxSize)
                .cleanupDispatcher(dispatcher)
                .build();
    }

    @Override
    public FileSystem getFileSystem() {
        return fileSystem;
    }

    /** Null when there is no readable entry for the key. */
    @Override
    public Snapshot get(String key) {
        coil.disk.DiskCache.Snapshot snapshot = cache.openSnapshot(key);
        return snapshot == null ? null : new RealSnapshot(snapshot);
    }

    /** Null when the entry is being edited already. */
    @Override
    public Editor edit(String key) {
        coil.disk.DiskCache.Editor editor = cache.openEditor(key);
        return editor == null ? null : new RealEditor(editor);
    }

    private static final class RealSnapshot implements Snapshot {
        private final coil.disk.DiskCache.Snapshot snapshot;

        RealSnapshot(coil.disk.DiskCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public Path getMetadata() {
            return snapshot.getMetadata();
        }

        @Override
        public Path getData() {
            return snapshot.getData();
        }

        /** Closes this snapshot; null when the entry is being edited already. */
        @Override
        public Editor edit() {
            coil.disk.DiskCache.Editor editor = snapshot.closeAndOpenEditor();
            return editor == null ? null : new RealEditor(editor);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    private static final class RealEditor implements Editor {
        private final coil.disk.DiskCache.Editor editor;

        RealEditor(coil.disk.DiskCache.Editor editor) {
            this.editor = editor;
        }

        @Override
        public Path getMetadata() {
            return editor.getMetadata();
        }

        @Override
        public Path getData() {
            return editor.getData();
        }

        /** Commits the edit; null when the entry can't be read back. */
        @Override
        public Snapshot openSnapshot() {
            coil.disk.DiskCache.Snapshot snapshot = editor.commitAndOpenSnapshot();
            return snapshot == null ? null : new RealSnapshot(snapshot);
        }

        @Override
        public void commit() {
            editor.commit();
        }
    }
}
