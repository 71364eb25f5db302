/*
 * Lets the passenger find an address by typing, by picking a recent address or by choosing to
 * point on the map, and reports the choice to the host activity. Typed text is debounced through a
 * Handler; search then shows the recents, clears the list, or geocodes the query on an IO thread,
 * keeps only the results the LocationValidator accepts, and shows them through updateResults.
 * Recent addresses are read in onCreate, and dependencies and header views are injected in
 * onActivityCreated. The SearchView exists only after onCreateOptionsMenu, so hideKeyboard and
 * onSaveInstanceState rely on the menu having been created. The query text and the current results
 * survive recreation through the saved state.
 */
package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.tx.passenger.rx.actions.OnErrorAction;
import com.tx.passenger.rx.funcs.RecentAddressToAddressFunc;
import com.tx.passenger.ui.adapters.SearchAdapter;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Класс фрагмента, выполняющего поиск введённого пассажиром адреса.
 */
public class AddressSearchFragment extends ListFragment
    implements SearchView.OnQueryTextListener, SearchAdapter.OnSuggestListener {

    public static final String TAG = AddressSearchFragment.class.getSimpleName();

    /**
     * Also serves as the saved-state key for the query, so onCreate reads the same key from either
     * bundle.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    private static final String STATE_RESULTS = "state_results";

    private static final int MSG_SEARCH = 100;
    /**
     * A pause in typing shorter than this restarts the timer, so only text left unchanged for 500
     * ms is searched.
     */
    private static final int SEARCH_DELAY_MILLISEC = 500;

    LinearLayout headerView;
    TextView recentsEmptyTextView;

    @Inject
    Geocoder geocoder;
    @Inject LocationValidator locationValidator;

    /**
     * Filled by RecentAddressesAction; while it is still null, updateResults treats it as an empty
     * list.
     */
    List<Address> recentAddresses;

    private SearchView searchView;
    private SearchAdapter searchAdapter;
    private String query;
    /**
     * Kept so that each new search can unsubscribe the previous one.
     */
    private Subscription searchSubscription;

    /**
     * Created with the fragment, so the Handler uses the looper of the thread that constructs it.
     */
    private final Handler delayedSearchHandler = new DelayedSearchHandler(this);

    public AddressSearchFragment() { }

    public static AddressSearchFragment newInstance(Address address) {
        AddressSearchFragment fragment = new AddressSearchFragment();
        Bundle args = new Bundle();

        // A null address stores an empty query, so onCreate still finds the argument.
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
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // searchView is assigned in setupSearchView, so this works only after the options menu has
        // been created.
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the query is restored; if getAll delivers later, onActivityCreated sees null
        // and shows an empty recents list.
        getRecentAddresses();
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(ARG_QUERY);
        } else {
            // Precondition: the fragment was created by newInstance, which sets the arguments
            // bundle.
            query = getArguments().getString(ARG_QUERY);
        }
    }

    private void getRecentAddresses() {
        // After map, the emission must be a List of Address, because RecentAddressesAction casts
        // it to one.
        RecentAddress.getAll()
            .map(new RecentAddressToAddressFunc())
            .subscribe(new RecentAddressesAction(this));
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here rather than in onCreate, so geocoder and locationValidator are
        // null until this point.
        App.get(getActivity()).inject(this);

        View headerLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.header_address_search, null, false);
        // Binds headerView, recentsEmptyTextView and the point-on-map click to the inflated
        // header; this must happen before any updateResults call, since updateResults touches
        // headerView.
        ButterKnife.inject(this, headerLayout);

        setEmptyText(getString(R.string.no_data_to_display));
        // Passing false makes the header row unselectable. It is added before setListAdapter
        // because older platform versions reject headers added after an adapter is set.
        getListView().addHeaderView(headerLayout, null, false);

        setListShown(true);
        setHasOptionsMenu(true);

        searchAdapter = new SearchAdapter(getActivity(), this);
        setListAdapter(searchAdapter);

        if (savedInstanceState != null) {
            ArrayList<Address> addresses = savedInstanceState.getParcelableArrayList(STATE_RESULTS);

            // Example: a restored query "Main" with 4 saved addresses shows those 4 in search
            // mode; a blank restored query ignores the saved list and shows the recents.
            if (!Strings.isBlank(query)) {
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
        // Saves the live SearchView text rather than the query field, because typing never updates
        // that field.
        outState.putString(ARG_QUERY, searchView.getQuery().toString());
        // The cast requires getAddresses to return an ArrayList, since putParcelableArrayList
        // accepts only that type.
        outState.putParcelableArrayList(STATE_RESULTS, (ArrayList<Address>) searchAdapter.getAddresses());
    }

    @Override public void onStop() {
        super.onStop();
        // Drops a pending debounced search so that it cannot run after the fragment has stopped.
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
        // Opens the search field at once instead of showing only an icon.
        searchView.setIconified(false);
        // Restoring the query must not fire onQueryTextChange, which would schedule another
        // search.
        setQueryWithoutListener(query);

        if (Strings.isBlank(query)) {
            searchView.clearFocus();
        }

        searchView.setOnQueryTextListener(this);
    }

    private void setQueryWithoutListener(String text) {
        searchView.setOnQueryTextListener(null);
        searchView.setQuery(text, false);
        searchView.setOnQueryTextListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateResults(List<Address> addresses, boolean isRecentsLoaded) {
        // A null list comes from recents that are not loaded yet, from a too-short query or from a
        // failed search, and it is shown as an empty list.
        if (addresses == null) {
            addresses = new ArrayList<Address>();
        }

        // Recents mode shows the header and shows the empty-recents text only when the list is
        // empty; search mode hides the whole header.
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

        // getItemAtPosition counts the header row at position 0, so position 1 maps to the first
        // address.
        Address address = (Address) l.getItemAtPosition(position);

        ((AddressSearchFragment.OnSearchResultListener) getActivity()).onSearchResult(address);
    }

    @Override public boolean onQueryTextSubmit(String query) {
        search(query);
        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    private void search(String query) {
        // A newer query drops the earlier request, so its late results can't replace these.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Example: "Ba" (2 characters) clears the results without geocoding, "Bak" (3 characters)
        // geocodes, and blank text brings back the recents.
        if (!Strings.isBlank(query) && query.length() >= 3) {
            setListShown(false);

            // bindFragment delivers results on the main thread and only while the fragment is
            // attached, while the geocoding itself is subscribed on the IO scheduler.
            searchSubscription = AndroidObservable.bindFragment(this, Observable
                    .from(query)
                    .flatMap(new GeocodeFunc(this))
                    .subscribeOn(Schedulers.io()))
                .finallyDo(new ShowListAction(this))
                .subscribe(new SearchResultsAction(this),
                        new SearchErrorAction(this, getActivity(), "Geocode", TAG));
        } else {
            setListShown(true);

            if (Strings.isBlank(query)) {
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
        // Each keystroke replaces the pending message, so three keystrokes within 500 ms lead to
        // one search for the final text.
        delayedSearchHandler.sendMessageDelayed(delayedSearchHandler.obtainMessage(MSG_SEARCH, query),
                SEARCH_DELAY_MILLISEC);
    }

    @Override public void onSuggest(Address address) {
        // The listener is detached while the query is set, so a chosen suggestion starts no search
        // until the passenger types again.
        setQueryWithoutListener(address.toString() + ' ');
    }

    /**
     * Интерфейс для передачи выбранного или введённого адреса вызывающей активити.
     */
    public interface OnSearchResultListener {
        void onSearchResult(Address address);
    }

    /**
     * Holds a strong reference to the fragment, so queued messages keep it reachable until onStop
     * removes them.
     */
    static class DelayedSearchHandler extends Handler {
        final AddressSearchFragment fragment;

        DelayedSearchHandler(AddressSearchFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj is the query string that scheduleSearch put in the message.
            fragment.search((String)msg.obj);
        }
    }

    static class RecentAddressesAction implements Action1 {
        final AddressSearchFragment fragment;

        RecentAddressesAction(AddressSearchFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void call(Object obj)
        {
            // The raw Action1 receives an Object; the unchecked cast assumes a List of Address.
            setRecentAddresses((List)obj);
        }

        public void setRecentAddresses(List<Address> list) {
            fragment.recentAddresses = list;
        }
    }

    static class SearchResultsAction implements Action1 {
        final AddressSearchFragment fragment;

        SearchResultsAction(AddressSearchFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void call(Object obj)
        {
            showSearchResults((List)obj);
        }

        public void showSearchResults(List<Address> list) {
            // Results always appear in search mode, which hides the header.
            fragment.updateResults(list, false);
        }

    }

    static class SearchErrorAction extends OnErrorAction {
        final AddressSearchFragment fragment;

        SearchErrorAction(AddressSearchFragment fragment, Context context, String message, String tag)
        {
            super(context, message, tag);
            this.fragment = fragment;
        }

        @Override
        public void handleError(Throwable throwable)
        {
            super.handleError(throwable);
            // After the base handler reports the error, the list is emptied rather than left
            // showing earlier results.
            fragment.updateResults(null, false);
        }

    }

    static class ShowListAction implements Action0 {
        final AddressSearchFragment fragment;

        ShowListAction(AddressSearchFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void call()
        {
            // Runs after completion or error and reverses the setListShown(false) call in search.
            fragment.setListShown(true);
        }
    }

    static class GeocodeFunc implements Func1 {
        final AddressSearchFragment fragment;

        GeocodeFunc(AddressSearchFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public Object call(Object obj)
        {
            return geocode((String)obj);
        }

        public Observable<List<Address>> geocode(String query) {
            // Each list the geocoder emits is flattened into single addresses, filtered by
            // location, and gathered back into one list by toList; if no address is valid, the
            // list is empty.
            return fragment.geocoder
                    .geocode(query)
                    .flatMap(new SplitAddressesFunc(this))
                    .filter(new ValidLocationFunc(this))
                    .toList();
        }
    }

    static class ValidLocationFunc implements Func1 {
        final GeocodeFunc owner;

        ValidLocationFunc(GeocodeFunc owner)
        {
            this.owner = owner;
        }

        @Override
        public Object call(Object obj)
        {
            return isValidLocation((Address)obj);
        }

        public Boolean isValidLocation(Address address) {
            // Runs on the IO scheduler as part of the geocode chain and reaches the fragment's
            // injected validator through the owning GeocodeFunc.
            return owner.fragment.locationValidator.isValid(address.getLatitude(), address.getLongitude());
        }
    }

    static class SplitAddressesFunc implements Func1 {
        final GeocodeFunc owner;

        SplitAddressesFunc(GeocodeFunc owner)
        {
            this.owner = owner;
        }

        @Override
        public Object call(Object obj)
        {
            return toAddresses((List)obj);
        }

        public Observable<? extends Address> toAddresses(List<Address> list) {
            return Observable.from(list);
        }
    }
}
