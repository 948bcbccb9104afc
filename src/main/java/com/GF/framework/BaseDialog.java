/*
 * Builds an AlertDialog subclass step by step: the Builder creates its one dialog up front and
 * each setter writes straight into it, so the builder does not collect values before creation.
 */
package com.GF.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's confirm dialog: a title, a message and a positive and a negative button.
 */
public class BaseDialog extends AlertDialog {

    protected BaseDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder so calls chain. The create method returns that same instance
     * every time it is called, and setters called after create still change the dialog it
     * returned.
     */
    public static class Builder {

        private final BaseDialog dialog;

        public Builder(Context context) {
            dialog = new BaseDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public BaseDialog create() {
            return dialog;
        }
    }
}
