/*
 * Checks FactoryPools through the androidx Pool interface. A simple pool marks its objects as
 * released through their StateVerifier and clears the mark on reuse. The list pool hands back the
 * same list, emptied.
 */
package com.bumptech.glide.t.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static class Buffer implements FactoryPools.Poolable {
        final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolablesAreMarkedWhileReleasedAndReused() {
        // Given 1 as its first argument, the pool holds at most one released object, as the
        // refused release below shows. It builds a fresh Buffer whenever it is empty.
        Pool<Buffer> pool = FactoryPools.simplePool(1, Buffer::new);
        Buffer first = pool.acquire();
        first.verifier.throwIfRecycled();
        assertTrue(pool.release(first));
        try {
            first.verifier.throwIfRecycled();
            throw new AssertionError("a released object passed the check");
        } catch (IllegalStateException expected) {
        }
        Buffer other = new Buffer();
        // The pool already holds first, so this release is refused and returns false.
        assertFalse(pool.release(other));
        assertSame(first, pool.acquire());
        first.verifier.throwIfRecycled();
        // The pool is empty again, so the factory supplies a new Buffer.
        assertNotSame(first, pool.acquire());
    }

    @Test
    public void listsComeBackEmpty() {
        Pool<List<String>> pool = FactoryPools.listPool();
        List<String> list = pool.acquire();
        list.add("100");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertEquals(0, again.size());
    }
}
