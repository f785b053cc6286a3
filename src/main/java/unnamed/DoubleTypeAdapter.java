package unnamed;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter2 {
    public DoubleTypeAdapter(Gson gson) {
        super();
    }

    @Override // unnamed.TypeAdapter2
    public Object read(JsonReader2 jsonReader) throws IOException {
        // A JSON null reads as a Java null, not as a number.
        if (jsonReader.peekToken() == JsonTokenType.NULL) {
            jsonReader.readNull();
            return null;
        }
        return jsonReader.readDouble();
    }

    @Override // unnamed.TypeAdapter2
    public void write(JsonWriter2 jsonWriter, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.writeNull();
            return;
        }
        // The value is checked before anything is written. The original Number is then written,
        // not its double form.
        Gson.checkValidDouble(number.doubleValue());
        jsonWriter.writeNumber(number);
    }
}
