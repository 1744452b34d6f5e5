/*
 * Bundles an item list with a SourceFactory, a MediaLoader and a ContentResolver in public final
 * fields, set once by the constructor. Initializing the class also constructs an IndexedCallback
 * with 15, keeping no reference to it.
 */
package app.media;

import android.content.ContentResolver;

import common.IndexedCallback;

import java.util.List;

import loading.MediaLoader;

public final class MediaQuery {

    public final SourceFactory sourceFactory;
    public final MediaLoader loader;
    public final ContentResolver resolver;
    public final List items;

    public MediaQuery(List items, SourceFactory sourceFactory, MediaLoader loader, ContentResolver resolver) {
        this.sourceFactory = sourceFactory;
        this.loader = loader;
        this.resolver = resolver;
        this.items = items;
    }

    static { new IndexedCallback(15); }
}
