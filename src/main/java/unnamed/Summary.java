/*
 * A message type holding an integer number, a string name and further fields. A bit mask in zzc
 * records which fields have been set. The dispatcher l answers generic requests picked through a
 * table: it creates instances or builders, and returns the shared default instance or a lazily
 * built parser. The static block registers the default instance in f62.zzd under this class.
 */
package unnamed;

public final class Summary extends f62<Summary, Summary.Builder> implements q72 {
    
    public int zzc;
    public int zzd;
    public String zze = "";
    public q02 zzf;
    public boolean zzg;
    public boolean zzh;
    public boolean zzi;

    public final boolean hasNumber() {
        // Bit 0 of zzc marks the number as set, separately from its value. This lets a stored 0 be
        // told apart from a number that was never set.
        int bit0 = zzc & 0x00000001;
        return bit0 != 0;
    }

    public final int getNumber() {
        return zzd;
    }


    public final String getName() {
        return zze;
    }



    public static void setName(Summary summary, String value) {
        if (summary == null) {
            throw new NullPointerException();
        }
        // Forces a NullPointerException on a null value before zzc or zze is changed. On success,
        // bit 1 marks the name as set.
        value.getClass();
        summary.zzc |= 0x00000002;
        summary.zze = value;
    }


    public static final class Builder extends f62.b<Summary, Summary.Builder> implements q72 {

        public Builder() {
            super(Summary.DEFAULT_INSTANCE);
        }

        public Builder(u02 unused) {
            super(Summary.DEFAULT_INSTANCE);
        }
    }


    @Override
    public final Object l(int methodToInvoke, Object arg1, Object arg2) {
        // The case is chosen by the entry of u02.a at methodToInvoke - 1, not by methodToInvoke
        // itself.
        switch (u02.a[methodToInvoke - 1]) {
            case 1:
                return new Summary();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = {"", "", "", "", "", "", ""};
                Summary defaultInstance = DEFAULT_INSTANCE;
                return new a82(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                w72<Summary> parser = PARSER;
                // Double-checked creation. Reading the volatile PARSER avoids taking the lock once
                // it is set, and the second read inside the lock stops two threads from both
                // building a parser.
                if (parser == null) {
                    synchronized (Summary.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new f62.a_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static volatile w72<Summary> PARSER;

    static {
        Summary defaultInstance = new Summary();
        DEFAULT_INSTANCE = defaultInstance;

        f62.zzd.put(Summary.class, defaultInstance);
    }

    public static final Summary DEFAULT_INSTANCE;
}
