/*
 * Maps numeric ad error codes to named constants that each carry a short text message. Some
 * constants stand for one code and others for a group of codes held in an array. Constants built
 * from an array keep code at its default of 0.
 */
package unnamed;

public enum AdErrorCode {
    /**
     * 未知错误
     */
    UNKNOWN(-1000, "unknown"),

    /**
     * 无填充
     */
    NO_SUITABLE_AD(new int[]{-1, -104, -105, -106, -107}, "no suitable ad"),

    /**
     * 无效参数
     */
    INVALID_PARAMETER(-2, "invalid parameter"),

    /**
     * 无效的广告位
     */
    INVALID_PLACEMENT_KEY(-100, "invalid placement key"),

    /**
     * 执行客户端请求配置时失败
     */
    FAILED_TO_GET_PLACEMENT_INFO(new int[]{-101, -103}, "failed to get placement info"),

    /**
     * 广告位离线
     */
    PLACEMENT_IS_OFFLINE(-102, "placement is offline"),

    /**
     * 广告位配置的JSON格式错误
     */
    INVALID_JSON_FORMAT(-108, "invalid json format");

    public int code;

    public String message;

    public int[] codes;

    public static final AdErrorCode DEFAULT = UNKNOWN;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    AdErrorCode(int[] codes, String message) {
        this.codes = codes;
        this.message = message;
    }

    /**
     * Walks the constants in declaration order, checks a constant's code array before its single
     * code, and returns the first match. For example -104 matches NO_SUITABLE_AD through its
     * array, while a code that no constant holds, such as -999, falls back to DEFAULT, which is
     * UNKNOWN.
     */
    public static AdErrorCode fromCode(int code) {
        AdErrorCode[] adErrorCodes = AdErrorCode.values();
        for (AdErrorCode c : adErrorCodes) {
            if (null != c.codes && c.codes.length > 0) {
                for (int i = 0; i < c.codes.length; i++) {
                    if (c.codes[i] == code) return c;
                }
            }

            if (c.code == code) return c;
        }
        return DEFAULT;
    }

}
