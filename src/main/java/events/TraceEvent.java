package events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named moment in a traced request.
 */
public class TraceEvent {
    public final String name;
    public final long time;

    public TraceEvent(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public boolean isValid() {
        return name != null && !name.isEmpty() && time > 0;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name).put("time", time);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
