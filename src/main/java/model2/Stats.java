package model2;

public class Stats {
   private int count;
   private float minFloat;
   private float maxFloat;
   private int minInt;
   private int maxInt;

    /**
     * Minimums start at their type's largest value so the first add replaces them. Maximums start
     * at zero, so negative inputs never raise them.
     */
    public void reset() {
        count = 0;
        minInt = Integer.MAX_VALUE;
        minFloat = Float.MAX_VALUE;
        maxInt = 0;
        maxFloat = 0.0f;
    }

    public int getMinInt() {
        return minInt;
    }

    public float getMinFloat() {
        return minFloat;
    }

    public int getCount() {
        return count;
    }

    public int getMaxInt() {
        return maxInt;
    }

    public float getMaxFloat() {
        return maxFloat;
    }

    /**
     * The int and float extremes are tracked independently, and count counts calls.
     */
    public void add(int value, float val) {
        maxInt = (value > maxInt) ? value : maxInt;
        minInt = (value < minInt) ? value : minInt;
        maxFloat = (val > maxFloat) ? val : maxFloat;
        minFloat = (val < minFloat) ? val : minFloat;
        count++;
    }
}
