/*
 * Stand-in for dmax.dialog.SpotsDialog (no served build has its Builder): a plain progress
 * dialog that shows the given message.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog {

    public static class Builder {
        private Context context;
        private String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A plain non-cancelable AlertDialog; the library's dialog animates moving spots.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
        }
    }
}
