/*
 * Gson adapter for AtomicLong that hands the number itself to a wrapped adapter. Writing unwraps
 * the current value into a Long, and reading takes the delegate's Number and boxes its long value
 * in a new AtomicLong.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongAdapter extends TypeAdapter<AtomicLong>
{
    public final TypeAdapter typeAdapter;

    public AtomicLongAdapter(TypeAdapter adapter)
    {
        typeAdapter = adapter;
    }

    @Override
    public void write(JsonWriter out, AtomicLong value) throws IOException
    {
        typeAdapter.write(out, Long.valueOf(value.get()));
    }

    @Override
    public AtomicLong read(JsonReader in) throws IOException
    {
        // The delegate must yield a Number or the cast fails; longValue truncates any fractional
        // value, so 3.9 is read as 3.
        Number value = (Number)typeAdapter.read(in);
        return new AtomicLong(value.longValue());
    }
}
