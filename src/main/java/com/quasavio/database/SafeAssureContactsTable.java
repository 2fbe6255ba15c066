package com.quasavio.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quasavio.databaseObj.SafeShareContactsTableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for safeShareContactsTable. dbHelper and database are static, so every constructor
 * call replaces the helper for all instances.
 */
public class SafeAssureContactsTable extends SafeShareContactsTableObject {

	private static MySQLiteHelper dbHelper;
	
	private static SQLiteDatabase database;
	/**
	 * This value is also the name of the tag column, so changing it changes the schema.
	 */
	private final static String TAG = "tag";
	private static final String TABLE_NAME = "safeShareContactsTable";
	private static final String TABLE_PRIMARY_ID = "id";
	private static final String NAME = "name";
	private static final String NUMBER = "number";
	private static final String IMAGE = "image";

	public SafeAssureContactsTable(Activity context, Integer id, String name, String number, String tag) {
		// A fresh helper is created here as well, and it replaces the shared one.
		super(id, name, number);
		setTag(tag);
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Constructor of SafeAssureContactsTable.
	 * @param context of current activity.
	 */
	public SafeAssureContactsTable(Activity context) {
		try{
			dbHelper = new MySQLiteHelper(context);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Leaves the shared helper as a previous constructor set it. open() and close() on a new
	 * instance rely on that.
	 */
	public SafeAssureContactsTable() {
	}
	/**
	 * Open database 
	 * @throws SQLException
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}


	/**
	 * Insert the data into safeShareContactsTable.
	 * @param obj of SafeShareContactsTableObject class.
	 */
	public long insertIntoTable(SafeShareContactsTableObject obj) {
		ContentValues contentValues = new ContentValues();
        // These literal names equal the column constants, with "tag" coming from TAG.
        contentValues.put("name",obj.getName());
        contentValues.put("number",obj.getNumber());
        contentValues.put("image",obj.getImage());
        contentValues.put("tag",obj.getTag());
        
		long id = database.insert(TABLE_NAME, null, contentValues);
		return id;
	}

	/**
	 * Update the data in safeShareContactsTable for the given mobile number.
	 * @param obj of SafeShareContactsTableObject class.
	 */
	public void updateIntoTable(SafeShareContactsTableObject obj, String mobileNo){
		ContentValues contentValues = new ContentValues();
		contentValues.put("name",obj.getName());
        contentValues.put("number",obj.getNumber());
        contentValues.put("image",obj.getImage());
        contentValues.put("tag",obj.getTag());
        
		// Rows are matched by mobileNo, which may differ from obj's number, so this can change a
		// contact's stored number.
		String[] args = {String.valueOf(mobileNo)};
		// SQLite column names are case-insensitive, so NUMBER matches the number column.
		database.update(TABLE_NAME,contentValues,"NUMBER=?",args);
	}

	/**
	 * 
	 * @return List<SafeShareContactsTableObject> to get the list of all the objects in safeShareContactsTable.
	 */
	public List<SafeShareContactsTableObject> getData() {
		List<SafeShareContactsTableObject> listObj;
		try{
			listObj = new ArrayList<SafeShareContactsTableObject>();
			// Passing null selects every column. CursorToObject reads by name, so column order
			// does not matter.
			Cursor cursor = database.query(TABLE_NAME, null, null, null,
					null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SafeShareContactsTableObject obj = CursorToObject(cursor);
				listObj.add(obj);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			listObj = null;
		}
		return listObj;
	}

	/**
	 * 
	 * @return List<SafeShareContactsTableObject> to get the List of objects according to mobile number.
	 */
	public List<SafeShareContactsTableObject> getDataForNumber(String mobileNumber) {
		List<SafeShareContactsTableObject> listObj;
		try{
		listObj = new ArrayList<SafeShareContactsTableObject>();
		// All rows with that number are returned. When none match, the list is empty rather than
		// null.
		Cursor cursor = database.rawQuery("SELECT * FROM safeShareContactsTable WHERE NUMBER = ?",
				new String[]{String.valueOf(mobileNumber)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SafeShareContactsTableObject obj = CursorToObject(cursor);
			listObj.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			listObj = null;
		}
		return listObj;
	}
	
	/**
	 * Delete the data from safeShareContactsTable.
	 * @param number mobile number of the contact to delete.
	 * @return number of affected rows.
	 */
	public static int deleteFromTable(String number) {
		// Static: this uses whichever database the last open() on any instance assigned.
		return database.delete(TABLE_NAME, "number = ?", new String[]{String.valueOf(number)});
	}
	
	public void close() {
		dbHelper.close();
	}
	/**
	 * 
	 * @return String query to create safeShareContactsTable.
	 */
	public static String createSQLiteTable() {
		TableCreater[] tableCreator = new TableCreater[5];
		tableCreator[0] = new TableCreater(TABLE_PRIMARY_ID, TableCreater.integerDataType);
		tableCreator[1] = new TableCreater(NAME, TableCreater.textDataType);
		tableCreator[2] = new TableCreater(NUMBER, TableCreater.textDataType);
		tableCreator[3] = new TableCreater(IMAGE, TableCreater.textDataType);
		tableCreator[4] = new TableCreater(TAG, TableCreater.textDataType);
		return MySQLiteHelper.createTable(TABLE_NAME, tableCreator);
	}

	/**
	 * set the data of cursor into SafeShareContactsTableObject
	 * @param cursor of safeShareContactsTable.
	 * @return SafeShareContactsTableObject built from the current cursor row.
	 */
	private SafeShareContactsTableObject CursorToObject(Cursor cursor) {
		SafeShareContactsTableObject obj = new SafeShareContactsTableObject();
		// Columns are looked up by name, so this works with SELECT * and with the null projection.
		obj.setId(cursor.getInt(cursor.getColumnIndex(TABLE_PRIMARY_ID)));
		obj.setName(cursor.getString(cursor.getColumnIndex(NAME)));
		obj.setNumber(cursor.getString(cursor.getColumnIndex(NUMBER)));
		obj.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
		obj.setTag(cursor.getString(cursor.getColumnIndex(TAG)));
		return obj;
	}
}
