/*
 * Gson adapter that reads a JSON number into a new AtomicInteger and writes the counter's current
 * value back as a number.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegerAdapter extends TypeAdapter<AtomicInteger>
{
    @Override
    public AtomicInteger read(final JsonReader jsonReader) throws IOException {
        try {
            return new AtomicInteger(jsonReader.nextInt());
        }
        catch (NumberFormatException ex) {
            // A JSON value that is not a valid int surfaces as a Gson syntax error instead of a
            // raw NumberFormatException.
            throw new JsonSyntaxException((Throwable)ex);
        }
    }

    @Override
    public void write(final JsonWriter jsonWriter, final AtomicInteger atomicInteger) throws IOException {
        // Widened to long only to match the JsonWriter overload; the written number is unchanged.
        jsonWriter.value((long)atomicInteger.get());
    }

}
