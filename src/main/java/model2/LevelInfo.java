package model2;

public class LevelInfo {
    private int id;
    private String path;

    public int getDifficulty() {
        return difficulty;
    }

    private int difficulty;
    private int capacity;

    public int getId() {
        return id;
    }

    /**
     * LevelRepository compares capacity with a star count to decide whether a
     * level is solved.
     */
    public LevelInfo(int id, int capacity, int difficulty, String path) {
        this.id = id;
        this.capacity = capacity;
        this.difficulty = difficulty;
        this.path = path;
    }

    /**
     * For example, path a.bin gives levels/a.bin.
     */
    public String getFilePath(){
        return "levels/"+path;
    }

    public int getCapacity() {
        return capacity;
    }
}
