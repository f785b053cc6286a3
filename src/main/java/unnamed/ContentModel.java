package unnamed;

/**
 * Declares one factory method that builds a ChangeSource from a LottieDrawable and a layer host.
 */
public interface ContentModel {

  ChangeSource createContent(LottieDrawable drawable, ContentLayerHost layer);

}
