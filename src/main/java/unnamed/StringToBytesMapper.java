/*
 * Maps a Report to the UTF-8 bytes of its ReportSerializer JSON; any input that is not a Report
 * throws ClassCastException.
 */
package unnamed;

import java.nio.charset.Charset;

public final class StringToBytesMapper implements Mapper2 {

    @Override
    public Object apply(Object o) {
        Report r = (Report) o;
        String msg = ReportSerializer.INSTANCE.toJson(r);
        return msg.getBytes(Charset.forName("UTF-8"));
    }

    public static final StringToBytesMapper INSTANCE = new StringToBytesMapper();
}
