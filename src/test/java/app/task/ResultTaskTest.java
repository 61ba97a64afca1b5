/*
 * Checks that a result task runs its action on every run call and that an exception thrown by the
 * action comes out of run unchanged.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResultTaskTest {

    @Test
    public void aTaskRunsItsActionEachTimeAndPassesItsFailureOn() throws Exception {
        List<String> runs = new ArrayList<>();
        Task2<?> task = ResultTask.of(() -> runs.add("run"));
        task.run();
        task.run();
        assertEquals(2, runs.size());
        try {
            ResultTask.of(() -> {
                throw new TaskException("bad input");
            }).run();
            // fail throws an AssertionError, which is not a TaskException, so it is not caught
            // here and fails the test.
            fail();
        } catch (TaskException e) {
            assertEquals("bad input", e.getMessage());
        }
    }
}
