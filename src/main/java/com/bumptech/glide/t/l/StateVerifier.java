package com.bumptech.glide.t.l;

/**
 * Knows whether its pooled object is back in the pool, so that using it there can be caught.
 */
public final class StateVerifier {
   private volatile boolean recycled;

   /**
    * Throws while the object is released, until it is acquired again.
    */
   public void throwIfRecycled() {
      if (this.recycled) {
         throw new IllegalStateException("Already released");
      }
   }

   void setRecycled(boolean recycled) {
      this.recycled = recycled;
   }
}
