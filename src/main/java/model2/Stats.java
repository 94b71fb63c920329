/*
 * Tracks how many results were added and the lowest and highest steps and seconds among them.
 */
package model2;

public class Stats {
   private int count;
   private float minTime;
   private float maxTime;
   private int minSteps;
   private int maxSteps;

    /**
     * Sets the minimums to the largest values so the first add replaces them. Before any reset the
     * fields are 0, so minSteps and minTime stay 0 through later adds of positive values.
     */
    public void reset() {
        count = 0;
        minSteps = Integer.MAX_VALUE;
        minTime = Float.MAX_VALUE;
        maxSteps = 0;
        maxTime = 0.0f;
    }

    public int getMinSteps() {
        return minSteps;
    }

    public float getMinTime() {
        return minTime;
    }

    public int getCount() {
        return count;
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    public float getMaxTime() {
        return maxTime;
    }

    /**
     * The step and time extremes are tracked independently, and count counts calls.
     */
    public void add(int steps, float seconds) {
        maxSteps = (steps > maxSteps) ? steps : maxSteps;
        minSteps = (steps < minSteps) ? steps : minSteps;
        maxTime = (seconds > maxTime) ? seconds : maxTime;
        minTime = (seconds < minTime) ? seconds : minTime;
        count++;
    }
}
