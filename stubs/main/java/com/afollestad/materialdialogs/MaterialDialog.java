// Stand-in for material-dialogs' com.afollestad.materialdialogs.MaterialDialog (progress dialogs only): an AlertDialog
// showing the content text over a ProgressBar. Its caller uses the shrunk Builder names a(CharSequence) (content),
// a(boolean, int, boolean) / a(boolean, int) (progress), b(boolean) (cancelable) and i() (show).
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

        /** content */
        public Builder a(CharSequence content) {
            this.content = content;
            return this;
        }

        /** progress(indeterminate, max, showMinMax) */
        public Builder a(boolean indeterminate, int max, boolean showMinMax) {
            return a(indeterminate, max);
        }

        /** progress(indeterminate, max) */
        public Builder a(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        /** cancelable */
        public Builder b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** show: builds the dialog and shows it. */
        public MaterialDialog i() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
