package app.pool;

import java.io.Closeable;

/**
 * A closeable pool of objects.
 */
public interface ObjectPool extends Closeable {
    /**
     * Extends Closeable, so a pool can be released in try-with-resources.
     */
    Object acquire();

    void release(Object object);
}
