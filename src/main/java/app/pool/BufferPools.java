package app.pool;

/**
 * Shared pool of 4096-byte arrays.
 */
public abstract class BufferPools {
    /**
     * One instance for the whole process, created at class load with 128 passed to BasePool.
     */
    public static final ByteArrayAllocator smallBufferPool = new ByteArrayAllocator(128);
}
