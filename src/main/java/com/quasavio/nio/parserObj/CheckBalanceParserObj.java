/*
 * Plain result holder for a balance check: a success flag plus the returned text.
 */
package com.quasavio.nio.parserObj;

public class CheckBalanceParserObj  {
	
	public boolean isSuccess;
	public String value;

}
