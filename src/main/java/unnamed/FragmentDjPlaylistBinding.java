/*
 * Abstract data-binding holder for the fragment_dj_playlist layout. It keeps final references to
 * the toolbar, app bar, text, image and list views, plus two bindable variables: a Playlist and an
 * AsyncImageView.DrawableFactory click handler. A concrete subclass implements setPlaylist and
 * setClickHandler. inflate builds the binding through BindingInflater with its default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingCollapsingToolbarLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.StylingView;
import com.opera.android.custom_views.ThemedArrowToolbar;
import com.opera.android.freemusic2.model.Playlist;
import com.opera.android.freemusic2.ui.StatefulRecyclerView;
import com.opera.mini.pro.R;

public abstract class FragmentDjPlaylistBinding extends ViewDataBinding {
    public final AsyncImageView artwork;
    public final AsyncImageView backdrop;
    public final StylingTextView title;
    public final AppBarLayout appBarLayout;
    public final StylingCollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final StylingTextView description;
    public final ConstraintLayout contentLayout;
    public final StylingTextView subtitle;
    public final ThemedArrowToolbar toolbar;
    public final StylingTextView duration;
    public final StatefulRecyclerView statefulRecyclerView;
    public final ViewGroup playlistHeaderContainer;
    public final TextView playlistToolbarTitle;
    public final TextView playlistSongCountLabel;
    public final TextView playlistDownloadButton;

    /**
     * Bindable playlist variable; it starts null, because nothing in this class assigns it.
     */
    public Playlist playlist;
    /**
     * Click-handler variable for the layout; it is also null until code outside this class assigns
     * it.
     */
    public AsyncImageView.DrawableFactory clickHandler;

    /**
     * Several parameters (cover, duration, glass) are accepted but not stored; duration is taken
     * from durationTextView, and statefulRecyclerView from mainList.
     */
    public FragmentDjPlaylistBinding(Object bindingComponent, View root, int localFieldCount, StylingView cover, AsyncImageView artwork, AsyncImageView backdrop, StylingTextView title, AppBarLayout appBarLayout, StylingCollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, StylingTextView duration, StylingTextView description, ConstraintLayout contentLayout, StylingTextView glass, StylingTextView subtitle, ThemedArrowToolbar toolbar, StylingTextView durationTextView, StatefulRecyclerView mainList, ViewGroup playlistHeaderContainer, TextView playlistToolbarTitle, TextView playlistSongCountLabel, TextView playlistDownloadButton) {
        // localFieldCount goes straight to ViewDataBinding, which uses it as the number of
        // observable fields it tracks.
        super(bindingComponent, root, localFieldCount);

        // Each view argument is copied once into its matching final field, so the fields stay tied
        // to this inflated root.
        this.artwork = artwork;
        this.backdrop = backdrop;
        this.title = title;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.description = description;
        this.contentLayout = contentLayout;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
        this.duration = durationTextView;
        this.statefulRecyclerView = mainList;
        this.playlistHeaderContainer = playlistHeaderContainer;
        this.playlistToolbarTitle = playlistToolbarTitle;
        this.playlistSongCountLabel = playlistSongCountLabel;
        this.playlistDownloadButton = playlistDownloadButton;
    }

    public static FragmentDjPlaylistBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToRoot false, so the returned root is detached and the
        // caller must add it to a container. The cast relies on the layout's generated binding
        // being a subclass of this type.
        return (FragmentDjPlaylistBinding) BindingInflater.inflate(inflater, R.layout.fragment_dj_playlist, null, false, ViewDataBinding.b(BindingInflater.defaultComponent));
    }

    /**
     * Stored in clickHandler by implementations; the listener type is
     * AsyncImageView.DrawableFactory.
     */
    public abstract void setClickHandler(AsyncImageView.DrawableFactory clickHandler);

    /**
     * Abstract; the concrete binding decides how the new playlist reaches the views.
     */
    public abstract void setPlaylist(Playlist playlist);
}
