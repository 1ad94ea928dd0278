/*
 * Replaces java.util.Random's generator with a two-word xorshift state. Every output method draws
 * from nextLong, which advances seed0 and seed1. setSeed expands one long into both words through
 * mix, and the no-argument constructor seeds from a fresh Random.
 */
package unnamed;

import java.util.Random;

public class XorShiftRandom extends Random {

    public long seed0;

    public long seed1;

    public XorShiftRandom() {
        setSeed(new Random().nextLong());
    }

    /**
     * Three xor-right-shift-by-33 steps with two multiplies between them; setSeed uses it to
     * derive both state words from one seed.
     */
    public static long mix(long z) {
        z = (z ^ (z >>> 33)) * -49064778989728563L;
        z = (z ^ (z >>> 33)) * -4265267296055464877L;
        z = z ^ (z >>> 33);
        return z;
    }

    @Override
    public long nextLong() {
        long s1 = seed0;
        long s0 = seed1;
        seed0 = s0;
        s1 ^= s1 << 23;
        // Returns the new seed1 plus the old seed1, which is now seed0; the sum wraps on overflow.
        return (seed1 = (s1 ^ s0 ^ (s1 >>> 17) ^ (s0 >>> 26))) + s0;
    }

    @Override
    public void setSeed(long seed) {
        // Zero becomes Long.MIN_VALUE first because mix(0) is 0, which would leave both words 0,
        // and nextLong would then return 0 forever.
        seed = mix(seed == 0 ? Long.MIN_VALUE : seed);
        setState(seed, mix(seed));
    }

    public void setState(long seed0, long seed1) {
        this.seed0 = seed0;
        this.seed1 = seed1;
    }

    @Override
    public int nextInt() {
        return (int) nextLong();
    }

    @Override
    public int nextInt(int n) {
        return (int) nextBounded(n);
    }

    public long nextBounded(long n) {
        if (n <= 0l) {
            throw new IllegalArgumentException("n must be positive");
        }
        for (; ; ) {
            // The unsigned shift keeps bits non-negative, in 0 to 2^63 - 1.
            long bits = (nextLong() >>> 1);
            long value = bits % n;
            // If bits - value + n - 1 overflows to a negative number, bits fell in the last
            // incomplete block of n values and is redrawn, so every remainder is equally likely.
            if (bits - value + (n - 1) >= 0) {
                return value;
            }
        }
    }

    @Override
    public final int next(int bits) {
        // Keeps the low bits of a fresh long: bits 32 gives mask 0xFFFFFFFF, so the cast returns a
        // full int.
        return (int) (nextLong() & ((1l << bits) - 1));
    }

    @Override
    public boolean nextBoolean() {
        return (nextLong() & 1l) != 0;
    }

    @Override
    public void nextBytes(byte[] bytes) {
        // Fills the array from the end backward, eight bytes per long, low byte first: a 10-byte
        // array takes indexes 9 to 2 from one long and 1 to 0 from the next.
        int i = bytes.length, n = 0;
        while (i != 0) {
            n = i < 8 ? i : 8;
            for (long bits = nextLong(); n-- != 0; bits >>= 8) {
                bytes[--i] = (byte) bits;
            }

        }
    }

    @Override
    public double nextDouble() {
        // The top 53 bits scaled by 2^-53 give a double in [0, 1).
        return (nextLong() >>> 11) * 0x1.0p-53;
    }

    @Override
    public float nextFloat() {
        // The top 24 bits scaled by 2^-24 give a float in [0, 1).
        return (float) ((nextLong() >>> 40) * 0x1.0p-24);
    }

}
