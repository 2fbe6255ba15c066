/*
 * Groups debit card strings, credit card strings and per-bank key-value maps in three public
 * lists.
 */
package com.quasavio.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankInfo {
	public List<String> debitCards;
	public List<String> creditCards;
	public List<Map<String, String>> bankDetails;
	
	/**
	 * Every list starts empty, so callers can add to them without a null check.
	 */
	public BankInfo(){
		debitCards=new ArrayList<String>();
		creditCards=new ArrayList<String>();
		bankDetails=new ArrayList<Map<String,String>>();
		
	}

}
