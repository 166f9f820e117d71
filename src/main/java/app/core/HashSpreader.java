package app.core;

public final class HashSpreader {
    // Folds the high bits of the hash into the low bits so that power-of-two tables spread keys evenly.
    public static int spread(int h) {
        int spread = h ^ ((h >>> 20) ^ (h >>> 12));
        // Example: 0x100000 becomes 0x112113, landing in slot 3 of 16, not 0.
        return (spread >>> 7) ^ spread ^ (spread >>> 4);
    }
}
