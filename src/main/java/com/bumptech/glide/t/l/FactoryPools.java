/*
 * Builds object pools that fall back to a factory when empty and clean objects on the way back.
 * Each public builder wraps an androidx SimplePool in FactoryPool. FactoryPool's acquire takes a
 * pooled object or creates one, and its release runs a Resetter and then hands the object back to
 * the inner pool. For objects that implement Poolable, the verifier is flagged recycled on release
 * and cleared on acquire, so the flag tracks whether a caller holds the object.
 */
package com.bumptech.glide.t.l;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
   /**
    * One shared do-nothing resetter serves Poolable pools of every type parameter, leaving any
    * cleanup to the objects themselves.
    */
   private static final FactoryPools.Resetter<Object> NOOP_RESETTER = new FactoryPools.Resetter<Object>() {
      @Override
      public void reset(Object object) {
      }
   };

   private static <T extends FactoryPools.Poolable> Pool<T> poolableOf(Pool<T> pool, FactoryPools.Factory<T> factory) {
      return wrapPool(pool, factory, noopResetter());
   }

   private static <T> Pool<T> wrapPool(Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
      return new FactoryPools.FactoryPool<>(pool, factory, resetter);
   }

   /**
    * The unchecked cast holds for any T because the shared resetter never touches its argument.
    */
   @SuppressWarnings("unchecked")
   private static <T> FactoryPools.Resetter<T> noopResetter() {
      return (FactoryPools.Resetter<T>) NOOP_RESETTER;
   }

   public static <T extends FactoryPools.Poolable> Pool<T> simplePool(int size, FactoryPools.Factory<T> factory) {
      return poolableOf(new SimplePool<>(size), factory);
   }

   /**
    * Uses a capacity of 20, so at most 20 released lists are kept; acquiring more than that simply
    * creates extra lists.
    */
   public static <T> Pool<List<T>> listPool() {
      return listPool(20);
   }

   public static <T> Pool<List<T>> listPool(int size) {
      return wrapPool(new SimplePool<>(size), new FactoryPools.Factory<List<T>>() {
         @Override
         public List<T> create() {
            return new ArrayList<>();
         }
      }, new FactoryPools.Resetter<List<T>>() {
         @Override
         public void reset(List<T> list) {
            // Lists are emptied as they are released, so an acquired list never carries entries
            // from its last user.
            list.clear();
         }
      });
   }

   public interface Factory<T> {
      T create();
   }

   private static final class FactoryPool<T> implements Pool<T> {
      private final FactoryPools.Factory<T> factory;
      private final Pool<T> pool;
      private final FactoryPools.Resetter<T> resetter;

      FactoryPool(Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      @Override
      public boolean release(T instance) {
         // The object is marked recycled and reset even when the inner pool is full and drops it.
         // SimplePool returns false in that case, and throws if the same instance is already
         // pooled.
         if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)instance).getVerifier().setRecycled(true);
         }

         this.resetter.reset(instance);
         return this.pool.release(instance);
      }

      @Override
      public T acquire() {
         T instance = this.pool.acquire();
         // A null from the inner pool means it is empty, so a fresh object is created. Its class
         // is logged only when verbose logging is on for the "FactoryPools" tag.
         if (instance == null) {
            instance = this.factory.create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
               Log.v("FactoryPools", "Created new " + instance.getClass());
            }
         }

         // The recycled flag is cleared for both pooled and freshly created objects, so every
         // acquired Poolable reads as not recycled.
         if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)instance).getVerifier().setRecycled(false);
         }

         return instance;
      }
   }

   public interface Poolable {
      StateVerifier getVerifier();
   }

   public interface Resetter<T> {
      void reset(T object);
   }
}
