/*
 * A plain Dialog whose whole content is a spinning ProgressBar built in code, with no layout
 * resource.
 */
package app.vehicle.data.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows an indeterminate progress spinner while a lookup is pending.
 */
public final class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
