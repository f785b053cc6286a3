package unnamed;

/** Stand-in for the mobile ads library's publisher ad request, as the banner loader builds it. */
public final class BannerRequest {
    public final AdRequestConfig requestData;

    public BannerRequest(Builder builder, Object unused) {
        this.requestData = new AdRequestConfig(builder.requestBuilder);
    }

    public static final class Builder {
        public final AdRequestBuilder requestBuilder = new AdRequestBuilder();

        public Builder addKeyword(String keyword) {
            requestBuilder.keywords.add(keyword);
            return this;
        }
    }
}
