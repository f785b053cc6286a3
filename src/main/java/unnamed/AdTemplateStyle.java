package unnamed;

/** Sizes (dp, sp) and colours a native ad template is drawn with; set by the host app. */
public class AdTemplateStyle {
    public final Spec spec = new Spec();

    public static class Spec {
        public float imageMargin;
        public float containerPadding;
        public float ctaTextSize;
        public int ctaTextColor;
        public float descriptionTextSize;
        public int descriptionTextColor;
        public float domainTextSize;
        public int domainTextColor;
        public float adIconTextSize;
        public int adIconTextColor;
    }
}
