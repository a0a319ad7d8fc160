// Stand-in for Album's AlbumConfig: the image loader and locale given to Album.initialize.
package com.yanzhenjie.album;

import android.content.Context;

import java.util.Locale;

/**
 * Nothing reads the loader or locale back, unlike the library, whose album screens use both.
 */
public class AlbumConfig {

    private final AlbumLoader albumLoader;
    private final Locale locale;

    private AlbumConfig(Builder builder) {
        albumLoader = builder.albumLoader;
        locale = builder.locale;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private AlbumLoader albumLoader;
        private Locale locale = Locale.getDefault();

        private Builder() {
        }

        public Builder setAlbumLoader(AlbumLoader albumLoader) {
            this.albumLoader = albumLoader;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
