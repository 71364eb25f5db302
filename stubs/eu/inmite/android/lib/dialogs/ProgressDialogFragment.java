// Stand-in for android-styled-dialogs' ProgressDialogFragment: a message over a spinning ProgressBar.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ProgressDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        return builder.setMessage(getArguments().getCharSequence(BaseDialogBuilder.ARG_MESSAGE))
                .setView(new ProgressBar(getActivity()));
    }

    public static class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {

        protected ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ProgressDialogFragment.class);
        }

        public ProgressDialogBuilder setMessage(int messageId) {
            return put(ARG_MESSAGE, messageId);
        }
    }
}
