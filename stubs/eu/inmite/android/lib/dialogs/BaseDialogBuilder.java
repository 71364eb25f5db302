// Stand-in for android-styled-dialogs' BaseDialogBuilder: puts a dialog's settings in its arguments and shows it.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    static final String ARG_TITLE = "title";
    static final String ARG_MESSAGE = "message";
    static final String ARG_ITEMS = "items";
    static final String ARG_POSITIVE_BUTTON = "positive_button";
    static final String ARG_NEGATIVE_BUTTON = "negative_button";
    static final String ARG_REQUEST_CODE = "request_code";

    protected final Context context;
    protected final Bundle args = new Bundle();
    private final FragmentManager fragmentManager;
    private final Class<? extends BaseDialogFragment> type;
    private Fragment targetFragment;
    private int requestCode;
    private String tag = "simple_dialog";
    private boolean cancelable = true;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> type) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected T put(String key, int textId) {
        args.putCharSequence(key, context.getText(textId));
        return self();
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public T setTag(String tag) {
        this.tag = tag;
        return self();
    }

    public T setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return self();
    }

    public T setTargetFragment(Fragment fragment, int requestCode) {
        targetFragment = fragment;
        this.requestCode = requestCode;
        return self();
    }

    public DialogFragment show() {
        args.putInt(ARG_REQUEST_CODE, requestCode);
        DialogFragment fragment = (DialogFragment) Fragment.instantiate(context, type.getName(), args);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, requestCode);
        }
        fragment.setCancelable(cancelable);
        fragment.show(fragmentManager, tag);
        return fragment;
    }
}
