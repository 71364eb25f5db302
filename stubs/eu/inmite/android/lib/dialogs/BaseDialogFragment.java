// Stand-in for android-styled-dialogs' BaseDialogFragment: a support DialogFragment whose dialog is laid out from a Builder.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(build(new Builder(this, getActivity())).create());
        return dialog;
    }

    protected abstract Builder build(Builder initialBuilder);

    /**
     * Collects the parts of the dialog; buttons without a listener dismiss it.
     */
    public static class Builder {
        private final DialogFragment fragment;
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;
        private ListAdapter items;
        private int selectedItem;
        private AdapterView.OnItemClickListener itemClickListener;

        public Builder(DialogFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setItems(ListAdapter adapter, int selectedItem, AdapterView.OnItemClickListener listener) {
            items = adapter;
            this.selectedItem = selectedItem;
            itemClickListener = listener;
            return this;
        }

        /**
         * Stacks the parts in a plain vertical LinearLayout with platform text styles, whereas the
         * library inflates its own styled dialog layout and theme.
         */
        public View create() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            addText(layout, title, android.R.style.TextAppearance_Large);
            addText(layout, message, android.R.style.TextAppearance_Medium);
            if (view != null) {
                layout.addView(view);
            }
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(items);
                list.setSelection(selectedItem);
                list.setOnItemClickListener(itemClickListener);
                layout.addView(list);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(android.view.Gravity.END);
            addButton(buttons, negativeText, negativeListener);
            addButton(buttons, positiveText, positiveListener);
            layout.addView(buttons);
            return layout;
        }

        private void addText(LinearLayout layout, CharSequence text, int appearance) {
            if (text != null) {
                TextView textView = new TextView(context);
                textView.setTextAppearance(context, appearance);
                textView.setText(text);
                layout.addView(textView);
            }
        }

        private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
            if (text != null) {
                Button button = new Button(context);
                button.setText(text);
                button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.dismiss();
                    }
                });
                buttons.addView(button);
            }
        }
    }
}
