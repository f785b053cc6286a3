package unnamed;

import java.util.Arrays;

public final class ArrayRangeCopier implements ByteTransform2 {

    public ArrayRangeCopier(DatabaseConfig databaseConfig) {
    }

    @Override
    public final byte[] transform(byte[] source, int offset, int length) {
        // Copies length bytes starting at offset. For example, (arr, 4, 3) returns arr[4..6].
        return Arrays.copyOfRange(source, offset, offset + length);
    }
}
