/*
 * Holds two final ints set once by the constructor, so a state never changes afterwards; tests sum
 * getCurrent() values and read getTarget() to check and solve puzzles.
 */
package cells;

/**
 * One colour of a puzzle: its current value and the target it must reach. Labels read
 * "current|target", that is getCurrent() then getTarget().
 */
public class CellState {
    private final int current;
    private final int target;

    public CellState(int current, int target) {
        this.current = current;
        this.target = target;
    }

    public int getCurrent() {
        return current;
    }

    public int getTarget() {
        return target;
    }
}
