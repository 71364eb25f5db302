/*
 * Startup screen that decides where a passenger goes next. The view starts with only the progress
 * bar showing, and onActivityCreated injects api and preferences. onStart reimports geo data and
 * then takes one of two paths. Without a client uuid, it fetches companies so the user can pick
 * one, and a single company is saved at once. With a uuid, it refreshes the stored company and
 * fetches orders to open either the first order's state screen or a new order screen. saveCompany
 * writes the company settings to preferences and replaces the stored car types and extras, and
 * network errors show a dialog whose OK closes the activity.
 */
package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.Company;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;
import com.tx.passenger.location.GeoImporter;
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.ui.activities.OrderStateActivity;
import com.tx.passenger.ui.adapters.CompanyAdapter;
import com.tx.passenger.utils.Strings;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.observables.AndroidObservable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LaunchingFragment extends Fragment implements ISimpleDialogListener {
    public static final String TAG = LaunchingFragment.class.getSimpleName();

    Spinner companySpinner;
    LinearLayout companyLayout;
    ProgressBar progressBar;
    Button saveButton;

    @Inject Api api;
    @Inject Preferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launching, container, false);
        ButterKnife.inject(this, view);

        // These stay hidden until CompaniesAction receives the company list and shows them.
        saveButton.setVisibility(View.GONE);
        companyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        new GeoImporter(getActivity()).reimport();

        // preferences is already set here, because onActivityCreated, which does the injection,
        // runs before onStart.
        if (Strings.isBlank(preferences.getClientUuid())) {
            loadConfig();
        } else {
            loadCompanyAndOrders();
        }
    }

    private void loadConfig() {
        // A success goes to CompaniesAction and a failure to CompaniesErrorAction, which is
        // labelled "Config" for its handling.
        AndroidObservable.bindFragment(this, fetchCompanies()).subscribe(
                new CompaniesAction(this),
                new CompaniesErrorAction(this, getActivity(), "Config", TAG)
        );
    }

    // Refreshes the stored company settings, then opens the current order or a new one
    private void loadCompanyAndOrders() {
        // The company list is saved first (doOnNext), then replaced by the orders request, so
        // orders are only fetched after the company refresh succeeds. The whole chain is bound, so
        // its handlers run on the main thread and only while the fragment is attached.
        AndroidObservable.bindFragment(this, fetchCompanies()
                .doOnNext(new CurrentCompanyAction(this))
                .flatMap(new FetchOrdersFunc(this))
                .delaySubscription(1, TimeUnit.SECONDS))
                .subscribe(
                    new OrdersAction(this),
                    new OrdersErrorAction(this, getActivity(), "Config and order", TAG)
                );
    }

    /**
     * Both startup paths use this one company request.
     */
    private Observable<Company[]> fetchCompanies() {
        return api.getCompanies();
    }

    void onSaveClick() {
        // The button is only visible when the list has at least one company, so a selection
        // exists, and CompanyAdapter supplies Company items.
        saveCompany((Company) companySpinner.getSelectedItem());

        ((LaunchActivity) getActivity()).showConfirmPhoneFragment();
    }

    void saveCompany(Company company) {
        preferences.setCompanyId(company.getId());
        preferences.setDefaultPickupTime(company.getDefaultPickupTime());
        preferences.setMaxPickupTime(company.getMaxPickupTime());
        preferences.setAreas(company.getAreas());
        preferences.setMapCenter(company.getMapCenter());
        // Old rows are deleted before saving, so only the chosen company's car types remain, even
        // when the same company is saved twice.
        CarType.deleteAll();
        for (CarType carType : company.getCarTypes()) {
            carType.save();
        }

        // This one delete clears both the car and driver extras, and the type set before each save
        // keeps the two kinds apart.
        Extra.deleteAll();
        for (Extra extra : company.getCarExtras()) {
            extra.setType(Extra.Type.CAR);
            extra.save();
        }

        for (Extra extra : company.getDriverExtras()) {
            extra.setType(Extra.Type.DRIVER);
            extra.save();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so api and preferences are null in onCreateView.
        App.get(getActivity()).inject(this);
    }

    final void showNetworkError() {
        // setTargetFragment sends the button callbacks back to this fragment, and making the
        // dialog non-cancelable leaves OK as the only way out.
        SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTargetFragment(this, 0)
                .setMessage(R.string.network_unreachable)
                .setPositiveButtonText(android.R.string.ok)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The request code is ignored, so OK from either the companies error or the orders error
        // closes the activity.
        getActivity().finish();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {}

    @Override
    public void onNeutralButtonClicked(int requestCode) {}

    static class CompaniesAction implements Action1<Company[]> {
        final LaunchingFragment fragment;

        CompaniesAction ( LaunchingFragment fragment ) {
            this.fragment = fragment;
        }

        @Override
        public void call( Company[] companies ) {
            handleCompanies(companies);
        }

        public void handleCompanies(Company[] companies) {
            // For example, one company is saved and the phone confirmation is requested, and the
            // code below still fills the picker and shows the save button.
            if (companies.length == 1) {
                fragment.saveCompany( companies[0]);
                ((LaunchActivity) fragment.getActivity()).showConfirmPhoneFragment();
            }

            // Zero companies gives an empty picker and no save button, as there is nothing to save.
            CompanyAdapter adapter = new CompanyAdapter(fragment.getActivity(), companies );
            fragment.companySpinner.setAdapter(adapter);

            fragment.saveButton.setVisibility( companies.length > 0 ? View.VISIBLE : View.GONE);
            fragment.companyLayout.setVisibility( View.VISIBLE);
            fragment.progressBar.setVisibility( View.GONE);
        }
    }

    /**
     * Other error types fall back to OnErrorAction, and only network errors are handled here.
     */
    static class CompaniesErrorAction extends OnErrorAction {
        final LaunchingFragment fragment;

        CompaniesErrorAction ( LaunchingFragment fragment, Context context, String action, String tag ) {
            super( context, action, tag );
            this.fragment = fragment;
        }

        @Override
        public void handleNetworkError() {
            fragment.showNetworkError();
        }
    }

    static class OrdersAction implements Action1<Order[]> {
        final LaunchingFragment fragment;

        OrdersAction ( LaunchingFragment fragment ) {
            this.fragment = fragment;
        }

        @Override
        public void call( Order[] orders ) {
            showOrderScreen(orders);
        }

        public void showOrderScreen( Order[] orders ) {
            // For example, with two orders the state screen opens for orders[0], and with none a
            // new order screen opens.
            if (orders.length > 0) {
                OrderStateActivity.start(fragment.getActivity(), orders[0]);
            } else {
                OrderActivity.start(fragment.getActivity());
            }
        }
    }

    static class OrdersErrorAction extends OnErrorAction {
        final LaunchingFragment fragment;

        OrdersErrorAction ( LaunchingFragment fragment, Context context, String action, String tag ) {
            super( context, action, tag );
            this.fragment = fragment;
        }

        @Override
        public void handleNetworkError() {
            fragment.showNetworkError();
        }

        @Override
        public void handleBadRequest() {
            // Clearing the uuid makes the relaunched screen take the loadConfig path, so the user
            // picks a company again.
            fragment.preferences.setClientUuid( null);

            //restart application
            fragment.getActivity().startActivity(fragment.getActivity().getIntent());
            // The activity is restarted by launching its own intent and then finishing the current
            // instance.
            fragment.getActivity().finish();
        }
    }

    /**
     * This is a raw Func1, so the input arrives as Object and is cast back to the company array
     * from fetchCompanies.
     */
    static class FetchOrdersFunc implements Func1 {
        final LaunchingFragment fragment;

        FetchOrdersFunc ( LaunchingFragment fragment ) {
            this.fragment = fragment;
        }

        @Override
        public Object call( Object value ) {
            return fetchOrders((Company[]) value);
        }

        public Observable<? extends Order[]> fetchOrders( Company[] companies ) {
            // The company array is not used, and the orders request depends only on api.
            return fragment.api.getOrders();
        }
    }

    static class CurrentCompanyAction implements Action1<Company[]> {
        final LaunchingFragment fragment;

        CurrentCompanyAction ( LaunchingFragment fragment ) {
            this.fragment = fragment;
        }

        @Override
        public void call( Company[] companies ) {
            selectCurrentCompany(companies);
        }

        public void selectCurrentCompany( Company[] companies ) {
            for (Company company : companies) {
                // Each company whose id matches the stored id is saved. If none matches, nothing
                // is saved and the previous settings, car types and extras are kept.
                if (company.getId() == fragment.preferences.getCompanyId()) {
                    fragment.saveCompany( company);
                }
            }
        }
    }
}
