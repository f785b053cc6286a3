/*
 * Immutable screen state holding a loading flag, country, news, songs and error, with
 * field-by-field equality, hashing and text. copy$default and the mask constructor take a bitmask
 * where each set bit overrides the matching argument: copy$default takes the source's current
 * value, and the constructor takes a default. The no-argument constructor sets all five bits,
 * giving loading true, an empty song list and nulls elsewhere.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CountryNewsViewState {
    public final boolean loading;
    public final Country country;
    public final News news;
    public final List<SongWithDownload> songs;
    public final FailureBase error;

    /**
     * Bits 1, 2, 4, 8 and 16 map to loading, country, news, songs and error. For example, mask
     * 0x11 keeps source.loading and source.error and takes country, news and songs from the
     * arguments.
     */
    public static CountryNewsViewState copy$default(CountryNewsViewState source,
                                                    boolean loading,
                                                    Country country,
                                                    News news,
                                                    List<SongWithDownload> songs,
                                                    FailureBase error,
                                                    int mask) {
        loading = (mask & 1) != 0 ? source.loading : loading;
        country = (mask & 2) != 0 ? source.country : country;
        news = (mask & 4) != 0 ? source.news : news;
        songs = (mask & 8) != 0 ? source.songs : songs;
        error = (mask & 0x10) != 0 ? source.error : error;
        // The check runs after defaulting, so a null songs argument passes when bit 8 is set and
        // the source list is used.
        Intrinsics.checkNotNullParameter(songs, "songs");
        return new CountryNewsViewState(loading,
                country, news, songs, error);
    }

    public CountryNewsViewState() {
        // 31 sets all five bits, so loading becomes true, songs becomes EmptyList2.INSTANCE and
        // the other fields become null.
        this(false, null, null, null, null, 31);
    }

    public CountryNewsViewState(boolean loading, Country country,
                                News news, List<SongWithDownload> songs, FailureBase error) {
        // songs is the only field rejected when null.
        Intrinsics.checkNotNullParameter(songs, "songs");
        this.loading = loading;
        this.country = country;
        this.news = news;
        this.songs = songs;
        this.error = error;
    }

    public CountryNewsViewState(boolean loading, Country country, News news, List songs,
                                FailureBase error, int mask) {
        // Unlike copy$default, a set bit here supplies a default rather than another state's
        // value, and the default for loading is true.
        if ((mask & 1) != 0) {
            loading = true;
        }
        List defaultSongs = (mask & 8) != 0 ? EmptyList2.INSTANCE : songs;
        Intrinsics.checkNotNullParameter(defaultSongs, "songs");
        this.loading = loading;
        this.country = (mask & 2) != 0 ? null : country;
        this.news = (mask & 4) != 0 ? null : news;
        this.songs = defaultSongs;
        this.error = (mask & 0x10) != 0 ? null : error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CountryNewsViewState) {
                CountryNewsViewState countryNewsViewState = (CountryNewsViewState) obj;
                if (this.loading == countryNewsViewState.loading
                        && Intrinsics.areEqual(this.country, countryNewsViewState.country)
                        && Intrinsics.areEqual(this.news, countryNewsViewState.news)
                        && Intrinsics.areEqual(this.songs, countryNewsViewState.songs)
                        && Intrinsics.areEqual(this.error, countryNewsViewState.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is added and multiplied by 31, and null fields add 0; a true loading flag
        // therefore contributes 31^4 = 923521.
        int result = (this.loading ? 1 : 0) * 31;
        result = (result + (this.country != null ? this.country.hashCode() : 0)) * 31;
        result = (result + (this.news != null ? this.news.hashCode() : 0)) * 31;
        result = (result + (this.songs != null ? this.songs.hashCode() : 0)) * 31;
        return result + (this.error != null ? this.error.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("ViewState(loading=");
        sb.append(this.loading);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", news=");
        sb.append(this.news);
        sb.append(", songs=");
        sb.append(this.songs);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
