/*
 * Protobuf enum lookup that turns a wire number into its NetworkInfoProto.MobileSubtype constant.
 * Callers decoding a message use it to map the stored integer back to the enum. The numbering is
 * fixed by the enum's declared values, so the cases must stay in step with it.
 */
package unnamed;

public final class NetworkSubtypeMapper implements EnumValueMap {
    @Override
    public final EnumValue findValueByNumber(int i) {
        // Numbers 0 to 19 map in order from UNKNOWN_MOBILE_SUBTYPE to LTE_CA, and 100 maps to
        // COMBINED. For example, 13 gives LTE, 19 gives LTE_CA, and 20 to 99 have no case.
        switch (i) {
            case 0:
                return NetworkInfoProto.MobileSubtype.UNKNOWN_MOBILE_SUBTYPE;
            case 1:
                return NetworkInfoProto.MobileSubtype.GPRS;
            case 2:
                return NetworkInfoProto.MobileSubtype.EDGE;
            case 3:
                return NetworkInfoProto.MobileSubtype.UMTS;
            case 4:
                return NetworkInfoProto.MobileSubtype.CDMA;
            case 5:
                return NetworkInfoProto.MobileSubtype.EVDO_0;
            case 6:
                return NetworkInfoProto.MobileSubtype.EVDO_A;
            case 7:
                return NetworkInfoProto.MobileSubtype.RTT;
            case 8:
                return NetworkInfoProto.MobileSubtype.HSDPA;
            case 9:
                return NetworkInfoProto.MobileSubtype.HSUPA;
            case 10:
                return NetworkInfoProto.MobileSubtype.HSPA;
            case 11:
                return NetworkInfoProto.MobileSubtype.IDEN;
            case 12:
                return NetworkInfoProto.MobileSubtype.EVDO_B;
            case 13:
                return NetworkInfoProto.MobileSubtype.LTE;
            case 14:
                return NetworkInfoProto.MobileSubtype.EHRPD;
            case 15:
                return NetworkInfoProto.MobileSubtype.HSPAP;
            case 16:
                return NetworkInfoProto.MobileSubtype.GSM;
            case 17:
                return NetworkInfoProto.MobileSubtype.TD_SCDMA;
            case 18:
                return NetworkInfoProto.MobileSubtype.IWLAN;
            case 19:
                return NetworkInfoProto.MobileSubtype.LTE_CA;
            case 100:
                return NetworkInfoProto.MobileSubtype.COMBINED;
            default:
                // Any number without a case, including negatives and 20 to 99, yields null, so
                // callers must handle an unknown subtype.
                return null;
        }
    }
}
