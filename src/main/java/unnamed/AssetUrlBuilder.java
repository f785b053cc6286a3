/*
 * Rewrites an asset URI into a sized request URL with a quality setting. buildSizedUrl takes the
 * asset name from a path under /assets/v2/ and picks the first ImageSize whose width and height
 * both reach 85% of the requested size. It picks a quality from assetSource's network speed, keeps
 * only a category value from the query, adds webp format when SystemUtils reports support, and
 * rebuilds an https URL on the same host. Any other URI is returned unchanged.
 */
package unnamed;

import android.net.Uri;

public class AssetUrlBuilder {
    /**
     * Queried for the current network speed on every call.
     */
    public final ConnectivityMonitor assetSource;

    public enum ImageQuality {
        ULTRA_LOW("ulq"),
        LOW("lq"),
        MEDIUM("mq"),
        HIGH("hq"),
        ULTRA_HIGH("uhq"),
        ORIGINAL("og");
        public final String value;

        ImageQuality(String value) {
            this.value = value;
        }
    }

    /**
     * Declaration order is the search order in buildSizedUrl, so reordering or inserting entries
     * changes which size is chosen.
     */
    public enum ImageSize {
        D0(10, 20),
        D1(78, 78),
        D2(96, 64),
        D3(80, 80),
        D4(106, 80),
        D5(110, 80),
        D6(116, 96),
        D7(150, 85),
        D8(116, 116),
        D9(150, 112),
        D10(256, 144),
        D11(232, 232),
        D12(340, 170),
        D13(336, 189),
        D14(344, 194),
        D15(300, 224),
        D16(348, 348),
        D17(512, 288),
        D18(450, 336),
        D19(704, 308),
        D20(680, 340),
        D21(672, 378),
        D22(768, 432),
        D23(1020, 510),
        D24(1008, 567);
        
        public final int width;
        public final int height;

        ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public AssetUrlBuilder(ConnectivityMonitor connectivityMonitor) {
        this.assetSource = connectivityMonitor;
    }

    public String buildSizedUrl(Uri uri, int width, int height) {
        String encodedPath = uri.getEncodedPath();
        String format = null;
        // The asset name is the text after the last '/'. A path outside /assets/v2/ gives null.
        String assetName = (encodedPath == null || !encodedPath.startsWith("/assets/v2/")) ? null : encodedPath.substring(encodedPath.lastIndexOf(47) + 1);
        if (assetName == null) {
            return uri.toString();
        }
        // The request may fall 15% short. For 200x100 the minimums are 170x85: D0 to D9 fail on
        // width or height, so D10 (256x144) is chosen. If no entry reaches both minimums, D24 is
        // used.
        int minWidth = (int) (((double) width) * 0.85d);
        int minHeight = (int) (((double) height) * 0.85d);
        ImageSize[] values = ImageSize.values();
        int length = values.length;
        ImageSize imageSize = ImageSize.D24;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            } else if (values[index].width >= minWidth && values[index].height >= minHeight) {
                imageSize = values[index];
                break;
            } else {
                index++;
            }
        }
        // Connection speed ordinal 1 (SLOW) maps to low quality, 3 (FAST) to high, and any other to
        // medium.
        int ordinal = this.assetSource.getInfo().getQualitativeNetworkSpeed().ordinal();
        ImageQuality quality;
        if (ordinal == 1) {
            quality = ImageQuality.LOW;
        } else if (ordinal == 3) {
            quality = ImageQuality.HIGH;
        } else {
            quality = ImageQuality.MEDIUM;
        }
        String category = null;
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery != null) {
            // Only the first part containing "category" is used. substring(9) drops the nine
            // characters of "category=", and every other original parameter is discarded.
            for (String encodedPart : encodedQuery.split("&")) {
                if (encodedPart.contains("category")) {
                    category = encodedPart.substring(9);
                    break;
                }
            }
        }
        if (SystemUtils.webpSimpleSupported) {
            format = "webp";
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sizePart = StringUtils.builder("width=");
        sizePart.append(imageSize.width);
        sizePart.append("&");
        sizePart.append("height=");
        sizePart.append(imageSize.height);
        sb.append(sizePart.toString());
        sb.append("&");
        sb.append("quality=" + quality.value);
        sb.append("&");
        if (category != null) {
            StringUtils.appendAll(sb, "category=", category, "&");
        }
        if (format != null) {
            StringUtils.appendAll(sb, "format=", format, "&");
        }
        // Every parameter is followed by '&', so this removes the trailing one, leaving for
        // example "width=256&height=144&quality=mq&format=webp".
        int builderLength = sb.length();
        if (builderLength > 0) {
            sb.deleteCharAt(builderLength - 1);
        }
        String query = sb.toString();
        StringBuilder url = StringUtils.builder("https://");
        url.append(uri.getHost());
        url.append("/assets/v2/");
        url.append(assetName);
        url.append("?");
        url.append(query);
        return url.toString();
    }
}
