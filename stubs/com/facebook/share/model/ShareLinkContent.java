/*
 * Immutable link built only through Builder; any part left unset stays null.
 */
package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's link to share: title, description, link and picture. */
public final class ShareLinkContent {
    public final String title;
    public final String description;
    public final Uri contentUrl;
    public final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
    }

    public static class Builder {
        private String title;
        private String description;
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
