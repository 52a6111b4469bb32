/*
 * Hands out reusable objects. A FactoryPool wraps an androidx pool and creates an instance through
 * its Factory whenever that pool is empty. It runs its Resetter on every release before giving the
 * object back. Objects that implement Poolable have their StateVerifier set to not-recycled on
 * acquire and to recycled on release, so code using them can detect use after release. The static
 * helpers build such pools over a SynchronizedPool, including pooled ArrayLists that are cleared
 * on return, and supply a shared no-op resetter for types that need no cleanup.
 */
package app.glide;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Callers must release only objects they acquired, and must stop using them afterwards.
     * Release marks and resets the object even when the inner pool declines to keep it.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
                   Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            // An empty inner pool yields null, which is the cue to build a fresh instance, so an
            // empty pool always falls through to the factory.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The check keeps the string concatenation off the path unless verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
            }
            resetter.reset(instance);
            // The inner pool's answer is passed through. A full pool returns false and the
            // instance is simply dropped, as with a 21st list released into threadSafeList() while
            // 20 are already held.
            return pool.release(instance);
        }
    }

    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size,
                                                 Factory<T> factory) {
        return build(new Pools.SynchronizedPool(size), factory);
    }

    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // The default capacity is 20 pooled lists.
        return threadSafeList(20);
    }

    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        return build(new Pools.SynchronizedPool(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Clearing on release means every list handed out by acquire starts empty,
                        // whether it is new or reused.
                        object.clear();
                    }
                });
    }

    /**
     * Only Poolable types can take this shortcut. It uses the no-op resetter, so an object's
     * fields are left as they were between uses.
     */
    public static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool,
                                                 Factory<T> factory) {
        return build(pool, factory, emptyResetter());
    }

    public static <T> Pools.Pool<T> build(Pools.Pool<T> pool,
                                     Factory<T> factory,
                                     Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> emptyResetter() {
        // The unchecked cast is sound because the shared resetter never touches its argument, so
        // one instance serves every element type.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };
}
