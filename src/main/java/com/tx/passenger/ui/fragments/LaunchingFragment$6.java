package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Company;

import rx.functions.Action1;

/**
 * Saves the company whose id matches the stored company id.
 */
class LaunchingFragment$6 implements Action1<Company[]> {
    final LaunchingFragment fragment;

    LaunchingFragment$6 ( LaunchingFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void call( Company[] companies ) {
        selectCurrentCompany(companies);
    }

    public void selectCurrentCompany( Company[] companies ) {
        for (Company company : companies) {
            // If no company matches, nothing is saved and the old settings stay. If ids repeat,
            // each match is saved and the last one wins.
            if (company.getId() == fragment.preferences.getCompanyId()) {
                fragment.saveCompany( company);
            }
        }
    }
}
