/*
 * Stores trip bookings in the SQLite table tblBookings and maps rows to and from QuasavioTrip
 * objects. A caller builds it with a Context to get the application's shared MySQLiteHelper, then
 * calls open to obtain the writable database. After that it can insert, update by booking id,
 * delete by primary key or read rows. The database handle is static, so every instance uses
 * whichever database open last stored, and close does nothing. createSQLiteTable supplies the
 * CREATE statement that MySQLiteHelper runs when the database is first made.
 */
package com.quasavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quasavio.databaseObj.RecentTableObject;
import com.quasavio.global.QuasaVioApplication;
import com.quasavio.global.QuasaVioProperties;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class BookingTable extends RecentTableObject
{
	// Database fields
	private static SQLiteDatabase database;
	/**
	 * Stays null when the no-argument constructor is used, so open then throws
	 * NullPointerException.
	 */
	private MySQLiteHelper dbHelper;
	public static final String SERVER_TIME = "serverTime";
	private static final String TIME_OF_BOOKING = "timeOfBkg";
	private static final String TRIP_STATUS = "tripStatus";
	private static final String BOOKING_ID = "bookingId";
	private static final String PICKUP_AREA = "pickUpArea";
	private static final String PICKUP_LANDMARK = "pickUpLandmark";
	private static final String PICKUP_LATLNG = "pickUpLatLng";
	private static final String DROP_AREA = "dropArea";
	private static final String DROP_LANDMARK = "dropLandmark";
	private static final String DROP_LATLNG = "dropLatlng";
	private static final String CITY = "city";
	private static final String DISTANCE = "distance";
	private static final String TRAFFIC_UPDATE_REQUIRED = "trafficUpdateRequired";
	public static final String TABLE_NAME = "tblBookings";
	private static final String TABLE_PRIMARY_ID = "Id";

	/**
	 * Column order matters because CursorToObject reads by index: 1 is BOOKING_ID and 13 is
	 * SERVER_TIME. Reordering this array breaks that mapping.
	 */
	private String[] allColumns = { TABLE_PRIMARY_ID, BOOKING_ID,
			PICKUP_AREA, PICKUP_LANDMARK, PICKUP_LATLNG, DROP_AREA,
			DROP_LANDMARK, DROP_LATLNG, TIME_OF_BOOKING, TRIP_STATUS, CITY,
			DISTANCE, TRAFFIC_UPDATE_REQUIRED, SERVER_TIME};

	/**
	 * Builds an instance without a helper. It can still query through the static database if
	 * another instance has already opened it.
	 */
	public BookingTable()
	{
		super();
	}

	/**
	 * The application context must be a QuasaVioApplication, or the cast throws ClassCastException.
	 */
	public BookingTable(Context context)
	{
		super();
		dbHelper = ((QuasaVioApplication) context.getApplicationContext())
				.getDbHelper();

	}

	/**
	 * Must run before any query or update method, otherwise database is null (unless another
	 * instance set it) and those methods throw NullPointerException.
	 */
	public void open() throws SQLException
	{
		database = dbHelper.getWritableDatabase();
	}

	public void close()
	{
	}

	public long insertIntoTable(QuasavioTrip obj)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put(BOOKING_ID, obj.getBookingId());
		contentValues.put(PICKUP_AREA, obj.getPickupArea());
		contentValues.put(PICKUP_LANDMARK, obj.getPickupLandmark());
		contentValues.put(PICKUP_LATLNG, obj.getPickupLatLng());
		contentValues.put(DROP_AREA, obj.getDropArea());
		contentValues.put(DROP_LATLNG, obj.getDropLatLng());
		contentValues.put(DROP_LANDMARK, obj.getDropLandmark());
		// The pickup date is stored as text formatted by QuasaVioProperties.dateFormater.
		// CursorToObject parses it back with Utility.convertStringToDate, so both must agree on
		// the format.
		contentValues.put(TIME_OF_BOOKING, QuasaVioProperties.dateFormater.format(obj
				.getPickupDateTime()));
		contentValues.put(TRIP_STATUS, obj.getTripStatus());
		contentValues.put(CITY, obj.getPickupCity());
		contentValues.put(DISTANCE, obj.getDistance());
		contentValues.put(TRAFFIC_UPDATE_REQUIRED,
				obj.getTrafficUpdateRequired());
		contentValues.put(SERVER_TIME, obj.getServerTime());

		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		long insertId = database.insert(TABLE_NAME, null, contentValues);
		return insertId;
	}

	public int deleteFromTable(RecentTableObject obj)
	{

		// Deletes by the autoincrement Id taken from getRecentAreaId, not by booking id. The long
		// is concatenated straight into the where clause.
		long id = obj.getRecentAreaId();
		return database
				.delete(TABLE_NAME, TABLE_PRIMARY_ID + " = " + id, null);
	}

	public int updateStatusIntoTable(QuasavioTrip obj)
	{
		String id = obj.getBookingId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(TRIP_STATUS, obj.getTripStatus());

		// Matches rows by booking id, so every row sharing that id changes. Returns the number of
		// rows updated, which is 0 when none match.
		return database.update(TABLE_NAME, contentValues, BOOKING_ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Rewrites every stored column except BOOKING_ID and the primary key, again matching by
	 * booking id.
	 */
	public int updateTable(QuasavioTrip obj)
	{
		String id = obj.getBookingId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(PICKUP_AREA, obj.getPickupArea());
		contentValues.put(PICKUP_LANDMARK, obj.getPickupLandmark());
		contentValues.put(PICKUP_LATLNG, obj.getPickupLatLng());
		contentValues.put(DROP_AREA, obj.getDropArea());
		contentValues.put(DROP_LATLNG, obj.getDropLatLng());
		contentValues.put(DROP_LANDMARK, obj.getDropLandmark());
		contentValues.put(TIME_OF_BOOKING, QuasaVioProperties.dateFormater.format(obj
				.getPickupDateTime()));
		contentValues.put(TRIP_STATUS, obj.getTripStatus());
		contentValues.put(CITY, obj.getPickupCity());
		contentValues.put(DISTANCE, obj.getDistance());
		contentValues.put(TRAFFIC_UPDATE_REQUIRED,
				obj.getTrafficUpdateRequired());
		contentValues.put(SERVER_TIME, obj.getServerTime());

		return database.update(TABLE_NAME, contentValues, BOOKING_ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Changes only the pickup and drop coordinates of rows with this booking id.
	 */
	public int updateLatlngs(QuasavioTrip obj)
	{
		String id = obj.getBookingId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(PICKUP_LATLNG, obj.getPickupLatLng());
		contentValues.put(DROP_LATLNG, obj.getDropLatLng());

		return database.update(TABLE_NAME, contentValues, BOOKING_ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	public int updateTrafficInfoIntoTable(QuasavioTrip obj)
	{
		String id = obj.getBookingId();
		ContentValues contentValues = new ContentValues();
		contentValues.put(TRAFFIC_UPDATE_REQUIRED,
				obj.getTrafficUpdateRequired());

		return database.update(TABLE_NAME, contentValues, BOOKING_ID
				+ " = ?", new String[] { String.valueOf(id) });
	}

	public List<QuasavioTrip> getAllRows()
	{
		List<QuasavioTrip> listObj = new ArrayList<QuasavioTrip>();

		Cursor cursor = database.query(TABLE_NAME, allColumns, null, null,
				null, null, null);

		// On an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			QuasavioTrip obj = CursorToObject(cursor);

			listObj.add(obj);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return listObj;
	}

	/**
	 * Returns null when no row matches or the query throws. When several rows share the booking
	 * id, the last one read is returned.
	 */
	public QuasavioTrip getBooking(String id)
	{
		QuasavioTrip obj = null;
		try
		{

			String selection = BOOKING_ID + " = ?";

			Cursor cursor = database.query(TABLE_NAME, allColumns, selection,
					new String[] { String.valueOf(id) }, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				obj = CursorToObject(cursor);

				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Static so MySQLiteHelper.onCreate can call it without an instance. The first descriptor
	 * becomes the integer autoincrement primary key, and every other column, DISTANCE included, is
	 * declared text.
	 */
	public static String createSQLiteTable()
	{
		TableCreater tableCreator[] =
		{

				new TableCreater(TABLE_PRIMARY_ID, TableCreater.integerDataType),
				new TableCreater(BOOKING_ID, TableCreater.textDataType),
				new TableCreater(PICKUP_AREA, TableCreater.textDataType),
				new TableCreater(PICKUP_LANDMARK, TableCreater.textDataType),
				new TableCreater(PICKUP_LATLNG, TableCreater.textDataType),
				new TableCreater(DROP_AREA, TableCreater.textDataType),
				new TableCreater(DROP_LANDMARK, TableCreater.textDataType),
				new TableCreater(DROP_LATLNG, TableCreater.textDataType),
				new TableCreater(TIME_OF_BOOKING, TableCreater.textDataType),
				new TableCreater(TRIP_STATUS, TableCreater.textDataType),
				new TableCreater(CITY, TableCreater.textDataType),
				new TableCreater(DISTANCE, TableCreater.textDataType),
				new TableCreater(TRAFFIC_UPDATE_REQUIRED,
						TableCreater.textDataType),
				new TableCreater(SERVER_TIME, TableCreater.textDataType)};

		return MySQLiteHelper.createTable(TABLE_NAME, tableCreator);
	}

	/**
	 * Reads columns by position in allColumns order. Index 0 (Id) is not copied into the trip.
	 */
	private QuasavioTrip CursorToObject(Cursor cursor)
	{
		QuasavioTrip obj = new QuasavioTrip();
		obj.setBookingId(cursor.getString(1));
		obj.setPickupArea(cursor.getString(2));
		obj.setPickupLandmark(cursor.getString(3));
		obj.setPickupLatLng(cursor.getString(4));
		obj.setDropArea(cursor.getString(5));
		obj.setDropLandmark(cursor.getString(6));
		obj.setDropLatLng(cursor.getString(7));
		obj.setPickupDateTime(Utility.convertStringToDate(cursor.getString(8)));
		obj.setTripStatus(cursor.getString(9));
		obj.setPickupCity(cursor.getString(10));
		obj.setDistance(cursor.getString(11));
		obj.setTrafficUpdateRequired(cursor.getString(12));
		obj.setServerTime(cursor.getString(13));
		return obj;
	}

}
