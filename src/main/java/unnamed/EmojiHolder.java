package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One emoji of the image editor's emoji picker; a tap reports the bound emoji.
 */
public final class EmojiHolder extends RecyclerView.ViewHolder {
    public final EmojiTextHolder binding;
    public String emoji;

    public EmojiHolder(EmojiTextHolder binding, final EmojiFragment.Listener listener) {
        super(binding.emojiText);
        this.binding = binding;
        binding.emojiText.setOnClickListener(v -> {
            if (emoji != null) listener.onEmojiSelected(emoji);
        });
    }
}
