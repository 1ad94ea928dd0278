/*
 * Gson adapter for float values: it reads a JSON number or null as a Float, and writes any Number
 * after FloatTracker checks its float value.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends JsonTypeAdapter<Number> {

    public final FloatTracker converter;

    public FloatTypeAdapter(FloatTracker converter) {
        this.converter = converter;
    }

    @Override
    public Float read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Narrowing from double may round the value, and magnitudes beyond float range become
        // infinity.
        return (float) in.nextDouble();
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        FloatTracker.checkValidFloat(value.floatValue());
        out.value(value);
    }
}
