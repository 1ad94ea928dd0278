/*
 * Wraps a Gson TypeAdapter so nulls are handled before the delegate: writing null emits a JSON
 * null, and reading a null token returns null. Only non-null values and non-null tokens ever reach
 * the delegate.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullSafeTypeAdapter extends TypeAdapter {

  public final TypeAdapter delegate;

  public NullSafeTypeAdapter(TypeAdapter delegate) {
    this.delegate = delegate;
  }

  @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        delegate.write(jsonWriter, obj);
    }

  @Override
  public Object read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      // The null token must be consumed here, or the reader would still sit on it at the next
      // read.
      jsonReader.nextNull();
      return null;
    }
    return delegate.read(jsonReader);
  }
}
