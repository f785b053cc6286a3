package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.junit.Test;

public class MemoizingSupplierTest {

    static class Counting implements Supplier3<Integer>, Serializable {
        int calls;
        final Integer value;

        Counting(Integer value) {
            this.value = value;
        }

        @Override
        public Integer get() {
            calls++;
            return value;
        }
    }

    @Test
    public void asksTheDelegateOnceEvenForNull() {
        Counting delegate = new Counting(null);
        MemoizingSupplier<Integer> supplier = new MemoizingSupplier<>(delegate);
        assertNull(supplier.get());
        assertNull(supplier.get());
        assertEquals(1, delegate.calls);
    }

    @Test
    public void serializedCopyAsksItsOwnDelegateAgain() throws Exception {
        Counting delegate = new Counting(7);
        SerializableMemoizingSupplier<Integer> supplier = new SerializableMemoizingSupplier<>(delegate);
        assertEquals(Integer.valueOf(7), supplier.get());
        assertEquals(Integer.valueOf(7), supplier.get());
        assertEquals(1, delegate.calls);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(supplier);
        }
        @SuppressWarnings("unchecked")
        SerializableMemoizingSupplier<Integer> copy = (SerializableMemoizingSupplier<Integer>)
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Integer.valueOf(7), copy.get());
        assertEquals(2, ((Counting) copy.delegate).calls);
    }
}
