// Stand-in for android-styled-dialogs' SimpleDialogFragment: title, message and buttons that report to an ISimpleDialogListener.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class SimpleDialogFragment extends BaseDialogFragment {

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    /**
     * No neutral button is built in this stub, so onNeutralButtonClicked is never called, unlike
     * the library, which shows one when its text is set.
     */
    @Override
    protected Builder build(Builder builder) {
        final Bundle args = getArguments();
        return builder.setTitle(args.getCharSequence(BaseDialogBuilder.ARG_TITLE))
                .setMessage(args.getCharSequence(BaseDialogBuilder.ARG_MESSAGE))
                .setPositiveButton(args.getCharSequence(BaseDialogBuilder.ARG_POSITIVE_BUTTON), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ISimpleDialogListener listener = getDialogListener();
                        if (listener != null) {
                            listener.onPositiveButtonClicked(args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE));
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(args.getCharSequence(BaseDialogBuilder.ARG_NEGATIVE_BUTTON), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ISimpleDialogListener listener = getDialogListener();
                        if (listener != null) {
                            listener.onNegativeButtonClicked(args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE));
                        }
                        dismiss();
                    }
                });
    }

    /**
     * The target fragment if it listens, else the activity if it does.
     */
    protected ISimpleDialogListener getDialogListener() {
        if (getTargetFragment() instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) getTargetFragment();
        }
        return getActivity() instanceof ISimpleDialogListener ? (ISimpleDialogListener) getActivity() : null;
    }

    public static class SimpleDialogBuilder extends BaseDialogBuilder<SimpleDialogBuilder> {

        protected SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, SimpleDialogFragment.class);
        }

        public SimpleDialogBuilder setTitle(int titleId) {
            return put(ARG_TITLE, titleId);
        }

        public SimpleDialogBuilder setMessage(int messageId) {
            return put(ARG_MESSAGE, messageId);
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textId) {
            return put(ARG_POSITIVE_BUTTON, textId);
        }

        public SimpleDialogBuilder setNegativeButtonText(int textId) {
            return put(ARG_NEGATIVE_BUTTON, textId);
        }
    }
}
