/*
 * A single static field, so only one pending dialog is tracked at a time; setting a new one
 * overwrites the last.
 */
package app.vehicle.data.ui;

/**
 * Holds the progress dialog of the pending lookup, so the reply's callback can dismiss it.
 */
public final class ProgressHolder {
    public static ProgressDialog progressBar;
}
