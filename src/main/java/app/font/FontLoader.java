package app.font;

import android.graphics.Typeface;

import app.cache.BoundedCache;
import app.common.IndexedCallback;
import app.context.EmptyContext;
import app.coroutines.ScopeFactory;
import app.coroutines.ScopeJob;
import app.dispatch.Dispatcher;
import app.holder.LoaderHolder;
import app.platform.EnumEntries;
import app.runtime.SharedDispatchers;
import app.scope.ContextUtils;
import app.state.ObjectHolder;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class FontLoader implements FontResolver {
    public final EnumEntries fontLibrary;
    public final ResolveInterceptor interceptor;
    public final ObjectHolder cache;
    public final ErrorHandlers handlers;
    public final LoaderHolder resultCache;

    public FontLoader(EnumEntries fontLibrary, FontWeightInterceptor interceptor) {
        ObjectHolder cacheHolder = FontDefaults.cache;
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        ErrorHandlers errorHandlers = new ErrorHandlers();
        Dispatcher dispatcher = SharedDispatchers.dispatcher;
        LoggingExceptionHandler exceptionHandler = ErrorHandlers.DEFAULT_HANDLER;
        // The scope is built but not kept
        ScopeFactory.newScope(ContextUtils.combine(exceptionHandler, dispatcher).plus(emptyContext).plus(new ScopeJob(null)));
        LoaderHolder loaderHolder = new LoaderHolder(12);
        this.fontLibrary = fontLibrary;
        this.interceptor = interceptor;
        this.cache = cacheHolder;
        this.handlers = errorHandlers;
        this.resultCache = loaderHolder;
        new IndexedCallback(14, this);
    }

    /**
     * Cached results are returned only when loaded; an unloaded entry is removed under the cache
     * lock and the font is loaded again.
     */
    public final FontResult load(TypefaceRequest typefaceRequest) {
        ObjectHolder cacheWrapper = this.cache;
        FontResult fontResult;
        synchronized ((EnumEntries) cacheWrapper.lock) {
            fontResult = (FontResult) ((BoundedCache) cacheWrapper.value).get(typefaceRequest);
            if (fontResult != null) {
                if (fontResult.loaded) {
                    return fontResult;
                }
                // Drop the stale entry so it is loaded again
                BoundedCache entries = (BoundedCache) cacheWrapper.value;
                Object removed;
                synchronized ((EnumEntries) entries.lock) {
                    removed = ((HashMap) entries.map).remove(typefaceRequest);
                    ((LinkedHashSet) entries.keys).remove(typefaceRequest);
                    if (removed != null) {
                        // The size is decremented only when the map really held the key, so a
                        // missing key leaves the count unchanged.
                        entries.currentSize = entries.size() - 1;
                    }
                }
            }
        }

        // Loading runs outside the cache lock, so two threads may load the same request at once.
        try {
            LoaderHolder loaderHolder = this.resultCache;
            EnumEntries fontLibrary = (EnumEntries) loaderHolder.target;
            // Kind 18 builds the default typeface with createDefault; every other kind uses
            // createDefaultVariant.
            switch (fontLibrary.kind) {
                case 18:
                    // A null or AppContextHolder family gives the default typeface, an
                    // AuthSessionRepository gives a named one, and any other family type yields
                    // null.
                    fontResult = (typefaceRequest.fontFamily == null || (typefaceRequest.fontFamily instanceof AppContextHolder) ?
                            new FontResult(EnumEntries.createDefault(null, typefaceRequest.fontWeight, typefaceRequest.fontStyle)) :
                            (!(typefaceRequest.fontFamily instanceof AuthSessionRepository) ? null :
                                    new FontResult(fontLibrary.createNamed((AuthSessionRepository) typefaceRequest.fontFamily,
                                            typefaceRequest.fontWeight, typefaceRequest.fontStyle))));
                    break;
                default:
                    fontResult = (typefaceRequest.fontFamily == null || (typefaceRequest.fontFamily instanceof AppContextHolder) ?
                            new FontResult(EnumEntries.createDefaultVariant(null, typefaceRequest.fontWeight, typefaceRequest.fontStyle)) :
                            (!(typefaceRequest.fontFamily instanceof AuthSessionRepository) ? null :
                                    new FontResult(fontLibrary.createNamed((AuthSessionRepository) typefaceRequest.fontFamily,
                                            typefaceRequest.fontWeight, typefaceRequest.fontStyle))));
                    break;
            }

            // A null result from an unsupported family becomes an exception, which the catch below
            // wraps again with the same message.
            if (fontResult == null) {
                throw new IllegalStateException("Could not load font");
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }

        synchronized ((EnumEntries) cacheWrapper.lock) {
            // Only a loaded result is stored, and an entry another thread put first is kept, so
            // the first cached result wins.
            if (((BoundedCache) cacheWrapper.value).get(typefaceRequest) == null && fontResult.loaded) {
                ((BoundedCache) cacheWrapper.value).put(typefaceRequest, fontResult);
            }
        }

        return fontResult;
    }

    /**
     * The interceptor adjusts the weight before the request is built, so cache keys hold the
     * adjusted weight.
     */
    public final FontResult resolve(GatewayListBlock fontFamily, FontWeight fontWeight, int fontStyle, int fontSynthesis) {
        return load(new TypefaceRequest(
                fontFamily,
                this.interceptor.interceptFontWeight(fontWeight),
                fontStyle,
                fontSynthesis,
                null));
    }
}
