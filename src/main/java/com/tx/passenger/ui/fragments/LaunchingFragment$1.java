package com.tx.passenger.ui.fragments;

import android.view.View;

import com.tx.passenger.data.Company;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.adapters.CompanyAdapter;

import rx.functions.Action1;

/**
 * Success handler for the first-run company list.
 */
class LaunchingFragment$1 implements Action1<Company[]> {
    final LaunchingFragment fragment;

    LaunchingFragment$1 ( LaunchingFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void call( Company[] companies ) {
        handleCompanies(companies);
    }

    public void handleCompanies(Company[] companies) {
        // With exactly one company it is saved and phone confirmation starts, but the picker below
        // is still filled and shown.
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
