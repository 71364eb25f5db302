/*
 * Binds ConfirmPhoneFragment's view fields to widgets looked up by id in the given source and
 * wires their clicks to the fragment's methods. inject assigns all seven fields and attaches three
 * click listeners, and reset sets the same seven fields back to null. Two different buttons,
 * request-code and resend-code, both call requestCode, so sending a code again goes down the same
 * path as the first request.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class ConfirmPhoneFragment$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, whose last argument names the field and method
     * that need the view, for use in the failure message when the id is absent. The target
     * parameter is final so the anonymous listeners can call back into it.
     */
    public static void inject(ButterKnife.Finder finder, final com.tx.passenger.ui.fragments.ConfirmPhoneFragment target, Object source) {
        View view;
        target.phoneEditText = (EditText) finder.findRequiredView(source, R.id.confirm_phone_editText_phone, "field 'phoneEditText'");
        target.codeEditText = (EditText) finder.findRequiredView(source, R.id.confirm_phone_editText_code, "field 'codeEditText'");
        // The shared local view holds the widget both for the typed field assignment and for the
        // listener that follows.
        view = finder.findRequiredView(source, R.id.confirm_phone_button_request_code, "field 'requestCodeButton' and method 'requestCode'");
        target.requestCodeButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.requestCode();
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_phone_button_confirm, "field 'confirmPhoneButton' and method 'confirmPhoneNumber'");
        target.confirmPhoneButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.confirmPhoneNumber();
            }
        });
        target.resendTimeTextView = (TextView) finder.findRequiredView(source, R.id.confirm_phone_textView_resend_time, "field 'resendTimeTextView'");
        // Clicking resend reruns the same validation and request as the first request.
        view = finder.findRequiredView(source, R.id.confirm_phone_button_resend_code, "field 'resendCodeButton' and method 'requestCode'");
        target.resendCodeButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.requestCode();
            }
        });
        target.noCodeLayout = (FrameLayout) finder.findRequiredView(source, R.id.confirm_phone_layout_no_code, "field 'noCodeLayout'");
    }

    /**
     * Only fields are cleared; listeners attached by inject are left on the widgets themselves.
     */
    public static void reset(com.tx.passenger.ui.fragments.ConfirmPhoneFragment target) {
        target.phoneEditText = null;
        target.codeEditText = null;
        target.requestCodeButton = null;
        target.confirmPhoneButton = null;
        target.resendTimeTextView = null;
        target.resendCodeButton = null;
        target.noCodeLayout = null;
    }
}
