/*
 * Models a puzzle of count cells and a set of weighted tappable regions, each sitting in one cell.
 * current holds, per cell, the summed scaled weights of the regions placed there, and target holds
 * a random scatter of the same weights. Tapping a region moves it to the next cell and updates
 * current, and isSolved compares the two arrays.
 */
package model2;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import cells.CellState;

/**
 * Each puzzle has a generated solution and indices which always
 * show the player's progress
 **/
public class Puzzle {
    private float[][] regions;
    private int count;
    private float[] offsets;

    private Array<Integer> target, current, indices;
    private static final RandomXS128 random = new RandomXS128();
    private float [] weights;
    private int step;

    public Puzzle(float[][] regions, float[] weights, float[] offsets, int count){
        // Weights are floats; multiplying by 100 and truncating turns them into integer cell
        // amounts, e.g. 0.257 becomes 25.
        this.step = 100;
        this.regions = regions;
        this.weights = weights;
        this.offsets = offsets;
        this.count = count;
        current = new Array<Integer>(count);
        target = new Array<Integer>(count);
        current.setSize(count);
        target.setSize(count);
        indices = new Array<>(regions.length);
        indices.setSize(regions.length);
        reset();

    }

    private void scatter(Array<Integer> values){
        clearValues(values);
        for(int i = 0; i < regions.length; i++) {
            // Each region drops its amount into a random cell: with weights 0.3 and 0.5 both
            // landing in cell 1, target is 0, 80, 0 for three cells.
            int index = random.nextInt(count);
            values.set(index, (int)(values.get(index)+weights[i]*step));
        }
    }

    private void clearValues(Array<Integer> values) {
        for (int i = 0; i < values.size; i++) {
            values.set(i, 0);
        }
    }

    private void applyIndices() {
        clearValues(current);
        for(int i = 0; i < regions.length; i++){
            // Same truncation as scatter, so matching placements give equal sums.
            int offset = (int)(weights[i]*step);
            //add its current value and add new offset
            int off = current.get(indices.get(i));
            current.set(indices.get(i), off + offset);
        }
    }

    public float[] getWeights() {
        return weights;
    }

    public Array<CellState> getCells() {
        Array<CellState> cells = new Array<CellState>();
        for (int i = 0; i < current.size; i++) {
            cells.add(new CellState(current.get(i), target.get(i)));
        }
        return cells;
    }

    public Array<Integer> getIndices(){
        return indices;
    }

    public float[][] getRegions(){
        return regions;
    }

    public float [] getOffsets(){
        return offsets;
    }

    /**
     * checks if all the elements in current and target are equal
     */
    public boolean isSolved() {
        if (current.equals(target)) return true;
        return false;
    }

    public void reset() {
        // Every region starts in cell 0, so current puts all the weight there; if the new target
        // happens to do the same, the puzzle is already solved.
        for(int i = 0; i < indices.size; i++) {
            this.indices.set(i, 0);
        }
       scatter(target);
        applyIndices();
    }
    /**
     * Moves every region to a random cell and rebuilds current from the new indices.
     */
    public void shuffle() {
        for(int i = 0; i < indices.size; i++) {
            this.indices.set(i, random.nextInt(count));
        }
        applyIndices();
    }

    /*if detected collision, move to the next index
    get th and add its value.  decrease the prev by the same offset*/
    public void onTap(float x, float y) {
        for (int n = 0; n < regions.length; n++) {
            // Each region holds rectangles as x, y, width, height. The first region with a
            // rectangle containing the point wins, edges included.
            for (int i = 0; i < regions[n].length; i += 4) {
                float xmin = regions[n][i];
                float ymin = regions[n][i+1];
                float xmax = regions[n][i+2]+xmin;
                float ymax = regions[n][i+3]+ymin;
                if (x >= xmin && x <= xmax && y >= ymin && y <= ymax) {
                    int index = indices.get(n);
                    // Cells cycle: with count 3, a region in cell 2 moves to cell 0, its amount
                    // leaving the old cell and adding to the new one.
                    int next = (index + 1) % count;
                    int offset = (int) (weights[n]*step);
                    current.set(next, current.get(next) + offset);
                    current.set(index, current.get(index) - offset);
                    indices.set(n, next);
                    return;
                }
            }
        }
    }
}
