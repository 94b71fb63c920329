/*
 * Reads and writes a local JSON file of two name-to-integer maps, records and level progress.
 * Restoring is three steps: load() reads the text, the static wrap() parses it into an instance
 * that has no stores and holds only the saved maps, and apply() merges those maps into the live
 * stores, keeping the larger value for each key. Saving uses an instance built with the live
 * stores: as a Runnable, its run() serializes their current maps and replaces the file.
 */
package sync;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import game.LevelRepository;
import game.RecordStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the records and the level progress in a local sync file, a JSON object of two objects:
 * {"records": {"Steps_100": 12}, "progress": {"1_3": 2}}.
 */
public class RecordSync implements Runnable {
    private static final String FILE_NAME = "sync.json";

    private final RecordStore records;
    private final LevelRepository profile;
    /**
     * Filled only by wrap; they stay empty in an instance made with the constructor.
     */
    private final Map<String, Integer> savedRecords = new HashMap<String, Integer>();
    private final Map<String, Integer> savedProgress = new HashMap<String, Integer>();

    public RecordSync(RecordStore records, LevelRepository profile) {
        this.records = records;
        this.profile = profile;
    }

    /** The sync file's text, or null when there is no sync file. */
    public String load() {
        FileHandle file = Gdx.files.local(FILE_NAME);
        return file.exists() ? file.readString("UTF-8") : null;
    }

    /** The values saved in a sync file's text; none for null. */
    public static RecordSync wrap(String text) {
        // Built with no stores, so this instance is for apply only; run needs the stores.
        RecordSync saved = new RecordSync(null, null);
        if (text != null) {
            JsonValue root = new JsonReader().parse(text);
            // A missing "records" or "progress" object leaves that map empty, since read returns
            // on null.
            read(root.get("records"), saved.savedRecords);
            read(root.get("progress"), saved.savedProgress);
        }
        return saved;
    }

    private static void read(JsonValue values, Map<String, Integer> into) {
        if (values == null) return;
        for (JsonValue value = values.child; value != null; value = value.next) {
            // Each child of the object becomes one entry under its JSON key, with its value
            // converted by asInt.
            into.put(value.name, value.asInt());
        }
    }

    /** Every saved key gets the larger of the stored and the saved value. */
    public void apply(RecordStore records, LevelRepository profile) {
        // The merged map holds only the keys found in the file, each at its larger value.
        records.restore(larger(records.getAll(), savedRecords));
        profile.restoreProgress(larger(profile.getProgressMap(), savedProgress));
    }

    /** Stored values are numbers or, on the desktop, their text. */
    private static Map<String, Integer> larger(Map<String, ?> stored, Map<String, Integer> saved) {
        Map<String, Integer> merged = new HashMap<String, Integer>();
        for (Map.Entry<String, Integer> entry : saved.entrySet()) {
            Object value = stored.get(entry.getKey());
            // Example: a stored "12" and a saved 9 give 12; a key the store lacks counts as 0, so
            // a saved 9 gives 9.
            int current = value == null ? 0 : Integer.parseInt(value.toString());
            merged.put(entry.getKey(), Math.max(current, entry.getValue()));
        }
        return merged;
    }

    /** Writes the current records and progress to the sync file. */
    @Override
    public void run() {
        JsonValue root = new JsonValue(JsonValue.ValueType.object);
        root.addChild("records", toJson(records.getAll()));
        root.addChild("progress", toJson(profile.getProgressMap()));
        // append is false, so the file is replaced each time, not extended.
        Gdx.files.local(FILE_NAME).writeString(root.prettyPrint(JsonWriter.OutputType.json, 60), false, "UTF-8");
    }

    private static JsonValue toJson(Map<String, ?> values) {
        JsonValue object = new JsonValue(JsonValue.ValueType.object);
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            // Going through toString and parseLong turns both Integer and String values into JSON
            // numbers.
            object.addChild(entry.getKey(), new JsonValue(Long.parseLong(entry.getValue().toString())));
        }
        return object;
    }
}
