/*
 * Runs a two-step phone confirmation screen. The user enters a phone number, requests a code
 * through api.requestCode, then enters the code, which goes to api.confirmPhone together with the
 * device's Android id. The returned client uuid is stored in preferences and LaunchActivity is
 * started. The codeRequested flag and codeRequestTime drive updateViewState, which switches
 * between phone entry and code entry and starts a one-minute countdown before the resend button
 * appears. Both values are kept across recreation through the saved instance state. Injection
 * happens in onActivityCreated, which runs after onCreateView, so api and preferences are only
 * used from user actions.
 */
package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.ClientUuid;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.utils.Croutons;
import com.tx.passenger.utils.Dates;
import com.tx.passenger.utils.Strings;
import com.tx.passenger.utils.Utils;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

public class ConfirmPhoneFragment extends Fragment {

    public static final String TAG = ConfirmPhoneFragment.class.getSimpleName();

    /**
     * Created anew by each startResendTimer call; only the latest one is kept for cancelling in
     * onDestroyView.
     */
    private CountDownTimer resendTimer;

    /**
     * Read from a resource. It is both the minimum length validatePhone accepts and the number of
     * trailing digits kept when prefilling the number from the SIM.
     */
    private int phoneLength;

    // Views are bound by ConfirmPhoneFragment$$ViewInjector
    EditText phoneEditText;
    EditText codeEditText;

    Button requestCodeButton;
    Button confirmPhoneButton;

    TextView resendTimeTextView;
    Button resendCodeButton;
    FrameLayout noCodeLayout;

    /**
     * Set to true only after a successful code request and back to false on a failed one; it
     * selects which controls updateViewState shows.
     */
    boolean codeRequested;
    /**
     * Wall-clock milliseconds of the last successful request; it is the base for the one-minute
     * resend countdown and for the bad-code check.
     */
    long codeRequestTime;

    @Inject Api api;
    @Inject Preferences preferences;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.confirming_phone));
        App.get(getActivity()).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onCreate runs before onCreateView, where prefillPhoneNumber needs it.
        phoneLength = getResources().getInteger(R.integer.phone_length);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_confirm_phone, container, false);

        ButterKnife.inject(this, result);

        // On recreation the flag and time come from the bundle; the SIM number is only prefilled
        // on a fresh start.
        if (savedInstanceState != null) {
            codeRequested = savedInstanceState.getBoolean(State.CODE_REQUESTED, false);
            codeRequestTime = savedInstanceState.getLong(State.CODE_REQUEST_TIME, 0);
        } else {
            prefillPhoneNumber();
        }

        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestCode();
                }

                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling after the request starts.
                return false;
            }
        });

        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirmPhoneNumber();
                }

                return false;
            }
        });

        // Brings the controls in line with the restored state. For example, if a code was
        // requested 20 s before rotation, the countdown restarts with 40 s left.
        updateViewState();

        return result;
    }

    /**
     * getLine1Number may give nothing usable, in which case the field is left empty. A longer
     * number is cut to its last phoneLength characters: with phoneLength 9, "+123456789012" (13
     * characters) becomes substring(4), "456789012".
     */
    private void prefillPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String phoneNumber = telephonyManager.getLine1Number();
            if (!Strings.isBlank(phoneNumber)) {
                int phoneNumberLength = phoneNumber.length();
                if (phoneNumberLength > phoneLength) {
                    phoneNumber = phoneNumber.substring(phoneNumberLength - phoneLength);
                }

                phoneEditText.setText(phoneNumber);
            }
        }
    }

    void requestCode() {
        if (validatePhone()) {
            final DialogFragment dialog = Dialog.buildProgressDialog(getFragmentManager(), getActivity()).show();

            // bindFragment ties the response to this fragment's lifecycle, so the callbacks below
            // update views of this fragment.
            AndroidObservable.bindFragment(this, api.requestCode(phoneEditText.getText().toString()))
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            dialog.dismiss();
                            codeRequested = true;
                            // The time is stored before updateViewState because startResendTimer
                            // computes the countdown from it.
                            codeRequestTime = System.currentTimeMillis();
                            updateViewState();
                            Croutons.showInfo(getActivity(), getString(R.string.code_requested)).show();
                        }
                    }, new OnErrorAction(getActivity(), "Request Code", TAG) {
                        @Override
                        public void handleError(Throwable throwable) {
                            super.handleError(throwable);
                            dialog.dismiss();
                            // Clearing the flag on any error returns the screen to phone entry,
                            // even when the failed call came from the resend button.
                            codeRequested = false;
                            updateViewState();
                        }

                        @Override
                        public void handleForbidden() {
                            Croutons.showInfo(getActivity(), getString(R.string.number_in_black_list)).show();
                        }
                    });
        }
    }

    void confirmPhoneNumber() {
        if (validateInputs()) {
            String phoneNumber = phoneEditText.getText().toString();
            String confirmationCode = codeEditText.getText().toString();

            final DialogFragment dialog = Dialog.buildProgressDialog(getFragmentManager(), getActivity()).show();

            // The Android id is sent alongside the phone number and code.
            AndroidObservable.bindFragment(this, api.confirmPhone(phoneNumber,
                            confirmationCode, Utils.getAndroidId(getActivity())))
                    .subscribe(new Action1<ClientUuid>() {
                        @Override
                        public void call(ClientUuid uuid) {
                            onUuidReceived(uuid);
                        }

                        private void onUuidReceived(ClientUuid clientUuid) {
                            // The uuid is saved before LaunchActivity starts, so the launched
                            // screen can read it from preferences.
                            preferences.setClientUuid(clientUuid.get());

                            LaunchActivity.start(getActivity());
                        }
                    }, new OnErrorAction(getActivity(), "Confirm phone", TAG) {
                        @Override
                        public void handleError(Throwable throwable) {
                            super.handleError(throwable);
                            dialog.dismiss();
                        }

                        @Override
                        public void handleBadRequest() {
                            Croutons.showAlert(getActivity(), getString(R.string.not_valid_code)).show();

                            // A wrong code leaves the screen as it is unless more than a minute
                            // has passed. For example, a bad code 90 s after the request gives
                            // startResendTimer a duration of 60000 - 90000 = -30000 ms, so the
                            // countdown ends at once and the resend button shows.
                            if (System.currentTimeMillis() - codeRequestTime > DateUtils.MINUTE_IN_MILLIS) {
                                updateViewState();
                            }
                        }
                    });
        }
    }

    private boolean validateInputs() {
        // The && short-circuits: when the phone is invalid, the code is not checked and gets no
        // error message.
        return validatePhone() && validateCode();
    }

    private boolean validateCode() {
        String code = codeEditText.getText().toString();

        if (Strings.isBlank(code)) {
            codeEditText.setError(getString(R.string.error_empty_field));
        } else if (code.length() < 4) {
            codeEditText.setError(getString(R.string.error_short_code));
        } else {
            return true;
        }

        return false;
    }

    private boolean validatePhone() {
        String phone = phoneEditText.getText().toString();

        if (Strings.isBlank(phone)) {
            phoneEditText.setError(getString(R.string.error_empty_field));
        } else if (phone.length() < phoneLength) {
            phoneEditText.setError(getString(R.string.error_short_phone_number));
        } else {
            return true;
        }

        return false;
    }

    final void updateViewState() {
        if (!codeRequested) {
            phoneEditText.setEnabled(true);

            // INVISIBLE keeps the code field's space in the layout, while the buttons use GONE and
            // give theirs up.
            codeEditText.setVisibility(View.INVISIBLE);
            requestCodeButton.setVisibility(View.VISIBLE);
            confirmPhoneButton.setVisibility(View.GONE);

            noCodeLayout.setVisibility(View.GONE);
        } else {
            phoneEditText.setEnabled(false);

            codeEditText.setVisibility(View.VISIBLE);
            requestCodeButton.setVisibility(View.GONE);
            confirmPhoneButton.setVisibility(View.VISIBLE);

            noCodeLayout.setVisibility(View.VISIBLE);

            // Every call made in the requested state starts a fresh countdown from
            // codeRequestTime.
            startResendTimer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving both values lets rotation resume the code-entry state with the remaining
        // countdown time.
        outState.putBoolean(State.CODE_REQUESTED, codeRequested);
        outState.putLong(State.CODE_REQUEST_TIME, codeRequestTime);
    }

    private void startResendTimer() {
        // The time left in the one-minute window. For example, 15 s after the request this gives
        // 60000 - 15000 = 45000 ms, ticking once per second.
        long duration = DateUtils.MINUTE_IN_MILLIS - (System.currentTimeMillis() - codeRequestTime);

        resendCodeButton.setVisibility(View.GONE);
        resendTimeTextView.setVisibility(View.VISIBLE);

        final String message = getString(R.string.no_code);
        resendTimer = new CountDownTimer(duration, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds, e.g. 44900 becomes 44,
                // before Dates.formatMinutes formats them.
                resendTimeTextView.setText(String.format("%s %s", message, Dates.formatMinutes((int) (millisUntilFinished / DateUtils.SECOND_IN_MILLIS))));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the resend button replaces the countdown text.
                resendCodeButton.setVisibility(View.VISIBLE);
                resendTimeTextView.setVisibility(View.GONE);
            }
        };

        resendTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer callbacks write to view fields, so the timer is stopped together with the view
        // hierarchy.
        cancelResendTimer();
    }

    private void cancelResendTimer() {
        // The timer stays null if the screen never reached the requested state.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Bundle keys used by onCreateView and onSaveInstanceState to carry the request flag and time
     * across recreation.
     */
    private static abstract class State {

        private static final String CODE_REQUESTED = "state_code_requested";
        private static final String CODE_REQUEST_TIME = "state_code_request_time";

    }

}
