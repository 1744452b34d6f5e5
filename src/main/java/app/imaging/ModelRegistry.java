/*
 * Keeps an ordered list of model class, data class and factory entries and builds loaders from
 * them on demand. Lookups scan the entries in registration order, call each matching factory with
 * this registry and collect the loaders; getLoader merges several into a MultiModelLoader backed
 * by the pool. The pending set marks entries whose factory is running, so a factory that asks this
 * registry for another loader does not build itself again. Every public method is synchronized,
 * and Java monitors are reentrant, so such nested calls from a factory on the same thread still
 * proceed.
 */
package app.imaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.imaging.core.NoLoaderException;
import app.imaging.core.Preconditions;
import app.pool.Pool;
import app.util.SynchronizedPool;

public final class ModelRegistry {
    public static final ApkLibraryHelper DEFAULT_FACTORY = new ApkLibraryHelper(0);
    public static final AdCloseCallback EMPTY_FACTORY = new AdCloseCallback(1);
    public final ApkLibraryHelper defaultFactory;
    public final ArrayList entries;
    public final HashSet pending;
    public final Pool pool;

    public ModelRegistry(SynchronizedPool listPool) {
        ApkLibraryHelper modelLoaderFactory = DEFAULT_FACTORY;
        this.entries = new ArrayList();
        this.pending = new HashSet();
        this.pool = listPool;
        this.defaultFactory = modelLoaderFactory;
    }

    /**
     * Appends at the end, so earlier registrations are tried first and come first in any combined
     * loader.
     */
    public final synchronized void register(Class dataClass, Class cls, ModelLoaderFactory modelLoaderFactory) {
        ModelEntry modelEntry = new ModelEntry(dataClass, cls, modelLoaderFactory);
        ArrayList arrayList = this.entries;
        arrayList.add(arrayList.size(), modelEntry);
    }

    /**
     * Builds one loader per entry whose model class accepts cls, in registration order, skipping
     * any entry whose factory is already running. If a factory throws, pending is cleared so no
     * entry stays marked, and the error propagates.
     */
    public final synchronized ArrayList getDecoders(Class cls) {
        ArrayList arrayList;
        try {
            arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ModelEntry modelEntry = (ModelEntry) it.next();
                // Skip entries already being built to avoid recursion
                if (!(this.pending.contains(modelEntry) || !modelEntry.modelClass.isAssignableFrom(cls))) {
                    this.pending.add(modelEntry);
                    ModelLoader loader = modelEntry.factory.build(this);
                    Preconditions.checkNotNull(loader);
                    arrayList.add(loader);
                    this.pending.remove(modelEntry);
                }
            }
        } catch (Throwable th) {
            this.pending.clear();
            throw th;
        }
        return arrayList;
    }

    /**
     * Returns the loader for model cls and data cls2: several matches give a MultiModelLoader, one
     * match is returned as is, and none throws NoLoaderException. Any pending entry sets the flag
     * z whatever its classes, so while some factory is running, a lookup that builds no loader
     * returns the shared EMPTY_FACTORY instead of throwing.
     */
    public final synchronized ModelLoader getLoader(Class cls, Class cls2) {
        Object obj;
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            boolean z = false;
            while (it.hasNext()) {
                ModelEntry modelEntry = (ModelEntry) it.next();
                if (this.pending.contains(modelEntry)) {
                    obj = 1;
                } else {
                    Class cls3 = modelEntry.modelClass;
                    obj = (cls3.isAssignableFrom(cls) && modelEntry.dataClass.isAssignableFrom(cls2)) ? 1 : null;
                    if (obj != null) {
                        this.pending.add(modelEntry);
                        ModelLoader loader = modelEntry.factory.build(this);
                        Preconditions.checkNotNull(loader);
                        arrayList.add(loader);
                        this.pending.remove(modelEntry);
                    } else {
                        obj = null;
                    }
                }
                if (obj != null) {
                    z = true;
                }
            }
            if (arrayList.size() > 1) {
                ApkLibraryHelper modelLoaderFactory = this.defaultFactory;
                Pool pool = this.pool;
                modelLoaderFactory.getClass();
                return new MultiModelLoader(arrayList, pool);
            } else if (arrayList.size() == 1) {
                return (ModelLoader) arrayList.get(0);
            } else {
                if (z) {
                    return EMPTY_FACTORY;
                }
                throw new NoLoaderException(cls, cls2);
            }
        } catch (Throwable th) {
            this.pending.clear();
            throw th;
        }
    }

    /**
     * Lists the distinct data classes of entries whose model class accepts cls, in registration
     * order, without building any factory; contains keeps a data class shared by several entries
     * from appearing twice.
     */
    public final synchronized ArrayList getModelTypes(Class cls) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            ModelEntry modelEntry = (ModelEntry) it.next();
            if (!(arrayList.contains(modelEntry.dataClass) || !modelEntry.modelClass.isAssignableFrom(cls))) {
                arrayList.add(modelEntry.dataClass);
            }
        }
        return arrayList;
    }
}
