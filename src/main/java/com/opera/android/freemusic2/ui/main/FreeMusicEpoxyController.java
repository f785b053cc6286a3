/*
 * Builds the main free-music feed as an Epoxy model list: a country row, then news, artist and
 * playlist carousels, then numbered song rows and a footer. setData stores country, news and songs
 * and requests a rebuild, and buildModels reads those three fields. The click listeners created
 * here read the same fields, since ActionClickListener looks up country at click time. Each row or
 * card gets a small listener object that forwards to one of the callbacks passed to the
 * constructor. The country row and footer go through addIf with a predicate built from whether
 * news or songs is set.
 */
package com.opera.android.freemusic2.ui.main;

import android.content.Context;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.freemusic2.model.Playlist;
import com.opera.android.freemusic2.ui.ads.AdsEpoxyController;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdComponents;
import unnamed.AdFactoryRegistry;
import unnamed.Article;
import unnamed.Artist;
import unnamed.CollectionUtils;
import unnamed.Country;
import unnamed.CountryModel;
import unnamed.DownloadState;
import unnamed.FooterModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.HostCarouselModel;
import unnamed.InitializedPredicate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MusicArtistModel;
import unnamed.MusicNewsBindingModel;
import unnamed.MusicPlaylistModel;
import unnamed.News;
import unnamed.SectionBindingModel;
import unnamed.Song;
import unnamed.SongWithDownload;
import unnamed.SongModel_;
import kotlin.Unit;

public final class FreeMusicEpoxyController extends AdsEpoxyController {
    /**
     * Wrapped in the predicates handed to addIf for the country row and the footer.
     */
    public final Function0<Boolean> areNewsOrSongsInitialized;
    public final Context context;
    /**
     * These three fields are set together by setData and read by buildModels and the listeners; a
     * null value means no data, and the matching section is skipped.
     */
    public Country country;
    public News news;
    /**
     * Given to every news card to create its image drawable.
     */
    public final AsyncImageView.DrawableFactory newsDrawableFactory;
    /**
     * These callbacks are invoked only from the listener objects built in buildModels; nothing in
     * this class calls them directly.
     */
    public final Function1<SongWithDownload, Unit> onDownloadSongEntityListener;
    public final Function1<Article, Unit> onArticleClickListener;
    public final Function1<Artist, Unit> onArtistClickListener;
    public final Function0<Unit> onNavigateToCountrySelectionView;
    public final Function1<Country, Unit> onShowMoreClickListener;
    public final Function1<Country, Unit> onBottomBannerClickListener;
    public final Function1<Country, Unit> onTopBannerClickListener;
    public final Function1<Playlist, Unit> onPlaylistClickListener;
    public final Function1<Song, Unit> onShareSongEntityListener;
    public List<SongWithDownload> songs;

    /**
     * The ad provider and factory go to the ads base class, and every other argument is
     * null-checked and kept in a field for the listeners.
     */
    public FreeMusicEpoxyController(Context context, AdComponents syncAdProvider, AdFactoryRegistry adFactory, AsyncImageView.DrawableFactory newsDrawableFactory, Function1<? super SongWithDownload, Unit> onDownloadSongEntityListener, Function1<? super Song, Unit> onShareSongEntityListener, Function0<Unit> onNavigateToCountrySelectionView, Function1<? super Country, Unit> onTopBannerClickListener, Function1<? super Country, Unit> onBottomBannerClickListener, Function1<? super Article, Unit> onArticleClickListener, Function1<? super Artist, Unit> onArtistClickListener, Function1<? super Playlist, Unit> onPlaylistClickListener, Function1<? super Country, Unit> onShowMoreClickListener) {
        super(syncAdProvider, adFactory);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(syncAdProvider, "syncAdProvider");
        Intrinsics.checkNotNullParameter(adFactory, "adFactory");
        Intrinsics.checkNotNullParameter(newsDrawableFactory, "newsDrawableFactory");
        Intrinsics.checkNotNullParameter(onDownloadSongEntityListener, "onDownloadSongEntityListener");
        Intrinsics.checkNotNullParameter(onShareSongEntityListener, "onShareSongEntityListener");
        Intrinsics.checkNotNullParameter(onNavigateToCountrySelectionView, "onNavigateToCountrySelectionView");
        Intrinsics.checkNotNullParameter(onTopBannerClickListener, "onTopBannerClickListener");
        Intrinsics.checkNotNullParameter(onBottomBannerClickListener, "onBottomBannerClickListener");
        Intrinsics.checkNotNullParameter(onArticleClickListener, "onArticleClickListener");
        Intrinsics.checkNotNullParameter(onArtistClickListener, "onArtistClickListener");
        Intrinsics.checkNotNullParameter(onPlaylistClickListener, "onPlaylistClickListener");
        Intrinsics.checkNotNullParameter(onShowMoreClickListener, "onShowMoreClickListener");
        this.context = context;
        this.newsDrawableFactory = newsDrawableFactory;
        this.onDownloadSongEntityListener = (Function1<SongWithDownload, Unit>) onDownloadSongEntityListener;
        this.onShareSongEntityListener = (Function1<Song, Unit>) onShareSongEntityListener;
        this.onNavigateToCountrySelectionView = onNavigateToCountrySelectionView;
        this.onTopBannerClickListener = (Function1<Country, Unit>) onTopBannerClickListener;
        this.onBottomBannerClickListener = (Function1<Country, Unit>) onBottomBannerClickListener;
        this.onArticleClickListener = (Function1<Article, Unit>) onArticleClickListener;
        this.onArtistClickListener = (Function1<Artist, Unit>) onArtistClickListener;
        this.onPlaylistClickListener = (Function1<Playlist, Unit>) onPlaylistClickListener;
        this.onShowMoreClickListener = (Function1<Country, Unit>) onShowMoreClickListener;
        // Zero-argument lambda that reads the fields on every call, so its answer follows later
        // setData calls instead of the values at construction.
        final class NewsOrSongsInitialized extends Lambda implements Function0 {
            public NewsOrSongsInitialized() {
                super(0);
            }

            @Override
            public Object invoke() {
                return FreeMusicEpoxyController.this.news != null || FreeMusicEpoxyController.this.songs != null;
            }
        }
        this.areNewsOrSongsInitialized = new NewsOrSongsInitialized();
        // Installs a global default snap helper factory for every Carousel in the process, not
        // only this controller's, and it runs again each time a controller is constructed.
        Carousel.setDefaultGlobalSnapHelperFactory(new CarouselModelFactory());
    }

    @Override
    public void buildModels() {
        // Top-level ids are fixed: 1 to 3 for the section headers, 4 to 6 for the carousels, 7 for
        // the country row and 8 for the footer, while carousel children carry their own ids.
        CountryModel countryModel = new CountryModel();
        countryModel.id(7L);
        Country country = this.country;
        String countryName;
        // A missing country, or a country with no name, gives an empty label.
        if (country == null || (countryName = country.getName()) == null) {
            countryName = "";
        }
        // Each setter checks that the model is not changed after it has been added.
        Intrinsics.checkNotNullParameter(countryName, "<set-?>");
        countryModel.countryCode(countryName);
        // Tapping the row uses code 1 to navigate to country selection, and its link uses code 2
        // for the top banner; both do nothing while country is null.
        ActionClickListener navigateListener = new ActionClickListener(1, this);
        countryModel.onCountryClickListener(navigateListener);
        ActionClickListener bannerListener = new ActionClickListener(2, this);
        countryModel.onLinkClickListener(bannerListener);
        Function0<Boolean> function0 = this.areNewsOrSongsInitialized;
        // Registers the model through addIf instead of add, so it takes part only while the
        // predicate holds.
        countryModel.addIf((EpoxyModel.AddPredicate) (function0 != null ? new InitializedPredicate(function0) : null), this);
        // Each of the three sections is added only when news and its list are both non-null; an
        // empty list still adds the header and an empty carousel.
        News news = this.news;
        if (news != null) {
            List<Article> articles = news.articles;
            if (articles != null) {
                SectionBindingModel headerModel = new SectionBindingModel();
                headerModel.id(1L);
                headerModel.title(this.context.getString(R.string.free_music_news_header));
                String showMoreText = this.context.getString(R.string.free_music_news_show_more);
                headerModel.subtitle(showMoreText);
                // The header's subtitle is the show-more text, and its click uses code 0 to send
                // the current country to the show-more callback.
                ActionClickListener showMoreListener = new ActionClickListener(0, this);
                headerModel.showMoreClickListener(showMoreListener);
                add(headerModel);
                HostCarouselModel hostCarouselModel = new HostCarouselModel();
                hostCarouselModel.id(4L);
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(articles, 10));
                for (Article article : articles) {
                    MusicNewsBindingModel musicNewsBindingModel = new MusicNewsBindingModel();
                    // Cards are keyed by newsId so Epoxy can match them across rebuilds.
                    musicNewsBindingModel.id(article.newsId);
                    musicNewsBindingModel.article(article);
                    musicNewsBindingModel.articleClickListener(new ArticleClickListener(article, articles, this));
                    musicNewsBindingModel.imageDrawableFactory(newsDrawableFactory);
                    arrayList.add(musicNewsBindingModel);
                }
                hostCarouselModel.models(arrayList);
                // Padding uses the section margin on the left and right, zero at the top and
                // bottom, and a per-section item spacing; the artist and playlist carousels differ
                // only in that spacing resource.
                Carousel.Padding a = Carousel.Padding.resource(R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_news_padding);
                hostCarouselModel.padding(a);
                add(hostCarouselModel);
            }
        }
        News newsForArtists = this.news;
        if (newsForArtists != null) {
            List<Artist> artists = newsForArtists.artists;
            if (artists != null) {
                SectionBindingModel headerModel = new SectionBindingModel();
                headerModel.id(2L);
                headerModel.title(this.context.getString(R.string.free_music_artists_header));
                add(headerModel);
                HostCarouselModel hostCarouselModel = new HostCarouselModel();
                hostCarouselModel.id(5L);
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(artists, 10));
                for (Artist artist : artists) {
                    MusicArtistModel artistModel = new MusicArtistModel();
                    artistModel.id(artist.id);
                    artistModel.artist(artist);
                    artistModel.artistClickListener(new ArtistClickListener(artist, artists, this));
                    arrayList.add(artistModel);
                }
                hostCarouselModel.models(arrayList);
                Carousel.Padding a = Carousel.Padding.resource(R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_artists_padding);
                hostCarouselModel.padding(a);
                add(hostCarouselModel);
            }
        }
        News newsForPlaylists = this.news;
        if (newsForPlaylists != null) {
            List<Playlist> playlists = newsForPlaylists.playlists;
            if (playlists != null) {
                SectionBindingModel headerModel = new SectionBindingModel();
                headerModel.id(3L);
                headerModel.title(this.context.getString(R.string.free_music_playlists_header));
                add(headerModel);
                HostCarouselModel hostCarouselModel = new HostCarouselModel();
                hostCarouselModel.id(6L);
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(playlists, 10));
                for (Playlist playlist : playlists) {
                    MusicPlaylistModel playlistModel = new MusicPlaylistModel();
                    playlistModel.id(playlist.playlistId);
                    playlistModel.playlist(playlist);
                    playlistModel.playlistClickListener(new PlaylistClickListener(playlist, playlists, this));
                    arrayList.add(playlistModel);
                }
                hostCarouselModel.models(arrayList);
                Carousel.Padding a = Carousel.Padding.resource(R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_playlists_padding);
                hostCarouselModel.padding(a);
                add(hostCarouselModel);
            }
        }
        // Songs become top-level rows in list order, each labelled with its one-based position;
        // for example, the song at index 0 shows position 1.
        Iterable iterable = this.songs;
        if (iterable != null) {
            int i = 0;
            for (Object next : iterable) {
                int nextIndex = i + 1;
                // i goes negative only after the counter wraps past Integer.MAX_VALUE items, and
                // that branch always ends in a throw.
                if (i < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                SongWithDownload songEntity = (SongWithDownload) next;
                SongModel_ songModel = new SongModel_();
                // Song rows share the top-level id space with the fixed ids above.
                songModel.id(songEntity.song.songId);
                songModel.song(songEntity.song);
                songModel.downloadState(songEntity.downloadState);
                // The play click uses code 0 and sends the whole entity to the download callback,
                // while file sharing uses code 1 and sends only its song to the share callback.
                SongActionListener downloadListener = new SongActionListener(0, songEntity, this);
                songModel.onPlayClick(downloadListener);
                SongActionListener shareListener = new SongActionListener(1, songEntity, this);
                songModel.onFileSharingClick(shareListener);
                Integer position = nextIndex;
                songModel.position(position);
                Intrinsics.checkNotNullExpressionValue(songModel, "SongModel_()\n           …     .position(index + 1)");
                // The base class's addModel receives the zero-based index, which is one less than
                // the displayed position.
                addModel(songModel, i);
                i = nextIndex;
            }
        }
        // Built last so it sits below the songs; its listener uses code 3 to send the current
        // country to the bottom-banner callback.
        FooterModel footerModel = new FooterModel();
        footerModel.id(8L);
        footerModel.context(context);
        ActionClickListener bottomBannerListener = new ActionClickListener(3, this);
        footerModel.listener(bottomBannerListener);
        Function0<Boolean> function02 = this.areNewsOrSongsInitialized;
        footerModel.addIf((EpoxyModel.AddPredicate) (function02 != null ? new InitializedPredicate(function02) : null), this);
    }

    @Override
    public void onExceptionSwallowed(RuntimeException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
    }

    /**
     * Replaces all three inputs at once and asks Epoxy for a rebuild, which reads the fields when
     * it runs rather than at this call.
     */
    public final void setData(Country country, News news, List<SongWithDownload> songs) {
        this.country = country;
        this.news = news;
        this.songs = songs;
        requestModelBuild();
    }

}
