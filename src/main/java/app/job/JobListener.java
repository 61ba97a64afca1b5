package app.job;

import androidx.annotation.NonNull;

public interface JobListener {
    /** Called on the main thread once the job has run. */
    void onJobCompleted(@NonNull Job job);
}
