package app.glide;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds object pools that create on empty, reset on release and mark pooled objects as recycled
 * or live through their verifier.
 */
public final class FactoryPools {

    public interface f_2 {
        StateVerifier a();
    }

    public interface d_2<T> {
        T a();
    }

    public interface g_2<T> {
        void a(T object);
    }

    /**
     * Wraps a backing pool so an empty pool falls back to the factory instead of returning null.
     */
    public static final class e_2<T> implements Pools.Pool<T> {
        public final d_2<T> a;
        public final g_2<T> b;
        public final Pools.Pool<T> c;

        public e_2(Pools.Pool<T> pool, d_2<T> factory,
                   g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            // A null from the backing pool means it is empty; the factory then supplies a new
            // instance.
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marking the instance live on every acquire lets its verifier reject use only after
            // the next release.
            if (result instanceof f_2) {
                ((f_2) result).a().a(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marking recycled before the reset lets the verifier catch any later use of the
            // released object.
            if (instance instanceof f_2) {
                ((f_2) instance).a().a(true /*isRecycled*/);
            }
            b.a(instance);
            // The reset runs even when the backing pool is full and refuses the instance, so a
            // refused object still ends up cleared.
            return c.release(instance);
        }
    }

    public static <T extends f_2> Pools.Pool<T> a(int size,
                                                 d_2<T> factory) {
        return a(new Pools.SynchronizedPool(size), factory);
    }

    /**
     * List pool with a capacity of 20 entries.
     */
    public static <T> Pools.Pool<List<T>> b() {
        return a(20);
    }

    public static <T> Pools.Pool<List<T>> a(int size) {
        return a(new Pools.SynchronizedPool(size),
                new d_2<List<T>>() {
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new g_2<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        // Clearing on release stops a reused list from carrying over the previous
                        // user's elements.
                        object.clear();
                    }
                });
    }

    public static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool,
                                                 d_2<T> factory) {
        return a(pool, factory, a());
    }

    public static <T> Pools.Pool<T> a(Pools.Pool<T> pool,
                                     d_2<T> factory,
                                     g_2<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> g_2<T> a() {
        // One shared no-op resetter serves every element type; the cast is sound because it never
        // reads its argument.
        return (g_2<T>) a;
    }

    public static final g_2<Object> a =
            new g_2<Object>() {
                @Override
                public void a(Object object) {
                    // Do nothing.
                }
            };
}
