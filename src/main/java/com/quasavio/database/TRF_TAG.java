/*
 * Keeps a local SQLite table of map tags, each with a name, address, coordinates and integer
 * status, and converts rows to and from TRF_MAP_TAG. open() must run first, because every method
 * uses the static database handle shared by all instances; several methods reopen it when isOpen
 * reports it closed. Bulk loading goes through insertIntoTableAll, which wraps repeated
 * insertIntoTable calls in one transaction, and truncate empties the table.
 */
package com.quasavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.objects.TRF_MAP_TAG;

import java.util.ArrayList;
import java.util.List;

public class TRF_TAG extends TRF_MAP_TAG {
	private static final String TABLE_NAME = "tblTags";
	private static final String TABLE_PRIMARY_ID = "Id";
	private static final String TAG_NAME = "TagName";
	private static final String ADDRESS = "Address";
	private static final String LATITUDE = "Lat";
	private static final String LONGITUDE = "Lng"; 
	private static final String STATUS = "Status"; 
	private static final String TIMESTAMP = "Timestamp"; 

	// Database fields
	private static SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * Every query here uses this projection, and its order gives the indexes read by
	 * CursorToObject and getLatLng; it has no Timestamp entry.
	 */
	private String[] allColumns = { TABLE_PRIMARY_ID, TAG_NAME, ADDRESS,LATITUDE, LONGITUDE, STATUS};

	public TRF_TAG(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
	}
	
	/**
	 * One transaction makes the whole batch commit together instead of once per row; it is marked
	 * successful only after every insert has run.
	 */
	public void insertIntoTableAll(ArrayList<TRF_MAP_TAG> items){
		database.beginTransaction();
		for(int i=0;i<items.size();i++){
			insertIntoTable(items.get(i));
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Matches on Address and returns Lat and Lng (projection indexes 3 and 4) as "lat,lng", or
	 * null when no row matches or any exception is raised.
	 */
	public String getLatLng(TRF_MAP_TAG tag){
		String retn = null;
		try{
			String selection = "( Address = ? )";
			Cursor cursor = database.query(TABLE_NAME, allColumns, selection, new String[]{String.valueOf(tag.getAddress())},
					null, null, null);
			if(cursor!=null&& cursor.moveToFirst()){
				retn = cursor.getString(3)+","+cursor.getString(4);
			}
			cursor.close();
		}catch(Exception ex){
		}
		return retn;
	}
	
	/**
	 * Wraps each row through the TRF_MAP_TAG copy constructor; returns null instead of a list if
	 * the query throws.
	 */
	public ArrayList<TRF_MAP_TAG> getAllTagsName(){
		ArrayList<TRF_MAP_TAG> list;
		try{
			Cursor cursor = database.query(TABLE_NAME, allColumns, null, null, null, null, null);
			cursor.moveToFirst();
			list = new ArrayList<TRF_MAP_TAG>();
			int i=0;
			while(!cursor.isAfterLast()){
				TRF_MAP_TAG tag = new TRF_MAP_TAG(CursorToObject(cursor));
				list.add(tag);
				++i;
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception ex){
			list = null;
		}
		return list;
	}
	
	/**
	 * Deletes all rows, since there is no where clause, and returns how many were removed.
	 */
	public int truncate(){
		return database.delete(TABLE_NAME, null, null);
	}

	public long insertIntoTable(TRF_MAP_TAG obj) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(TAG_NAME, obj.getTagName());
		contentValues.put(ADDRESS, obj.getAddress());
		// With no coordinates, placeholder text values are stored instead of numbers.
		if(obj.latlng == null){
			contentValues.put(LATITUDE, "0");
			contentValues.put(LONGITUDE, "");
		}else{
			contentValues.put(LATITUDE, obj.latlng.latitude);
			contentValues.put(LONGITUDE, obj.latlng.longitude);
		}
		contentValues.put(STATUS, obj.getStatus());
		
		// Reopens through open() when the shared handle was closed, which replaces the static
		// handle for every instance.
		if(!database.isOpen()){
			open();
		}
		long insertId = database.insert(TABLE_NAME, null,
				contentValues);
		return insertId;
	}


	public int deleteFromTable(TRF_MAP_TAG obj) {
		long id = obj.getTagId();
		if(!database.isOpen()){
			open();
		}
		return database.delete(TABLE_NAME, TABLE_PRIMARY_ID
				+ " = " + id, null);
	}

	public int updateIntoTable(TRF_MAP_TAG obj) {
		long id = obj.getTagId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(TAG_NAME, obj.getTagName());
		contentValues.put(ADDRESS, obj.getAddress());
		if(obj.latlng == null){
			contentValues.put(LATITUDE, "0");
			contentValues.put(LONGITUDE, "");
		}else{
			contentValues.put(LATITUDE, obj.latlng.latitude);
			contentValues.put(LONGITUDE, obj.latlng.longitude);
		}
		contentValues.put(STATUS, obj.getStatus());
		if(!database.isOpen()){
			open();
		}
		// The update is keyed on the object's Id, and every other column is replaced.
		return database.update(TABLE_NAME, contentValues, TABLE_PRIMARY_ID
				+ " = " + id, null);
	}
	
	/**
	 * Unlike getAllTagsName, this method lets a failure reach the caller instead of returning
	 * null.
	 */
	public List<TRF_MAP_TAG> getAllRows() {
		List<TRF_MAP_TAG> listObj = new ArrayList<TRF_MAP_TAG>();
		if(!database.isOpen()){
			open();
		}
		Cursor cursor = database.query(TABLE_NAME, allColumns, null, null,
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TRF_MAP_TAG obj = new TRF_MAP_TAG(CursorToObject(cursor));
			listObj.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return listObj;
	}
	
	/**
	 * Defines the create statement's columns, one for each of the six projection columns.
	 */
	public static String createSQLiteTable() {
		TableCreater[] tableCreator = new TableCreater[6];
		tableCreator[0] = new TableCreater(TABLE_PRIMARY_ID, TableCreater.integerDataType);
		tableCreator[1] = new TableCreater(TAG_NAME, TableCreater.textDataType);
		tableCreator[2] = new TableCreater(ADDRESS, TableCreater.textDataType);
		tableCreator[3] = new TableCreater(LATITUDE, TableCreater.realDataType);
		tableCreator[4] = new TableCreater(LONGITUDE, TableCreater.realDataType);
		tableCreator[5] = new TableCreater(STATUS, TableCreater.integerDataType);
		return MySQLiteHelper.createTable(TABLE_NAME, tableCreator);
	}

	private TRF_MAP_TAG CursorToObject(Cursor cursor) {
		TRF_MAP_TAG obj = new TRF_MAP_TAG();
		obj.setTagId(cursor.getLong(0));
		obj.setTagName(cursor.getString(1));
		obj.setAddress(cursor.getString(2));
		// Lat and Lng are read as doubles and rebuilt into a LatLng, so every tag read back has
		// non-null coordinates.
		obj.latlng = new LatLng(cursor.getDouble(3), cursor.getDouble(4));
		obj.setStatus(cursor.getInt(5));
		return obj;
	}
}
