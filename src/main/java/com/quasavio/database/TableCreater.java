/*
 * Holds one column's name and SQLite type name; arrays of these are passed to
 * MySQLiteHelper.createTable to build table statements.
 */
package com.quasavio.database;

public class TableCreater {
	public static String integerDataType = "integer";
	public static String textDataType = "text";
	public static String realDataType = "real";
	
	public String parameterName;
	public String dataType;
	
	public TableCreater(String parameterName,String dataType){
		this.parameterName = parameterName;
		this.dataType = dataType;
	}	
}
