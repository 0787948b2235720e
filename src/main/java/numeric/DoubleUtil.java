/*
 * Static helper that tests whether a double has no fractional part, by comparing how many mantissa
 * bits follow the leading one with the unbiased exponent.
 */
package numeric;

/**
 * {@code DoubleUtil} provides utility methods for working with floating-point numbers.
 */
public abstract class DoubleUtil {

    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    /**
     * Example: 3.0 is binary 1.1 times 2^1, which needs 1 fraction bit, not more than 1, so the
     * result is true; 2.5 is binary 1.01 times 2^1, which needs 2 bits, so the result is false.
     */
    public static boolean isExactlyRepresentable(double value) {
        if (Math.getExponent(value) > Double.MAX_EXPONENT) {
            return false; // infinite or NaN
        }
        // Zero skips the check and returns true.
        if (value != 0.0) {
            if (!(Math.getExponent(value) <= Double.MAX_EXPONENT)) {
                throw new IllegalArgumentException("not a normal value");
            }
            int cternalExponent, numBits;
            long doubleCmpnents, mantissa;
            cternalExponent = Math.getExponent(value);
            doubleCmpnents = Double.doubleToRawLongBits(value);
            mantissa = (doubleCmpnents) & 0xfffffffffffffL;
            mantissa = (cternalExponent == Double.MIN_EXPONENT - 1) ? // zero or subnormal
                    mantissa = mantissa << 1 : mantissa | (0x10000000000000L);// implicit 1 bit
            // Counts the set bits below the leading one; for 3.0 there are 51 trailing zeros, so
            // the count is 1.
            numBits = 52 - Long.numberOfTrailingZeros(mantissa);
            // Subnormals always fail here, because their exponent is far below any count.
            if (numBits > Math.getExponent(value)) {
                return false;
            }
        }
        return true;
    }
}
