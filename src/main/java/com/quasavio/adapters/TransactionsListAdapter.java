/*
 * Shows a list of transactions, with each row holding a date, receipt number, Saathi id, cab
 * number, transaction id, comment and amount. Rows are reused through a view holder. The adapter
 * is built from a fragment whose host activity must be a ParentActivity, and it uses that activity
 * for inflating views and reading resources. refill appends more transactions to the same list the
 * superclass shows and then redraws.
 */
package com.quasavio.adapters;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.fragments.TransactionListFragment;
import com.quasavio.objects.TransactionDetails;

import java.util.List;

public class TransactionsListAdapter extends ArrayAdapter<TransactionDetails> {

	List<TransactionDetails> transactionsDetails = null;
	TransactionListFragment myTransactionFragment;
	int layoutResourceId;
	ParentActivity activity;

	public TransactionsListAdapter(TransactionListFragment myTransactions, int resId,
			List<TransactionDetails> values) {
		// The fragment must be attached, since getActivity supplies the context here. Below, the
		// same activity is cast to ParentActivity, which throws ClassCastException for any other
		// host.
		super(myTransactions.getActivity(), resId, values);
		myTransactionFragment = myTransactions;
		activity = (ParentActivity) myTransactionFragment.getActivity();
		layoutResourceId = resId;
		transactionsDetails = values;
	}
	
	/**
	 * New events are added at the end, after the rows already loaded. transactionsDetails is the
	 * list handed to the superclass, so the new rows are counted too.
	 */
	public void refill(List<TransactionDetails> events) {
        transactionsDetails.addAll(events);
        notifyDataSetChanged();
    }

	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		CustomHolder holder;
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new CustomHolder();
			holder.date_TV = (TextView) row
					.findViewById(R.id.date_TV);
			holder.status_TV = (TextView) row
					.findViewById(R.id.pickUp_status_TV);
			holder.receiptNo_TV = (TextView) row
					.findViewById(R.id.receipt_no_TV);
			holder.sathiId_TV = (TextView) row.findViewById(R.id.sathi_id_TV);
			holder.cabNo_TV = (TextView) row.findViewById(R.id.cab_no_TV);
			holder.paymentType_TV = (TextView) row
					.findViewById(R.id.payment_type_TV);
			holder.transactionId_TV = (TextView) row
					.findViewById(R.id.transaction_id_TV);
			holder.paidVia_TV = (TextView) row.findViewById(R.id.paid_via_TV);
			holder.amt = (TextView) row.findViewById(R.id.amt);
			row.setTag(holder);
		} else {
			holder = (CustomHolder) row.getTag();
		}
		
		holder.date_TV.setText(transactionsDetails.get(position).TxnDatetime);
		holder.receiptNo_TV.setText(transactionsDetails.get(position).ReceiptNo);
		// Each label is a string resource followed directly by the value, with no separator added
		// here.
		holder.sathiId_TV.setText(getContext().getResources().getString(R.string.SaathiId) + transactionsDetails.get(position).SaathiId);
		holder.cabNo_TV.setText(getContext().getResources().getString(R.string.CAB_NO) + transactionsDetails.get(position).CabNo);
		holder.transactionId_TV.setText(getContext().getResources().getString(R.string.TransactionId) + transactionsDetails.get(position).merchantTransactionId);
		holder.paidVia_TV.setText(transactionsDetails.get(position).Comment);
		// The amount is shown after the rs string resource.
		holder.amt.setText(activity.getResources().getString(R.string.rs) + transactionsDetails.get(position).Amount);
		ColorStateList oldColors = holder.paidVia_TV.getTextColors();
		// A receipt number of exactly "FAIL" is drawn in colorPrimary from the com.co.ixnoro
		// resources, and any other in black. Both branches set a colour because a recycled row may
		// still carry the other one. A null ReceiptNo throws NullPointerException here.
		if(transactionsDetails.get(position).ReceiptNo.equals("FAIL"))
			holder.receiptNo_TV.setTextColor(activity.getResources().getColor(com.co.ixnoro.R.color.colorPrimary));
		else
			holder.receiptNo_TV.setTextColor(activity.getResources().getColor(R.color.black));
		holder.paidVia_TV.setTextColor(oldColors);

		return row;
	}

	class CustomHolder {
		TextView date_TV;
		TextView status_TV;
		TextView receiptNo_TV;
		TextView sathiId_TV;
		TextView cabNo_TV;
		TextView paymentType_TV;
		TextView amount_TV;
		TextView paidVia_TV;
		TextView transactionId_TV;
		TextView amt;
	}
}
