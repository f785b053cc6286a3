/*
 * RecyclerView adapter that shows a list of emoji strings, each in an inflated emoji text view.
 * The constructor installs a diff callback and submits the initial list to the inherited differ.
 * onCreateViewHolder gives every holder the shared selection listener, and onBindViewHolder reads
 * the item at a position from the differ's current list and puts it on the holder. Later updates
 * should go through the differ so that item lookup stays consistent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.hype.emoji.EmojiTextView;
import com.opera.mini.pro.R;

import java.util.List;

public final class EmojiAdapter extends BaseListAdapter {
  public final EmojiFragment.Listener listener;

  public EmojiAdapter(List<String> emojis, EmojiFragment.Listener onSelected) {
    // Both identity and contents are plain string equality, so a changed emoji is diffed as a
    // removal plus an insertion, never as an in-place change.
    super(new MyersDiff.ItemCallback() {
      @Override
      public boolean areItemsTheSame(Object obj, Object obj2) {
        String oldItem = (String) obj;
        String newItem = (String) obj2;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
      }

      @Override
      public boolean areContentsTheSame(Object obj, Object obj2) {
        String oldItem = (String) obj;
        String newItem = (String) obj2;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
      }
    });
    Intrinsics.checkNotNullParameter(emojis, "emojis");
    Intrinsics.checkNotNullParameter(onSelected, "onSelected");
    this.listener = onSelected;
    // The listener is assigned before the list is submitted, so holders created for the first list
    // already have it.
    this.differ.submitList(emojis);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    EmojiHolder emojiHolder = (EmojiHolder) holder;
    Intrinsics.checkNotNullParameter(emojiHolder, "holder");
    // Items come from the differ's current list, not from the constructor argument, so positions
    // follow the latest submitted list.
    String item = (String) this.differ.currentList.get(position);
    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
    Intrinsics.checkNotNullParameter(item, "emoji");
    // The emoji is stored on the holder as well as shown as text, so the holder keeps the value it
    // is bound to.
    emojiHolder.emoji = item;
    TextView textView = emojiHolder.binding.emojiText;
    Intrinsics.checkNotNullExpressionValue(textView, "binding.root");
    textView.setText(item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // The view is inflated with attachToRoot false, because RecyclerView attaches holder views
    // itself.
    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hype_ie_emoji, parent, false);
    if (root != null) {
      EmojiTextHolder emojiTextBinding = new EmojiTextHolder((EmojiTextView) root);
      Intrinsics.checkNotNullExpressionValue(emojiTextBinding, "HypeIeEmojiBinding.infla\u2026(inflater, parent, false)");
      return new EmojiHolder(emojiTextBinding, this.listener);
    }
    // A null inflated root is reported as a NullPointerException labelled "rootView".
    throw new NullPointerException("rootView");
  }
}
