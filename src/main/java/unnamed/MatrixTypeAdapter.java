/*
 * Gson adapter that stores a Matrix as a flat array of its nine values in getValues order and
 * rebuilds it with setValues; a JSON null maps to a null Matrix in both directions.
 */
package unnamed;

import android.graphics.Matrix;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a Matrix as the JSON array of its nine values and reads it back.
 */
public class MatrixTypeAdapter extends TypeAdapter<Matrix> {

    @Override
    public void write(JsonWriter out, Matrix matrix) throws IOException {
        if (matrix == null) {
            out.nullValue();
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        out.beginArray();
        for (float value : values) {
            out.value(value);
        }
        out.endArray();
    }

    @Override
    public Matrix read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        float[] values = new float[9];
        int i = 0;
        in.beginArray();
        // Entries after the ninth are read and dropped, and a short array leaves the missing
        // values at 0, so a six-value array gives a matrix whose last row is all zero.
        while (in.hasNext()) {
            float value = (float) in.nextDouble();
            if (i < values.length) {
                values[i] = value;
            }
            i++;
        }
        in.endArray();
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
