/*
 * On a click, asks the presenter's controller to show publisher details for the card info of the
 * presenter's media item, read at click time.
 */
package unnamed;

import android.view.View;

public final class SelectedItemClickListener implements View.OnClickListener {
  public final InlineVideoPresenter presenter;

  public SelectedItemClickListener(InlineVideoPresenter inlineVideoPresenter) {
    this.presenter = inlineVideoPresenter;
  }

  @Override
  public void onClick(View view) {
    final InlineVideoPresenter inlinePresenter = this.presenter;
    inlinePresenter.controller.showPublisherDetail(inlinePresenter.mediaItem.cardInfo);
  }
}
