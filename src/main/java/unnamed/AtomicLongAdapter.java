package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Serializes AtomicLong as a plain number by passing its current value to the wrapped adapter.
 */
public final class AtomicLongAdapter extends JsonTypeAdapter<AtomicLong>
{
    public final JsonTypeAdapter typeAdapter;

    public AtomicLongAdapter(JsonTypeAdapter adapter)
    {
        typeAdapter = adapter;
    }

    @Override
    public void write(JsonWriter out, AtomicLong value)
    {
        typeAdapter.write(out, Long.valueOf(value.get()));
    }

    @Override
    public AtomicLong read(JsonReader in)
    {
        // Any Number is accepted, and longValue truncates it, so 2.9 reads back as 2.
        Number value = (Number)typeAdapter.read(in);
        return new AtomicLong(value.longValue());
    }
}
