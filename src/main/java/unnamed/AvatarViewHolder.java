/*
 * RecyclerView holder whose entire item view is a circular image; the constructor keeps that same
 * view in avatarView so binding code can set the picture.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.custom_views.CircleImageView;

public final class AvatarViewHolder extends RecyclerView.ViewHolder {

    public final CircleImageView avatarView;

    public AvatarViewHolder(CircleImageView imageView) {
        super(imageView);
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        this.avatarView = imageView;
    }
}
