package com.quasavio.pdfcreator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import com.quasavio.fragments.BookingListFragment;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.TripReceipt;
import com.quasavio.utility.UiUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

/**
 * Writes the fare receipt of a trip as a one-page PDF (Android's PdfDocument) into the app's
 * Download folder, named Receipt_<booking id>.pdf, under the receipt header image when there is
 * one, and tells the user where it went.
 */
public class PdfCreator {

	private final Context context;
	private final QuasavioTrip trip;
	private final TripReceipt receipt;
	private final Bitmap header;

	public PdfCreator(Context context, QuasavioTrip trip, TripReceipt receipt, Bitmap header) {
		this.context = context;
		this.trip = trip;
		this.receipt = receipt;
		this.header = header;
	}

	public PdfCreator(BookingListFragment fragment, QuasavioTrip trip, TripReceipt receipt) {
		this(fragment.getActivity(), trip, receipt, null);
	}

	public void createPdf() {
		PdfDocument document = new PdfDocument();
		// A4 in points
		PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
		Canvas canvas = page.getCanvas();
		Paint paint = new Paint();
		paint.setTextSize(14);
		int y = 40;
		if (header != null) {
			int height = 515 * header.getHeight() / Math.max(1, header.getWidth());
			canvas.drawBitmap(header, null, new Rect(40, 30, 555, 30 + height), paint);
			y += height + 10;
		}
		QuasavioCab cab = receipt.getQuasavioCab();
		String[] lines = {
				"Trip Receipt",
				"Booking Id: " + trip.getBookingId(),
				"Pickup time: " + new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(trip.getPickupDateTime()),
				"From: " + trip.getPickupArea(),
				"To: " + trip.getDropArea(),
				"Trip start: " + receipt.getTripStartDate() + " " + receipt.getTripStartTime(),
				"Trip end: " + receipt.getTripEndDate() + " " + receipt.getTripEndTime(),
				"Distance: " + receipt.getDistance() + " KM",
				"Total fare: Rs. " + receipt.getTotalFare(),
				"Discount: Rs. " + receipt.getDiscount(),
				"Service tax: Rs. " + receipt.getServiceTax(),
				"Net amount: Rs. " + receipt.getNetAmt(),
				"Driver: " + (cab == null ? "" : cab.getDriverName()),
				"Cab No: " + (cab == null ? "" : cab.getCabNo()) };
		for (String line : lines) {
			canvas.drawText(line, 40, y, paint);
			y += 24;
		}
		document.finishPage(page);

		File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				"Receipt_" + trip.getBookingId() + ".pdf");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				document.writeTo(out);
			} finally {
				out.close();
			}
			UiUtility.showToastMessageToUser(context, "Receipt saved to " + file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			UiUtility.showToastMessageToUser(context, "Receipt could not be saved");
		}
		document.close();
	}
}
