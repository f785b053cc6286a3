package unnamed;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video player library's list of extension renderers (class names by kind).
 */
public final class RendererRegistry {

    public static final Map<RendererType, List<String>> extensionRenderers = new EnumMap<>(RendererType.class);

    private RendererRegistry() {
    }
}
