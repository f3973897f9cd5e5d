/*
 * A click listener bound to one snackbar; clicking its action dismisses exactly that snackbar.
 */
package app.vehicle.data.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The snackbar's "OK" action: a click dismisses it.
 */
public final class SnackbarHelper implements View.OnClickListener {
    public final Snackbar snackbar;

    public SnackbarHelper(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
