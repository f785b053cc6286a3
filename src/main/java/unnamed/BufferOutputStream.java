/*
 * Adapts a Buffer2 to the OutputStream API by forwarding single bytes and byte ranges to it, while
 * close and flush do nothing and leave the buffer untouched.
 */
package unnamed;

import java.io.OutputStream;

public class BufferOutputStream extends OutputStream
{

    public BufferOutputStream(Buffer2 buffer2)
    {
        buffer = buffer2;
    }

    @Override
    public void close()
    {
    }

    @Override
    public void flush()
    {
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(buffer).append(".outputStream()").toString();
    }

    @Override
    public void write(int i)
    {
        // The int is narrowed to its low eight bits, as OutputStream.write expects.
        buffer.writeByte((byte)i);
    }

    @Override
    public void write(byte data[], int i, int j)
    {
        buffer.write(data, i, j);
    }

    public final Buffer2 buffer;
}
