/*
 * Gson deserializer that turns one JSON overlay record into the matching OverlayData subclass,
 * chosen by the record's type string. It parses the record with a private Gson that has an adapter
 * for Matrix values.
 */
package com.next.atextxt.ui.editor.project;

import android.graphics.Matrix;

import java.lang.reflect.Type;

import unnamed.BitmapOverlayData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import unnamed.MatrixTypeAdapter;
import unnamed.OverlayData;
import unnamed.SvgOverlayData;
import unnamed.TextProjectData;
import unnamed.VectorProjectData;

public class OverlayProjDataDeserializer implements JsonDeserializer<OverlayData> {
    public final Gson gson;

    public OverlayProjDataDeserializer() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // register custom typeAdapters
        gsonBuilder.registerTypeAdapter(Matrix.class, new MatrixTypeAdapter());
        gson = gsonBuilder.create();
    }

    @Override
    public OverlayData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The type member is read as a string and matched exactly, so "BITMAP" yields
        // BitmapOverlayData, while "bitmap" or any unlisted value falls through to null.
        final String type = json.getAsJsonObject().get("type").getAsString();

        if (type != null) {
            switch (type) {
                case "TEXT":
                    // The private gson is used instead of context, so the subclass is parsed with
                    // Gson's defaults plus only the Matrix adapter.
                    return gson.fromJson(json, TextProjectData.class);

                case "BITMAP":
                    return gson.fromJson(json, BitmapOverlayData.class);

                case "VECTOR":
                    return gson.fromJson(json, VectorProjectData.class);

                case "VS":
                    return gson.fromJson(json, SvgOverlayData.class);
            }
        }

        return null;
    }
}
