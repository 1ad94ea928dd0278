/*
 * Turns a JSON object, using a JsonContext, into a CrashReport.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonParser2 {
    public CrashReport parse(JsonContext context, JSONObject json);
}
