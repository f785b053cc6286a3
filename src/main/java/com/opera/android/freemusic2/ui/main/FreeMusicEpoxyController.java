package com.opera.android.freemusic2.ui.main;

import android.content.Context;

import com.airbnb.epoxy.Carousel;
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
import unnamed.ArtistModel_;
import unnamed.CollectionUtils;
import unnamed.Country;
import unnamed.CountryModel;
import unnamed.DownloadState;
import unnamed.FooterModel_;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.HeaderModel_;
import unnamed.HostCarouselModel_;
import unnamed.InitializedPredicate;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Lambda;
import unnamed.MusicNewsBindingModel_;
import unnamed.News;
import unnamed.PlaylistModel_;
import unnamed.Song;
import unnamed.SongWithDownload;
import unnamed.SongModel_;
import unnamed.Unit;
import unnamed.VisibilityController;

/**
 * Builds the free music home feed in this order: a country bar, the news, artist and playlist
 * carousels, the song rows, then a footer. State is held in country, news and songs and only
 * replaced through setData.
 */
public final class FreeMusicEpoxyController extends AdsEpoxyController {
    public final Function0<Boolean> areNewsOrSongsInitialized;
    public final Context context;
    public Country country;
    public News news;
    public final AsyncImageView.DrawableFactory newsDrawableFactory;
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
        // The country bar and footer are shown only while this returns true, meaning once either
        // news or songs is non-null. This keeps them hidden until the first data arrives.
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
        // Installs a global default layout manager factory for every Carousel in the process, not
        // only this controller's, and it runs again each time a controller is constructed.
        Carousel.k = new CarouselModelFactory();
    }

    @Override
    public void buildModels() {
        // Fixed model ids 1 to 8 name the sections: 1 to 3 are headers, 4 to 6 are carousels, 7 is
        // the country bar and 8 is the footer. They must stay distinct so each section keeps its
        // identity across rebuilds.
        CountryModel countryModel = new CountryModel();
        countryModel.id(7L);
        Country country = this.country;
        String countryName;
        // Without a country, or with a country that has no name, the bar shows an empty name
        // instead of failing the non-null check below.
        if (country == null || (countryName = country.getName()) == null) {
            countryName = "";
        }
        // onMutation is called before each field write so the model can reject changes made after
        // it has been added.
        countryModel.onMutation();
        Intrinsics.checkNotNullParameter(countryName, "<set-?>");
        countryModel.countryName = countryName;
        ActionClickListener navigateListener = new ActionClickListener(1, this);
        countryModel.onMutation();
        countryModel.onNavigateClickListener = navigateListener;
        ActionClickListener bannerListener = new ActionClickListener(2, this);
        countryModel.onMutation();
        countryModel.onBannerClickListener = bannerListener;
        Function0<Boolean> function0 = this.areNewsOrSongsInitialized;
        // Registers the model through shownWhen instead of add, so it takes part only while the
        // predicate holds.
        countryModel.shownWhen((VisibilityController.Predicate) (function0 != null ? new InitializedPredicate(function0) : null), this);
        News news = this.news;
        if (news != null) {
            List<Article> articles = news.articles;
            // Each section appears only when its list is non-null. An empty but non-null list
            // still adds the header and an empty carousel.
            if (articles != null) {
                HeaderModel_ headerModel = new HeaderModel_();
                headerModel.id(1L);
                String string = this.context.getString(R.string.free_music_news_header);
                headerModel.onMutation();
                headerModel.title = string;
                String showMoreText = this.context.getString(R.string.free_music_news_show_more);
                headerModel.onMutation();
                headerModel.showMoreText = showMoreText;
                ActionClickListener showMoreListener = new ActionClickListener(0, this);
                headerModel.onMutation();
                headerModel.showMoreListener = showMoreListener;
                add(headerModel);
                HostCarouselModel_ hostCarouselModel = new HostCarouselModel_();
                hostCarouselModel.id(4L);
                // Presizes the list to the source size when it is a collection, otherwise to 10.
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(articles, 10));
                for (Article article : articles) {
                    MusicNewsBindingModel_ musicNewsBindingModel = new MusicNewsBindingModel_();
                    musicNewsBindingModel.id(article.newsId);
                    musicNewsBindingModel.onMutation();
                    musicNewsBindingModel.article = article;
                    ArticleClickListener articleClickListener = new ArticleClickListener(article, articles, this);
                    musicNewsBindingModel.onMutation();
                    musicNewsBindingModel.articleClickListener = articleClickListener;
                    AsyncImageView.DrawableFactory newsDrawableFactory = this.newsDrawableFactory;
                    musicNewsBindingModel.onMutation();
                    musicNewsBindingModel.imageDrawableFactory = newsDrawableFactory;
                    arrayList.add(musicNewsBindingModel);
                }
                // Bit 0 records that models were assigned and bit 1 that padding was assigned,
                // before each of those fields is set.
                hostCarouselModel.assignedAttributes.set(0);
                hostCarouselModel.onMutation();
                hostCarouselModel.models = arrayList;
                // Arguments are left, top, right and bottom padding, then the gap between items,
                // all as dimension resources. Only the item gap differs between the three
                // carousels.
                Carousel.b a = Carousel.b.a(R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_news_padding);
                hostCarouselModel.assignedAttributes.set(1);
                hostCarouselModel.onMutation();
                hostCarouselModel.padding = a;
                add(hostCarouselModel);
            }
        }
        News newsForArtists = this.news;
        if (newsForArtists != null) {
            List<Artist> artists = newsForArtists.artists;
            if (artists != null) {
                HeaderModel_ headerModel = new HeaderModel_();
                headerModel.id(2L);
                String string = this.context.getString(R.string.free_music_artists_header);
                headerModel.onMutation();
                headerModel.title = string;
                add(headerModel);
                HostCarouselModel_ hostCarouselModel = new HostCarouselModel_();
                hostCarouselModel.id(5L);
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(artists, 10));
                for (Artist artist : artists) {
                    ArtistModel_ artistModel = new ArtistModel_();
                    artistModel.id(artist.id);
                    artistModel.onMutation();
                    artistModel.artist = artist;
                    ArtistClickListener artistClickListener = new ArtistClickListener(artist, artists, this);
                    artistModel.onMutation();
                    artistModel.artistClickListener = artistClickListener;
                    arrayList.add(artistModel);
                }
                hostCarouselModel.assignedAttributes.set(0);
                hostCarouselModel.onMutation();
                hostCarouselModel.models = arrayList;
                Carousel.b a = Carousel.b.a(R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_artists_padding);
                hostCarouselModel.assignedAttributes.set(1);
                hostCarouselModel.onMutation();
                hostCarouselModel.padding = a;
                add(hostCarouselModel);
            }
        }
        News newsForPlaylists = this.news;
        if (newsForPlaylists != null) {
            List<Playlist> playlists = newsForPlaylists.playlists;
            if (playlists != null) {
                HeaderModel_ headerModel = new HeaderModel_();
                headerModel.id(3L);
                String string = this.context.getString(R.string.free_music_playlists_header);
                headerModel.onMutation();
                headerModel.title = string;
                add(headerModel);
                HostCarouselModel_ hostCarouselModel = new HostCarouselModel_();
                hostCarouselModel.id(6L);
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(playlists, 10));
                for (Playlist playlist : playlists) {
                    PlaylistModel_ playlistModel = new PlaylistModel_();
                    playlistModel.id(playlist.playlistId);
                    playlistModel.onMutation();
                    playlistModel.playlist = playlist;
                    PlaylistClickListener playlistClickListener = new PlaylistClickListener(playlist, playlists, this);
                    playlistModel.onMutation();
                    playlistModel.playlistClickListener = playlistClickListener;
                    arrayList.add(playlistModel);
                }
                hostCarouselModel.assignedAttributes.set(0);
                hostCarouselModel.onMutation();
                hostCarouselModel.models = arrayList;
                Carousel.b a = Carousel.b.a(R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_section_margin_horizontal, R.dimen.zero_dp, R.dimen.free_music_playlists_padding);
                hostCarouselModel.assignedAttributes.set(1);
                hostCarouselModel.onMutation();
                hostCarouselModel.padding = a;
                add(hostCarouselModel);
            }
        }
        // Songs are added directly, without a header or carousel, and come after the sections
        // above.
        Iterable iterable = this.songs;
        if (iterable != null) {
            int i = 0;
            for (Object next : iterable) {
                int nextIndex = i + 1;
                // The index counter would only go negative after more than Integer.MAX_VALUE
                // items, and that case throws instead of wrapping.
                if (i < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                SongWithDownload songEntity = (SongWithDownload) next;
                SongModel_ songModel = new SongModel_();
                songModel.id(songEntity.song.id);
                Song song = songEntity.song;
                songModel.onMutation();
                songModel.song = song;
                DownloadState downloadState = songEntity.downloadState;
                songModel.onMutation();
                songModel.downloadState = downloadState;
                SongActionListener downloadListener = new SongActionListener(0, songEntity, this);
                songModel.onMutation();
                songModel.onDownloadClickListener = downloadListener;
                SongActionListener shareListener = new SongActionListener(1, songEntity, this);
                songModel.onMutation();
                songModel.onShareClickListener = shareListener;
                // The position shown is one-based: the first song has index 0 and displays
                // position 1.
                Integer position = nextIndex;
                songModel.onMutation();
                songModel.position = position;
                Intrinsics.checkNotNullExpressionValue(songModel, "SongModel_()\n           …     .position(index + 1)");
                // Inserted at index i of the model list rather than appended, so with any sections
                // present the songs land before them.
                addModel(songModel, i);
                i = nextIndex;
            }
        }
        FooterModel_ footerModel = new FooterModel_();
        footerModel.id(8L);
        Context context = this.context;
        footerModel.onMutation();
        footerModel.context = context;
        ActionClickListener bottomBannerListener = new ActionClickListener(3, this);
        footerModel.onMutation();
        footerModel.bottomBannerClickListener = bottomBannerListener;
        Function0<Boolean> function02 = this.areNewsOrSongsInitialized;
        // The footer is added last and uses the same visibility rule as the country bar.
        footerModel.shownWhen((VisibilityController.Predicate) (function02 != null ? new InitializedPredicate(function02) : null), this);
    }

    /**
     * Exceptions reported here are dropped without logging.
     */
    @Override
    public void onExceptionSwallowed(RuntimeException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
    }

    /**
     * Replaces all three inputs together and schedules a single rebuild. Passing null for news or
     * songs removes those sections.
     */
    public final void setData(Country country, News news, List<SongWithDownload> songs) {
        this.country = country;
        this.news = news;
        this.songs = songs;
        requestModelBuild();
    }

}
