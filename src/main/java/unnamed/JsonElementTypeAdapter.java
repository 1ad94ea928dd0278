/*
 * Converts between Gson's streaming tokens and a JsonElement tree, recursing once per array
 * element or object member in both directions. Reading keeps numbers as their original text, and
 * writing treats a Java null the same as JsonNull.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class JsonElementTypeAdapter extends TypeAdapter<JsonElement> {

  @Override
  public JsonElement read(JsonReader in) throws IOException {
    switch (in.peek()) {
      case NUMBER:
        // The digits stay as text inside LazilyParsedNumber, so "12345678901234567890" is not cut
        // to long or double range until a typed value is requested.
        String number = in.nextString();
        return new JsonPrimitive(new LazilyParsedNumber(number));
      case BOOLEAN:
        return new JsonPrimitive(in.nextBoolean());
      case STRING:
        return new JsonPrimitive(in.nextString());

      case NULL:
        in.nextNull();
        return JsonNull.INSTANCE;

      case BEGIN_ARRAY:
        JsonArray array = new JsonArray();
        in.beginArray();
        while (in.hasNext()) {
          array.add(read(in));
        }
        in.endArray();
        return array;

      case BEGIN_OBJECT:
        JsonObject object = new JsonObject();
        in.beginObject();
        while (in.hasNext()) {
          // JsonObject.add replaces an existing member, so a repeated name keeps its last value.
          object.add(in.nextName(), read(in));
        }
        in.endObject();
        return object;

      // Reached when the reader is not at a value, such as at a closing bracket or at the end of
      // the document; nothing is consumed before the throw.
      case END_DOCUMENT:
      case NAME:
      case END_OBJECT:
      case END_ARRAY:
      default:
        throw new IllegalArgumentException();
    }
  }

  @Override
  public void write(JsonWriter out, JsonElement value) throws IOException {
    if (value == null || value.isJsonNull()) {
      out.nullValue();
    } else if (value.isJsonPrimitive()) {
      JsonPrimitive primitive = value.getAsJsonPrimitive();
      if (primitive.isNumber()) {
        out.value(primitive.getAsNumber());
      } else if (primitive.isBoolean()) {
        out.value(primitive.getAsBoolean());
      } else {
        out.value(primitive.getAsString());
      }

    } else if (value.isJsonArray()) {
      out.beginArray();
      for (JsonElement e : value.getAsJsonArray()) {
        write(out, e);
      }
      out.endArray();

    } else if (value.isJsonObject()) {
      out.beginObject();
      for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
        out.name(e.getKey());
        write(out, e.getValue());
      }
      out.endObject();

    } else {
      // Reached only by a JsonElement subtype that is not null, primitive, array or object.
      throw new IllegalArgumentException("Couldn't write " + value.getClass());
    }
  }
}
