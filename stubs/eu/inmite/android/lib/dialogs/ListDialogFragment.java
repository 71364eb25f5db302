// Stand-in for android-styled-dialogs' ListDialogFragment: a titled list of items with a cancel button.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public class ListDialogFragment extends BaseDialogFragment {

    public static SimpleListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleListDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments();
        return builder.setTitle(args.getCharSequence(BaseDialogBuilder.ARG_TITLE))
                .setItems(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                        args.getStringArray(BaseDialogBuilder.ARG_ITEMS)), 0, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only dismisses in this stub; the library also reports the chosen item to
                        // a list listener on the target fragment or activity.
                        dismiss();
                    }
                })
                .setNegativeButton(args.getCharSequence(BaseDialogBuilder.ARG_NEGATIVE_BUTTON), null);
    }

    public static class SimpleListDialogBuilder extends BaseDialogBuilder<SimpleListDialogBuilder> {

        protected SimpleListDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ListDialogFragment.class);
        }

        public SimpleListDialogBuilder setTitle(int titleId) {
            return put(ARG_TITLE, titleId);
        }

        public SimpleListDialogBuilder setItems(String[] items) {
            args.putStringArray(ARG_ITEMS, items);
            return this;
        }

        public SimpleListDialogBuilder setCancelButtonText(int textId) {
            return put(ARG_NEGATIVE_BUTTON, textId);
        }
    }
}
