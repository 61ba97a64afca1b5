package app.job;

/** Where a job runs; a serial queue runs one job at a time, in the order added. */
public enum JobQueue {
    MAIN(true), BACKGROUND(true), IO(false);

    public final boolean serial;

    JobQueue(boolean serial) {
        this.serial = serial;
    }
}
