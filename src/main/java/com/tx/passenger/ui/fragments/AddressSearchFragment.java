package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.db.RecentAddress;
import com.tx.passenger.location.Geocoder;
import com.tx.passenger.location.LocationValidator;
import com.tx.passenger.rx.funcs.RecentAddressToAddressFunc;
import com.tx.passenger.ui.adapters.SearchAdapter;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.schedulers.Schedulers;

/**
 * Класс фрагмента, выполняющего поиск введённого пассажиром адреса.
 */
public class AddressSearchFragment extends ListFragment
    implements SearchView.OnQueryTextListener, SearchAdapter.OnSuggestListener {

    public static final String TAG = AddressSearchFragment.class.getSimpleName();

    private static final String ARG_QUERY = "ARG_QUERY";
    private static final String STATE_RESULTS = "state_results";

    private static final int MSG_SEARCH = 100;
    private static final int SEARCH_DELAY_MILLISEC = 500;

    LinearLayout headerView;
    TextView recentsEmptyTextView;

    @Inject
    Geocoder geocoder;
    @Inject LocationValidator locationValidator;

    List<Address> recentAddresses;

    private SearchView searchView;
    private SearchAdapter searchAdapter;
    private String query;
    private Subscription searchSubscription;

    /**
     * Debounces typing: each text change replaces the pending MSG_SEARCH, so only the last query
     * after a pause is searched.
     */
    private final Handler delayedSearchHandler = new AddressSearchFragment$1(this);

    public AddressSearchFragment() { }

    // Gives the listener classes of this fragment access to its private methods.
    static void accessSearch(AddressSearchFragment fragment, String query) {
        fragment.search(query);
    }

    static void accessUpdateResults(AddressSearchFragment fragment, List<Address> addresses, boolean isRecentsLoaded) {
        fragment.updateResults(addresses, isRecentsLoaded);
    }

    /**
     * The query starts as the address text, or empty when address or its text is null; an empty
     * query shows the recent addresses.
     */
    public static AddressSearchFragment newInstance(Address address) {
        AddressSearchFragment fragment = new AddressSearchFragment();
        Bundle args = new Bundle();

        args.putString(ARG_QUERY, address != null ? Strings.orDefault(address.toString(), "") : "");

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from the "point on map" header view; it hands an empty Address to the activity, which
     * must implement AddressSearchFragment.OnSearchResultListener.
     */
    void pointOnMap() {
        hideKeyboard();

        ((AddressSearchFragment.OnSearchResultListener) getActivity()).onSearchResult(new Address());
    }

    private void hideKeyboard() {
        // Needs searchView, which exists only after onCreateOptionsMenu has run.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads recent addresses before onActivityCreated, which shows them; if that load
        // completes later, recentAddresses is still null at that point and an empty list is shown.
        getRecentAddresses();
        if (savedInstanceState != null) {
            // A saved query takes precedence over the argument, so a rotation keeps what was
            // typed.
            query = savedInstanceState.getString(ARG_QUERY);
        } else {
            query = getArguments().getString(ARG_QUERY);
        }
    }

    private void getRecentAddresses() {
        RecentAddress.getAll()
            .map(new RecentAddressToAddressFunc())
            .subscribe(new AddressSearchFragment$2(this));
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.get(getActivity()).inject(this);

        View headerLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.header_address_search, null, false);
        ButterKnife.inject(this, headerLayout);

        setEmptyText(getString(R.string.no_data_to_display));
        // Not selectable, so list positions start at 1 and a header click never reaches
        // onListItemClick.
        getListView().addHeaderView(headerLayout, null, false);

        setListShown(true);
        setHasOptionsMenu(true);

        searchAdapter = new SearchAdapter(getActivity(), this);
        setListAdapter(searchAdapter);

        if (savedInstanceState != null) {
            ArrayList<Address> addresses = savedInstanceState.getParcelableArrayList(STATE_RESULTS);

            // Saved results are restored only for a non-blank query; with a blank query the recent
            // addresses are shown instead.
            if (!Strings.isBlank((CharSequence) query)) {
                updateResults(addresses, false);
            } else {
                updateResults(recentAddresses, true);
            }
        } else {
            updateResults(recentAddresses, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the live query from the view, so searchView must have been set up before state is
        // saved.
        outState.putString(ARG_QUERY, searchView.getQuery().toString());
        outState.putParcelableArrayList(STATE_RESULTS, (ArrayList<Address>) searchAdapter.getAddresses());
    }

    @Override public void onStop() {
        super.onStop();
        // Drops any pending delayed search so it cannot fire on a fragment that is no longer
        // active.
        delayedSearchHandler.removeMessages(MSG_SEARCH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
        setupSearchView(menu);
    }

    private void setupSearchView(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setQueryHint(getString(R.string.action_search_title));
        // Expanded at once so the field is ready for input; focus is cleared below when there is
        // no query.
        searchView.setIconified(false);
        setQueryWithoutListener(query);

        if (Strings.isBlank((CharSequence) query)) {
            searchView.clearFocus();
        }

        searchView.setOnQueryTextListener(this);
    }

    /**
     * Detaches the listener while setting text so that programmatic changes do not schedule a
     * search.
     */
    private void setQueryWithoutListener(String text) {
        searchView.setOnQueryTextListener(null);
        searchView.setQuery(text, false);
        searchView.setOnQueryTextListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateResults(List<Address> addresses, boolean isRecentsLoaded) {
        // A null list (failed or too-short search) is shown as empty.
        if (addresses == null) {
            addresses = new ArrayList<Address>();
        }

        // The header and the "no recents" text belong to the recents view only; search results
        // hide the header.
        headerView.setVisibility(isRecentsLoaded ? View.VISIBLE : View.GONE);
        searchAdapter.setAddresses(addresses, isRecentsLoaded);
        if (isRecentsLoaded) {
            recentsEmptyTextView.setVisibility(!addresses.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        hideKeyboard();

        // getItemAtPosition accounts for the header, unlike the adapter's own index.
        Address address = (Address) l.getItemAtPosition(position);

        ((AddressSearchFragment.OnSearchResultListener) getActivity()).onSearchResult(address);
    }

    @Override public boolean onQueryTextSubmit(String query) {
        search(query);
        // Returning false leaves the default submit handling to SearchView.
        return false;
    }

    private void search(String query) {
        // A newer query drops the earlier request, so its late results can't replace these.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Queries shorter than 3 characters are not geocoded; "ab" shows an empty result rather
        // than recents.
        if (!Strings.isBlank((CharSequence) query) && query.length() >= 3) {
            setListShown(false);

            // Geocoding runs on the io scheduler; bindFragment delivers results only while the
            // fragment is attached.
            searchSubscription = AndroidObservable.bindFragment(this, Observable
                    .from(query)
                    .flatMap(new AddressSearchFragment$6(this))
                    .subscribeOn(Schedulers.io()))
                .finallyDo(new AddressSearchFragment$5(this))
                .subscribe(new AddressSearchFragment$3(this),
                        new AddressSearchFragment$4(this, getActivity(), "Geocode", TAG));
        } else {
            setListShown(true);

            if (Strings.isBlank((CharSequence) query)) {
                updateResults(recentAddresses, true);
            } else {
                updateResults(null, false);
            }
        }
    }

    @Override public boolean onQueryTextChange(String newText) {
        scheduleSearch(newText);
        return false;
    }

    private void scheduleSearch(String query) {
        delayedSearchHandler.removeMessages(MSG_SEARCH);
        delayedSearchHandler.sendMessageDelayed(delayedSearchHandler.obtainMessage(MSG_SEARCH, query),
                SEARCH_DELAY_MILLISEC);
    }

    @Override public void onSuggest(Address address) {
        // The trailing space lets the user keep typing after a suggestion; the listener is off, so
        // no search is scheduled.
        setQueryWithoutListener(address.toString() + ' ');
    }

    /**
     * Интерфейс для передачи выбранного или введённого адреса вызывающей активити.
     */
    public interface OnSearchResultListener {
        /**
         * Must be implemented by the host activity; the fragment casts getActivity() to it without
         * checking.
         */
        void onSearchResult(Address address);
    }
}
