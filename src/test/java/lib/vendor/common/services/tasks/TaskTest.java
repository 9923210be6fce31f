/*
 * Tests Task chaining through continueWithTask. A continuation runs on the given executor only
 * after its source succeeds, and the chained task takes the outcome of the task the continuation
 * returns. Failure and cancellation pass through without running the continuation. The executor
 * field and the ran list are shared by each test so that the order of events can be compared as
 * one string.
 */
package lib.vendor.common.services.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class TaskTest {
    /**
     * The tests read ran right after completing a source, so this executor must have run its
     * command by then.
     */
    private final Executor direct = TaskExecutors.background;
    private final List<String> ran = new ArrayList<>();
    /**
     * Records the hop and then runs the command inline, so the hop shows up in ran just ahead of
     * the continuation.
     */
    private final Executor given = command -> {
        ran.add("executor");
        command.run();
    };

    /** Doubles the result and notes that it ran. */
    private Task<Integer> doubled(CompletionSource<Integer> source, Executor executor) {
        // The returned task is already complete with twice the result, so the chained task
        // finishes as soon as the continuation returns.
        return source.getTask().continueWithTask(executor, result -> {
            ran.add("continuation " + result);
            CompletionSource<Integer> next = new CompletionSource<>();
            next.setResult(result * 2);
            return next.getTask();
        });
    }

    @Test
    public void continuationRunsWithTheResultAndCompletesTheNewTask() {
        CompletionSource<Integer> source = new CompletionSource<>();
        Task<Integer> chained = doubled(source, given);
        chained.addOnSuccessListener(direct, result -> ran.add("success " + result));
        // Nothing has run while the source is still pending.
        assertEquals(0, ran.size());
        source.setResult(21);
        assertEquals(42, (int) chained.getResult());
        // The order is the executor hop, then the continuation seeing 21, then the success
        // listener seeing 42.
        assertEquals("[executor, continuation 21, success 42]", ran.toString());

        // Chained on a task that is already complete, it runs at once.
        assertEquals(42, (int) doubled(source, direct).getResult());
    }

    @Test
    public void failureAndCancelPassOnWithoutRunningTheContinuation() {
        CompletionSource<Integer> failing = new CompletionSource<>();
        Task<Integer> failed = doubled(failing, direct);
        IllegalStateException cause = new IllegalStateException("no cash");
        // The continuation is skipped, and the very same exception object reaches the chained
        // task.
        failing.setException(cause);
        failed.addOnFailureListener(direct, e -> ran.add("failure " + e.getMessage()));
        try {
            // getResult wraps the failure in this package's ExecutionException, with the original
            // exception as its cause.
            failed.getResult();
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }

        CompletionSource<Integer> canceling = new CompletionSource<>();
        Task<Integer> canceled = doubled(canceling, direct);
        canceled.addOnCanceledListener(direct, () -> ran.add("canceled"));
        canceling.setCanceled();
        try {
            // A canceled chain throws CancellationException from getResult.
            canceled.getResult();
            fail();
        } catch (CancellationException expected) {
        }
        // Neither "continuation" entry appears, which proves the continuation never ran.
        assertEquals("[failure no cash, canceled]", ran.toString());
    }

    @Test
    public void theOutcomeOfTheReturnedTaskIsPassedOn() {
        CompletionSource<Integer> source = new CompletionSource<>();
        CompletionSource<String> inner = new CompletionSource<>();
        Task<String> chained = source.getTask().continueWithTask(direct, result -> inner.getTask());
        chained.addOnFailureListener(direct, e -> ran.add("failure " + e.getMessage()));
        source.setResult(1);
        // The source has succeeded, but the chained task still waits on the inner task.
        assertEquals(0, ran.size());
        inner.setException(new IllegalArgumentException("late"));
        assertEquals("[failure late]", ran.toString());

        // The source is already complete, so these continuations run at once. Returning null fails
        // the chain with NullPointerException, and a thrown exception becomes the chain's failure.
        Task<String> nothing = source.getTask().continueWithTask(direct, result -> null);
        nothing.addOnFailureListener(direct, e -> ran.add(e.getClass().getSimpleName()));
        Task<String> throwing = source.getTask().continueWithTask(direct, result -> {
            throw new Exception("broke");
        });
        throwing.addOnFailureListener(direct, e -> ran.add(e.getMessage()));
        assertEquals("[failure late, NullPointerException, broke]", ran.toString());
    }

    @Test
    public void listenersRunOnceEachInOrder() {
        CompletionSource<String> source = new CompletionSource<>();
        Task<String> task = source.getTask();
        task.addOnSuccessListener(direct, r -> ran.add("first " + r));
        // The failure listener is skipped on success, and the success listeners run in the order
        // they were added.
        task.addOnFailureListener(direct, e -> ran.add("failure"));
        task.addOnSuccessListener(direct, r -> ran.add("second " + r));
        source.setResult("ok");
        // A listener added after completion runs at once, and the earlier listeners do not run
        // again.
        task.addOnSuccessListener(direct, r -> ran.add("late " + r));
        assertEquals("[first ok, second ok, late ok]", ran.toString());
    }
}
