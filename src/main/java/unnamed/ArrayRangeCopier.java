package unnamed;

import java.util.Arrays;

public final class ArrayRangeCopier implements ByteTransform2 {

    public ArrayRangeCopier(DatabaseConfig databaseConfig) {
    }

    @Override
    public final byte[] transform(byte[] bArr, int i, int i2) {
        // Copies i2 bytes starting at i. For example, (arr, 4, 3) returns arr[4..6].
        return Arrays.copyOfRange(bArr, i, i + i2);
    }
}
