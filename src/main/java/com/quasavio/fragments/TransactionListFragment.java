package com.quasavio.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.TransactionsListAdapter;
import com.quasavio.nio.asyncTasks.GetTransactionHistoryAsync;
import com.quasavio.objects.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's wallet transactions, newest first, a page at a time: the next page is fetched when
 * the list is scrolled to its end.
 */
public class TransactionListFragment extends Fragment implements AbsListView.OnScrollListener {

	private ListView list;
	private View empty;
	private TransactionsListAdapter adapter;
	private boolean loading, more;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_transaction_list, container, false);
		list = (ListView) view.findViewById(R.id.transactions_list);
		empty = view.findViewById(R.id.no_transactions_TV);
		list.setOnScrollListener(this);
		load(true);
		return view;
	}

	private void load(boolean first) {
		loading = true;
		String mobile = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
		new GetTransactionHistoryAsync(this, (ParentActivity) getActivity(), first, first)
				.execute(mobile, String.valueOf(first ? 0 : adapter.getCount()));
	}

	public void gotAllBookings(List<TransactionDetails> result) {
		loading = false;
		more = !result.isEmpty();
		adapter = new TransactionsListAdapter(this, R.layout.list_item_transaction, new ArrayList<TransactionDetails>(result));
		list.setAdapter(adapter);
		empty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void gotNextBookings(List<TransactionDetails> result) {
		loading = false;
		more = !result.isEmpty();
		adapter.refill(result);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (adapter != null && more && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			load(false);
		}
	}
}
