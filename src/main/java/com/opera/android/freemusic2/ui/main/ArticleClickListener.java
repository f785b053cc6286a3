/*
 * Click listener for one news article card; a click hands that article to the controller's article
 * callback, fixed when the controller was built.
 */
package com.opera.android.freemusic2.ui.main;

import android.view.View;

import java.util.List;

import unnamed.Article;

public final class ArticleClickListener implements View.OnClickListener {
    public final Article article;
    public final FreeMusicEpoxyController controller;

    public ArticleClickListener(Article article, List<Article> list, FreeMusicEpoxyController controller) {
        this.article = article;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onArticleClickListener.invoke(this.article);
    }

}
