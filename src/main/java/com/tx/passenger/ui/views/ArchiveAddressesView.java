/*
 * Shows one row per address slot, up to the maximum count from the injected Preferences. Rows are
 * inflated once in initialize and reused. setAddresses fills the first slots, labels each with the
 * matching alphabet entry and hides the rest.
 */
package com.tx.passenger.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArchiveAddressesView extends LinearLayout {

    @Inject
    Preferences preferences;

    private List<View> addressViews = new ArrayList<>();

    private String[] alphabet;

    public ArchiveAddressesView(Context context) {
        super(context);
        initialize(context);
    }

    public ArchiveAddressesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void initialize(Context context) {
        // Injection must run first, because preferences is read below to size the row list.
        App.get(context).inject(this);

        alphabet = context.getResources().getStringArray(R.array.alphabet);

        for (int i = 0; i < preferences.getMaxAddressesCount(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.archive_address, this, false);
            view.setTag(new ViewHolder(view));
            addressViews.add(view);
            // addViewInLayout adds each row without requesting a layout pass per row.
            addViewInLayout(view, -1, view.getLayoutParams(), true);
        }
    }

    public void setAddresses(List<Address> addresses) {
        // Assumes getMaxAddressesCount still returns the value used in initialize, since
        // addressViews holds exactly that many rows, and alphabet needs at least that many
        // entries. With a max of 3 and two addresses, rows 0 and 1 get alphabet[0] and
        // alphabet[1], and row 2 is hidden. Addresses past the max are ignored.
        for (int i = 0; i < preferences.getMaxAddressesCount(); i++) {
            View view = addressViews.get(i);
            if (i < addresses.size()) {
                Address address = addresses.get(i);
                view.setVisibility(View.VISIBLE);
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.nameTextView.setText(address.toString());
                // A null, empty or whitespace-only comment hides the description line.
                holder.descriptionTextView.setVisibility(Strings.isBlank(address.getComment()) ? View.GONE : View.VISIBLE);
                holder.descriptionTextView.setText(address.getComment());
                holder.positionTextView.setText(alphabet[i]);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder {
        @InjectView(R.id.address_textView_name)
        TextView nameTextView;
        @InjectView(R.id.address_textView_description)
        TextView descriptionTextView;
        @InjectView(R.id.address_textView_position)
        TextView positionTextView;

        ViewHolder(View view) {
            butterknife.ButterKnife.inject(this, view);
        }
    }
}
