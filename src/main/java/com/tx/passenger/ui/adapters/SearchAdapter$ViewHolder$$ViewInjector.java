/*
 * Looks up the four views of a search row inside source and stores them on a
 * SearchAdapter.ViewHolder, sending taps on the suggest button to the holder's suggestClick; reset
 * clears the same four fields.
 */
package com.tx.passenger.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class SearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchAdapter.ViewHolder target, Object source) {
    View view;
    target.nameTextView = (TextView) finder.findRequiredView(source, R.id.search_textView_name, "field 'nameTextView'");
    target.descriptionTextView = (TextView) finder.findRequiredView(source, R.id.search_textView_description, "field 'descriptionTextView'");
    // The click listener captures target, so each row's button calls back into the holder it was
    // bound with, even after the row is recycled for another item.
    view = finder.findRequiredView(source, R.id.search_button_suggest, "field 'suggestButton' and method 'suggestClick'");
    target.suggestButton = (ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.suggestClick(view);
      }
    });
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.search_imageView_icon, "field 'iconImageView'");
  }

  public static void reset(SearchAdapter.ViewHolder target) {
    target.nameTextView = null;
    target.descriptionTextView = null;
    target.suggestButton = null;
    target.iconImageView = null;
  }
}
