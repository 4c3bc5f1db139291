/*
 * Wraps an okio Sink so that I/O failures from write, close and flush are passed to the
 * onException callback instead of being thrown. After the first failure the hasFailed flag makes
 * later writes discard their bytes, while close and flush still reach the delegate.
 */
package app.diskcache;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

public final class FaultHidingSink extends ForwardingSink {
    private final Function1 onException;
    private boolean hasFailed;

    public FaultHidingSink(Sink delegate, final Function1 onException) {
        super(delegate);
        this.onException = onException;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Skipping still consumes byteCount bytes from source, so the caller's buffer advances as
        // if the write had succeeded.
        if (hasFailed) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            hasFailed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            hasFailed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            hasFailed = true;
            onException.invoke(e);
        }
    }
}
