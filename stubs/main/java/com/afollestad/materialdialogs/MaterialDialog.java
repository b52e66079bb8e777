// Stand-in for material-dialogs' com.afollestad.materialdialogs.MaterialDialog (progress dialogs only): an AlertDialog
// showing the content text over a ProgressBar, with the Builder members that BaseActivity calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {

    private final ProgressBar progressBar;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context ctx = builder.context;
        int pad = (int) (24 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView content = new TextView(ctx);
        content.setText(builder.content);
        layout.addView(content);
        progressBar = builder.indeterminate ? new ProgressBar(ctx)
                : new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(builder.indeterminate);
        progressBar.setMax(builder.max);
        layout.addView(progressBar);
        setView(layout);
        setCancelable(builder.cancelable);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private boolean indeterminate = true;
        private int max;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * showMinMax is ignored in this stub, while in material-dialogs it shows the current and
         * maximum progress numbers with the bar.
         */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            return progress(indeterminate, max);
        }

        public Builder progress(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
