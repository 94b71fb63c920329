/*
 * Holds one ModeType, a list of limits and an index into that list, plus the two i18n keys.
 * advance steps the index and getLimit reads the limit it points at.
 */
package level;

import com.badlogic.gdx.utils.Array;

import model.ModeType;

/**
 * One competition mode with its choice of limits; the i18n keys name the mode and its count.
 */
public class LevelParam {
    private final Array<Integer> limits;
    private final ModeType mode;
    private final String limitKey;
    private final String countKey;
    /**
     * Starts at 0, so the first limit is chosen until advance runs.
     */
    private int index;

    public LevelParam(Array<Integer> limits, ModeType mode, String limitKey, String countKey) {
        this.limits = limits;
        this.mode = mode;
        this.limitKey = limitKey;
        this.countKey = countKey;
    }

    public ModeType getMode() {
        return mode;
    }

    public int getLimit() {
        return limits.get(index);
    }

    /**
     * Chooses the next limit; after the last one comes the first again.
     */
    public void advance() {
        // Example with limits 100, 500, 1000, 1500: index 3 becomes (3 + 1) % 4 = 0, back to 100.
        // An empty list throws ArithmeticException here.
        index = (index + 1) % limits.size;
    }

    public String getLimitKey() {
        return limitKey;
    }

    public String getCountKey() {
        return countKey;
    }
}
