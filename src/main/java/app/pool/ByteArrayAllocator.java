/*
 * Pool of 4096-byte arrays; the int is the DefaultPool capacity, how many arrays it keeps.
 */
package app.pool;

public final class ByteArrayAllocator extends io.ktor.utils.io.pool.DefaultPool<Object> {
    @Override
    public final Object produceInstance() {
        return new byte[4096];
    }

    public ByteArrayAllocator(int i) {
        super(i);
    }
}
