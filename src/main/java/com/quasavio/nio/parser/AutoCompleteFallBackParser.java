package com.quasavio.nio.parser;

import java.util.ArrayList;

/**
 * Splits a ';'-separated string into trimmed entries, dropping the last element of the split
 * array.
 */
public class AutoCompleteFallBackParser {

	ArrayList<String> resultList = null;
	public AutoCompleteFallBackParser() {
		
	
	}
	
	/**
	 * This method will parse data and return the ArrayList, Data will be parsed in the below Format
	 *  "abc xyz kjs; abc zdfsd sfds; sdfskjk sfs;"
	 * The last part after splitting on ';' is not added.
	 * @return the parsed entries, or null if data is null, empty or could not be parsed
	 */
	public ArrayList<String> parseData(String data)
	{
		try{
			if(data==null || data.equals("")){
				return null;
			}else{
				
				String[] str= data.split(";", -1);
				// Capacity is never negative because splitting a non-empty string yields at least
				// one element, so data without ';' yields an empty list.
				resultList = new ArrayList<String>(str.length-1);
				for(int i=0;i<str.length-1;i++)
				{
					resultList.add(str[i].trim());
				}
			}
		}catch (Exception e) {
			return null;
		}
		return resultList;
	}
	

}
