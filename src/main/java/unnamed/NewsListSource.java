package unnamed;

import com.opera.mini.pro.R;

/**
 * A news list that shows the factory's spinner while its source loads, the source's items once
 * loaded, and the news page's failure state when loading broke.
 */
public class NewsListSource extends RecyclerScrollController {

    public NewsListSource(NewsViewFactory factory, ChildSource source) {
        super(source, new ProcessorSelector(factory::createSpinner,
                () -> new SingleNodeChain(R.layout.discover_failure_state_for_news_page),
                new SourceStateMonitor(source), source.getState()));
    }
}
