/*
 * Stores recently used areas in an SQLite table, one row per area name with latitude, longitude, a
 * favourite flag and a timestamp in seconds. The helper comes from the application object, and
 * open() must run before any other method, because every read and write goes through the static
 * database handle that all instances share. Inserts and favourite changes first look for an
 * existing row by area name, through getAllRows or an update by name, and insert a new row only
 * when none matches. Rows come back through CursorToObject, whose column indexes follow
 * allColumns.
 */
package com.quasavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quasavio.application.logger.Log;
import com.quasavio.databaseObj.RecentTableObject;
import com.quasavio.global.QuasaVioApplication;

import java.util.ArrayList;
import java.util.List;

public class RecentTable extends RecentTableObject{
	private static final String TAG = "RecentTable";
	// Database fields
	private static SQLiteDatabase database;
	/**
	 * Helper taken from the application object, so close() closes the application-wide helper
	 * rather than one owned by this instance.
	 */
	private MySQLiteHelper dbHelper;
	private static final String TABLE_NAME = "tblRecent";
	private static final String TABLE_PRIMARY_ID = "Id";
	private static final String AREA_NAME = "AreaName";
	private static final String LATITUDE = "Lat";
	private static final String LONGITUDE = "Lng"; 
	private static final String IS_FAVORATE = "IsFavorate"; 
	private static final String TIME_STAMP = "timeStamp";
	
	/**
	 * This projection is passed to every query here, so it fixes the indexes read later: 0 Id, 1
	 * AreaName, 2 Lat, 3 Lng, 4 IsFavorate, 5 timeStamp.
	 */
	private String[] allColumns = { TABLE_PRIMARY_ID, AREA_NAME,LATITUDE, LONGITUDE,IS_FAVORATE, TIME_STAMP};

	public RecentTable(Context context) {
		// The application context must be a QuasaVioApplication, otherwise this cast throws
		// ClassCastException.
		dbHelper = ((QuasaVioApplication)context.getApplicationContext()).getDbHelper();
	}

	/**
	 * Open database 
	 * @throws SQLException
	 */
	public void open() throws SQLException {
		// Stores the writable handle in the static field, so the handle from the most recent
		// open() on any instance is the one all instances use.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Close current database 
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Insert the data into RecentTable, or update the existing row with the same area name.
	 * @param obj of RecentTableObject class.
	 */
	public long insertIntoTable(RecentTableObject obj) {
		long id;
		// Names are compared in Java over every row; a stored row with a null name throws inside
		// the try and is skipped by the continue.
		List<RecentTableObject> recents = getAllRows();
		for(RecentTableObject recent : recents){
			try{
				if(recent.getAreaName().equals(obj.getAreaName())){
					// On a match, the stored row itself is passed to updateIntoTable, so its own
					// values are written back with a fresh timestamp, and the affected row count
					// is returned instead of a row id.
					return updateIntoTable(recent);
				}
			}catch(Exception e){
				continue;
			}
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put(AREA_NAME, obj.getAreaName());
		contentValues.put(LATITUDE, obj.getLatitude());
		contentValues.put(LONGITUDE, obj.getLongitude());
		// The flag is stored as 1 or 0; CursorToObject turns only 1 back into true.
		contentValues.put(IS_FAVORATE, obj.getIsFavorate()?1:0);
		contentValues.put(TIME_STAMP, getCurrentTimeStamp());
		// insert returns the new row id, or -1 when SQLite rejects the row.
		id = database.insert(TABLE_NAME, null,contentValues);
		Log.i(TAG, "Inserted: "+id+" "+obj.getAreaName()+" "+obj.getLatitude());
		return id;
	}


	/**
	 * Delete the data from RecentTable.
	 * @param obj of RecentTableObject class.
	 * @return number of affected rows.
	 */
	public int deleteFromTable(RecentTableObject obj) {
		// The Id must come from a row read through getAllRows; because it is a long, it is
		// concatenated straight into the where clause.
		long id = obj.getRecentAreaId();
		return database.delete(TABLE_NAME, TABLE_PRIMARY_ID
				+ " = " + id, null);
	}

	/**
	 * Update the data of RecentTable.
	 * @param obj of RecentTableObject class.
	 * @return number of affected rows.
	 */
	public int updateIntoTable(RecentTableObject obj) {
		long id = obj.getRecentAreaId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(AREA_NAME, obj.getAreaName());
		contentValues.put(LATITUDE, obj.getLatitude());
		contentValues.put(LONGITUDE, obj.getLongitude());
		contentValues.put(IS_FAVORATE, obj.getIsFavorate()?1:0);
		contentValues.put(TIME_STAMP, getCurrentTimeStamp());
		// Every column except Id is overwritten, so the object must carry all of its current
		// values, and the timestamp is reset to now.
		return database.update(TABLE_NAME, contentValues, TABLE_PRIMARY_ID
				+ " = " + id, null);
	}
	
	/**
	 * Writes the same columns as updateIntoTable but matches on area name, so every row with that
	 * name changes; returns 0 when no row has the name.
	 */
	public int updateAreaState(RecentTableObject obj){
		ContentValues contentValues = new ContentValues();
		contentValues.put(AREA_NAME, obj.getAreaName());
		contentValues.put(LATITUDE, obj.getLatitude());
		contentValues.put(LONGITUDE, obj.getLongitude());
		contentValues.put(IS_FAVORATE, obj.getIsFavorate()?1:0);
		contentValues.put(TIME_STAMP, getCurrentTimeStamp());
		return database.update(TABLE_NAME, contentValues, AREA_NAME+" = ?", new String[]{String.valueOf(obj.getAreaName())});
	}

	/**
	 * Touches only the timestamp, which moves the area later in getAllRows order; any failure is
	 * swallowed and reported as 0 rows.
	 */
	public int updateTimeStamp(String areaName){
		int i=0;
		try{
			ContentValues contentValues = new ContentValues();
			contentValues.put(TIME_STAMP, getCurrentTimeStamp());
			i = database.update(TABLE_NAME, contentValues, AREA_NAME+" = ?", new String[]{String.valueOf(areaName)});
		}catch(Exception e){}
		return i;
	}
	
	/**
	 * Upsert by area name: all matching rows are updated, and when none match the same values are
	 * inserted. The result is a row count on update but a new row id on insert, so 2 can mean two
	 * rows updated or row 2 inserted.
	 */
	public long updateFavouriteForArea(RecentTableObject obj) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(AREA_NAME, obj.getAreaName());
		contentValues.put(LATITUDE, obj.getLatitude());
		contentValues.put(LONGITUDE, obj.getLongitude());
		contentValues.put(IS_FAVORATE, obj.getIsFavorate()?1:0);
		contentValues.put(TIME_STAMP, getCurrentTimeStamp());
		long i= database.update(TABLE_NAME, contentValues, AREA_NAME+" = ?", new String[]{String.valueOf(obj.getAreaName())});
		Log.i(TAG,"Id: "+ i);
		if( i== 0 ){
			i=	database.insert(TABLE_NAME, null,contentValues);
		}
		return i;
	}
	
	/**
	 * Changes only the favourite flag of the row found by exact, case-sensitive name match; when
	 * no row matches, a new row is inserted with coordinates 0,0 and the current timestamp.
	 */
	public long updateFavouriteForArea(String area, boolean isFav) {
		List<RecentTableObject> recents = getAllRows();
		long l;
		for(RecentTableObject recent : recents){
			if(recent.getAreaName().equals(area)){
				ContentValues contentValues = new ContentValues();
				contentValues.put(IS_FAVORATE, isFav);
				l = database.update(TABLE_NAME, contentValues, AREA_NAME+" = ?", new String[]{String.valueOf(area)});
				return l;
			}
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put(AREA_NAME, area);
		contentValues.put(LATITUDE, 0);
		contentValues.put(LONGITUDE, 0);
		contentValues.put(IS_FAVORATE, isFav);
		contentValues.put(TIME_STAMP, getCurrentTimeStamp());
		l = database.insert(TABLE_NAME, null,contentValues);
		return l;
	}
	
	/**
	 * Returns seconds since the epoch through integer division: 5,250 ms / 1000 gives 5, so calls
	 * within the same second get equal stamps.
	 */
	private long getCurrentTimeStamp(){
		Long tsLong = 0l;
		try{
			tsLong = System.currentTimeMillis()/1000;
		}catch(Exception e){}
		return tsLong;
	}


	/**
	 * 
	 * @return List<RecentTableObject> of all rows ordered by time stamp, or null on error.
	 */
	public List<RecentTableObject> getAllRows() {
		List<RecentTableObject> listObj;
		try{
			listObj = new ArrayList<RecentTableObject>();
		Cursor cursor = database.query(TABLE_NAME, allColumns, null, null, null, null,
				TIME_STAMP);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RecentTableObject obj = CursorToObject(cursor);
			listObj.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		}catch(Exception ex){
			Log.e("getAllRows", ex);
			// Callers get null instead of an empty list when the query fails, so null means an
			// error and an empty list means there are no rows.
			listObj = null;
		}
		return listObj;
	}
	
	/**
	 * Returns the Lat and Lng of the first row with this exact area name (projection indexes 2 and
	 * 3), joined as "lat,lng"; returns null when nothing matches or the query throws.
	 */
	public String getLatLng(String address){
		String retn = null;
		try{
			String selection = "( AreaName = ? )";
			Cursor cursor = database.query(TABLE_NAME, allColumns, selection, new String[]{String.valueOf(address)},
					null, null, null);
			if(cursor!=null&& cursor.moveToFirst()){
				retn = cursor.getString(2)+","+cursor.getString(3);
			}
			cursor.close();
		}catch(Exception ex){
			Log.e("getLatLng", ex);
		}
		return retn;
	}

	/**
	 * 
	 * @return String query to create RecentTable.
	 */
	public static String createSQLiteTable() {
		// Each column name is paired with one of TableCreater's SQLite type names, and
		// MySQLiteHelper.createTable builds the statement from the array.
		TableCreater[] tableCreator = new TableCreater[6];
		tableCreator[0] = new TableCreater(TABLE_PRIMARY_ID, TableCreater.integerDataType);
		tableCreator[1] = new TableCreater(AREA_NAME, TableCreater.textDataType);
		tableCreator[2] = new TableCreater(LATITUDE, TableCreater.realDataType);
		tableCreator[3] = new TableCreater(LONGITUDE, TableCreater.realDataType);
		tableCreator[4] = new TableCreater(IS_FAVORATE, TableCreater.integerDataType);
		tableCreator[5] = new TableCreater(TIME_STAMP, TableCreater.integerDataType);
		return MySQLiteHelper.createTable(TABLE_NAME, tableCreator);
	}

	/**
	 * set the data of cursor into RecentTableObject
	 * @param cursor
	 * @return RecentTableObject built from the current cursor row.
	 */
	private RecentTableObject CursorToObject(Cursor cursor) {
		RecentTableObject obj = new RecentTableObject();
		// Indexes 0 to 5 follow allColumns, the projection every query in this class uses.
		obj.setRecentAreaId(cursor.getLong(0));
		obj.setAreaName(cursor.getString(1));
		obj.setLatitude(cursor.getDouble(2));
		obj.setLongitude(cursor.getDouble(3));
		obj.setIsFavorate(cursor.getInt(4)==1?true:false);
		// The stamp is held in seconds, which is small enough for getInt; a millisecond value
		// would overflow an int.
		obj.setTimeStamp(cursor.getInt(5));
		return obj;
	}
}
