/*
 * Parses a shape JSON object, bare or wrapped in an array, into ShapeData made of cubic curve
 * segments. The loop dispatches on the index of each matched name in NAMES to read a closed flag,
 * a vertex list, and in- and out-tangent lists. Tangents are relative to their vertex, so each
 * control point is the vertex plus its tangent. Segment i runs from vertex i-1 to vertex i, and a
 * closed shape adds a final segment back to vertex 0.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final JsonReader.Options NAMES = JsonReader.Options.a("", "", "", "");

    @Override
    public Object a(JsonReader reader, float f) throws IOException {
        boolean closed = false;
        // Consuming an enclosing array here, and its end below, lets both bare and wrapped objects
        // parse.
        if (reader.t() == JsonReader.Token.BEGIN_ARRAY) {
            reader.a();
        }
        reader.b();
        List<PointF> outTangents = null;
        List<PointF> inTangents = null;
        List<PointF> vertices = null;
        while (reader.f()) {
            int v = reader.v(NAMES);
            if (v == 0) {
                closed = reader.g();
            } else if (v == 1) {
                vertices = ParserUtils.parsePoints(reader, f);
            } else if (v == 2) {
                inTangents = ParserUtils.parsePoints(reader, f);
            } else if (v != 3) {
                reader.w();
                reader.x();
            } else {
                outTangents = ParserUtils.parsePoints(reader, f);
            }
        }
        reader.d();
        if (reader.t() == JsonReader.Token.END_ARRAY) {
            reader.c();
        }
        // All three lists are required; a missing one throws even if the closed flag was read.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        // An empty vertex list yields a shape at the origin with no curves.
        if (vertices.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
        }
        int size = vertices.size();
        PointF firstPoint = vertices.get(0);
        // Capacity of size covers the size-1 open segments plus the optional closing one.
        ArrayList<TriPoints> curves = new ArrayList<>(size);
        for (int i = 1; i < size; i++) {
            PointF point = vertices.get(i);
            int i2 = i - 1;
            // Example: vertices (0,0) and (10,0), first out-tangent (2,0) and second in-tangent
            // (-2,0) give control points (2,0) and (8,0), ending at (10,0). Tangent lists shorter
            // than the vertex list throw IndexOutOfBoundsException.
            curves.add(new TriPoints(MathUtils.addPoints(vertices.get(i2), outTangents.get(i2)), MathUtils.addPoints(point, inTangents.get(i)), point));
        }
        if (closed) {
            PointF startPoint = vertices.get(0);
            // The closing segment uses the last vertex's out-tangent and vertex 0's in-tangent.
            int i3 = size - 1;
            curves.add(new TriPoints(MathUtils.addPoints(vertices.get(i3), outTangents.get(i3)), MathUtils.addPoints(startPoint, inTangents.get(0)), startPoint));
        }
        ShapeData shapeData = new ShapeData(firstPoint, closed, curves);
        return shapeData;
    }
}
