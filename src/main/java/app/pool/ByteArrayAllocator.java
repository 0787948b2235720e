package app.pool;

public final class ByteArrayAllocator extends BasePool {
    @Override
    public final Object createInstance() {
        // Each pooled instance is a new 4096-byte array.
        return new byte[4096];
    }

    public ByteArrayAllocator(int i) {
        super(i);
    }
}
