/*
 * Stores tags (a name, an address, a latitude/longitude pair and a status) in one SQLite table and
 * keeps at most 100 rows. All instances share one static database handle, so open() must run
 * before any query, though the insert, delete, update and getAllRows paths reopen it when it has
 * been closed. Each write builds ContentValues from a TagsTableObject, and each read turns cursor
 * rows back into objects by fixed column position. insertIntoTable drops the oldest row at the
 * limit and replaces any row with the same tag name; insertIntoTableAll wraps several inserts in
 * one transaction.
 */
package com.quasavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quasavio.databaseObj.TagsTableObject;
import com.quasavio.global.QuasaVioApplication;

import java.util.ArrayList;
import java.util.List;

public class TagsTable extends TagsTableObject 
{
	public static final String ADDRESS = "Address";
	public static final String LATITUDE = "Lat";
	public static final String LONGITUDE = "Lng";
	public static final String STATUS = "Status";
	public static final String TABLE_NAME = "tblTags";
	public static final String TABLE_PRIMARY_ID = "Id";
	public static final String TAG_NAME = "TagName";
	
	/**
	 * Projection used by every query; its order (Id, TagName, Address, Lat, Lng, Status) is what
	 * CursorToObject and getLatLng rely on when they read columns by index.
	 */
	private String[] allColumns = { TABLE_PRIMARY_ID, TAG_NAME, ADDRESS, LATITUDE,LONGITUDE,STATUS };
	private MySQLiteHelper dbHelper;
	/**
	 * Row cap enforced in insertIntoTable: once the count reaches this value, the row with the
	 * smallest Id is deleted before the new insert.
	 */
	private static int ROW_LIMITS=100;
	/**
	 * Static, so every TagsTable instance reads and writes through whichever handle open()
	 * assigned last.
	 */
	private static SQLiteDatabase database;
	
	/**
	 * Constructor of class TagsTable
	 * @param context
	 */
	public TagsTable(Context context)  {
		try
		{
			// Requires the application object to be a QuasaVioApplication; any failure here is
			// only printed, which leaves dbHelper null.
			dbHelper = ((QuasaVioApplication) context.getApplicationContext()).getDbHelper();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * This function opens database in a writable mode.
	 */
	public void open() {
		try
		{
			// A failed open is ignored, so database keeps whatever value it had before.
			database = dbHelper.getWritableDatabase();
		}
		catch(SQLException ex)
		{
			
		}
	}

	/**
	 * This function closes the database.
	 */
	public void close() {
		try
		{
		// Closes the helper but leaves the static database field set; the write paths detect this
		// later through isOpen().
		dbHelper.close();
		}
		catch(SQLException ex)
		{
			
		}
	}
	/**
	 * This function inserts all tagsObject into database tables.
	 * 
	 * @param list
	 */
	public void insertIntoTableAll(ArrayList<TagsTableObject> list) 
	{
		// All inserts share one transaction: if any insertIntoTable call throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back every row in the
		// batch.
		database.beginTransaction();
		try
		{
			for(int i=0;i<list.size();i++)
			{
				insertIntoTable(list.get(i));
			}
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Returns the first matching row's Lat and Lng as "lat,lng" text, e.g. 12.5 and 77.25 give
	 * "12.5,77.25". It returns null when no row has this exact address or when the query throws.
	 */
	public String getLatLng(String address) {
		String retn = null;
		try 
		{
			String where = "( " + ADDRESS + " = ? )";
			Cursor cursor = database.query(TABLE_NAME, allColumns, where, new String[] { String.valueOf(address) }, null, null, null);
			if(cursor != null && cursor.moveToFirst())
			{
				retn = cursor.getString(3)+","+cursor.getString(4);
			}
			cursor.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retn;
	}

	public int getTagsCount()
	{
		int count = 0;
		try
		{
			// Counts rows by loading the full projection and reading the cursor's size; a query
			// failure gives 0.
			Cursor cursor = database.query(TABLE_NAME, allColumns, null, null, null, null, null);
			count = cursor.getCount();
			cursor.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return count;
	}
	/**
	 * This function returns tags Name
	 * 
	 * @return
	 */
	public ArrayList<TagsTableObject> getAllTagsName() 
	{
		ArrayList<TagsTableObject> list = null;
		try {

			// Reads every row in table order, copying each one through the TagsTableObject copy
			// constructor. An empty table gives an empty list, and an exception gives null rather
			// than a partial list.
			Cursor cursor = database.query(TABLE_NAME, allColumns, null, null, null, null, null);

			cursor.moveToFirst();
			list = new ArrayList<TagsTableObject>();
			int i = 0;
			while (!cursor.isAfterLast()) {
				TagsTableObject obj = new TagsTableObject(CursorToObject(cursor));
				list.add(obj);
				i++;
				cursor.moveToNext();
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	/**
	 * This function Deletes all rows from tags table.
	 * 
	 * @return
	 */
	public int truncate() 
	{
		return database.delete(TABLE_NAME, null, null);
	}
	/**
	 * This function checks whether tagName is available or not
	 * 
	 * @param tagName
	 * @return
	 */
	public boolean isTagAvailable(String tagName)
	{
		// Exact, case-sensitive match on TagName; true as soon as one row matches.
		Cursor cursor = database.query(TABLE_NAME, allColumns,TAG_NAME + "=?", new String[] { String.valueOf(tagName) }, null, null, TABLE_PRIMARY_ID);
		int count = cursor.getCount();
		cursor.close();
		return count>0;
	}

	/**
	 * THis function return tag Name corresponding to address
	 * 
	 * @param obj
	 * @return
	 */
	public TagsTableObject getTagNameByAddress(TagsTableObject obj)
	{
		// Fills the given object in place and returns that same object. With several rows at this
		// address, the one with the smallest Id wins; with none, the tag name becomes an empty
		// string.
		Cursor cursor = database.query(TABLE_NAME, allColumns, ADDRESS + "=?", new String[] { String.valueOf(obj.getAddress()) }, null, null, TABLE_PRIMARY_ID);
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			String tagName = cursor.getString(cursor.getColumnIndex(TAG_NAME));
			obj.setTagName(tagName);
		}
		else
		{
			obj.setTagName("");
		}
		cursor.close();
		return obj;
	}
	
	public long insertIntoTable(TagsTableObject obj)
	{
		
		// Rows come back ordered by Id ascending, so the first row is the oldest. Example: with
		// Ids 1–100 present, Id 1 is deleted and the new row brings the count back to 100.
		Cursor cursor = database.query(TABLE_NAME, allColumns, null, null, null, null, TABLE_PRIMARY_ID);
		// Drop the oldest row once the table has reached its limit
		if(cursor.getCount() >= ROW_LIMITS)
		{
			cursor.moveToFirst();

			long tagId = cursor.getLong(0);
			database.delete(TABLE_NAME, TABLE_PRIMARY_ID + " = " + tagId, null);

		}
		if(!cursor.isAfterLast())
		{
			cursor.moveToFirst();
			// Remove an existing row with the same tag name before inserting
			while (!cursor.isAfterLast()) 
			{
				TagsTableObject dObj = CursorToObject(cursor);
				// Only the first stored row whose name equals the new name is deleted, so a
				// re-added tag leaves one row with a fresh Id.
				if(dObj.getTagName().equals(obj.getTagName()))
				{
					deleteFromTable(dObj);
					break;
				}
				cursor.moveToNext();
			}
		}
		cursor.close();

		ContentValues contentValues = new ContentValues();
		// Id is left out of the values, so the database supplies it; insert returns the new row
		// id, or -1 if the insert fails.
		contentValues.put(TAG_NAME, obj.getTagName());
		contentValues.put(ADDRESS, obj.getAddress());
		contentValues.put(LATITUDE, obj.getLatitude());
		contentValues.put(LONGITUDE, obj.getLongitude());
		contentValues.put(STATUS, obj.getStatus());

		if(!database.isOpen())
		{
			open();
		}
		long insertId =  database.insert(TABLE_NAME, null, contentValues);
		return insertId;
	}


	/**
	 * This function deletes row from the tags table
	 * 
	 * @param obj
	 * @return
	 */
	public int deleteFromTable(TagsTableObject obj)
	{
		long tagId = obj.getTagId();
		
		if(!database.isOpen())
		{
			open();
		}
		// Deletes by the object's Id only; the other fields are ignored. Returns the number of
		// rows removed.
		return database.delete(TABLE_NAME, TABLE_PRIMARY_ID + " = " + tagId, null);
	}


	/**
	 * This function updates row in the tags table
	 * 
	 * @param obj
	 * @return
	 */
	public int updateIntoTable(TagsTableObject obj)
	{
		long tagId = obj.getTagId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(TAG_NAME, obj.getTagName());
		contentValues.put(ADDRESS, obj.getAddress());
		contentValues.put(LATITUDE, obj.getLatitude());
		contentValues.put(LONGITUDE, obj.getLongitude());
		contentValues.put(STATUS, obj.getStatus());

		if(!database.isOpen())
		{
			open();
		}
		// Overwrites all five data columns of the row whose Id matches; returns the number of rows
		// changed, 0 if none has that Id.
		return database.update(TABLE_NAME, contentValues,TABLE_PRIMARY_ID + " = " + tagId, null);
	}

	/**
	 * This fuction returns list of all rows present in given table.
	 * 
	 * @return
	 */
	public List<TagsTableObject> getAllRows()
	{
		List<TagsTableObject> listObj = new ArrayList<TagsTableObject>();
		if(!database.isOpen())
		{
			open();
		}
		// Reopens the handle first if needed, then returns every row; an empty table yields an
		// empty list.
		Cursor cursor = database.query(TABLE_NAME, allColumns, null, null, null, null, null);


		cursor.moveToFirst();
		int count = cursor.getCount();
		while (!cursor.isAfterLast())
		{
			TagsTableObject obj = new TagsTableObject(CursorToObject(cursor));
			listObj.add(obj);
			cursor.moveToNext();
		}

		cursor.close();
		return listObj;
	}


	/**
	 * This function builds the create statement for the tags table.
	 * 
	 * @return
	 */

	public static String createSQLiteTable()
	{
		// Declares the columns in the same order as allColumns, which keeps the index-based reads
		// in CursorToObject lined up with the table; MySQLiteHelper.createTable turns them into
		// the statement text.
		TableCreater[] tableCreator = new TableCreater[] 
				{
				new TableCreater(TABLE_PRIMARY_ID, TableCreater.integerDataType),
				new TableCreater(TAG_NAME, TableCreater.textDataType),
				new TableCreater(ADDRESS, TableCreater.textDataType),
				new TableCreater(LATITUDE,TableCreater.realDataType),
				new TableCreater(LONGITUDE,TableCreater.realDataType),
			    new TableCreater(STATUS,TableCreater.integerDataType)};
		return MySQLiteHelper.createTable(TABLE_NAME, tableCreator);

	}
	
	/**
	 * this function converts cursor into a TagsTableObject
	 * 
	 * @param cursor
	 * @return
	 */
	private TagsTableObject CursorToObject(Cursor cursor)
	{
		TagsTableObject obj = new TagsTableObject();

		// Indices 0–5 follow the allColumns order, so the projection and these reads must change
		// together.
		obj.setTagId(cursor.getLong(0));
		obj.setTagName(cursor.getString(1));
		obj.setAddress(cursor.getString(2));
		obj.setLatitude(cursor.getDouble(3));
		obj.setLongitude(cursor.getDouble(4));
		obj.setStatus(cursor.getInt(5));

		return obj;
	}
}
