package com.quasavio.objects;

/**
 * The receipt of a finished trip as ReceiptAsync reads it (amounts and dates kept as the server's
 * text), with the cab that made the trip.
 */
public class TripReceipt
{
	private String distance;
	private String netAmt;
	private String totalFare;
	private String tripStartDate;
	private String tripStartTime;
	private String tripEndDate;
	private String tripEndTime;
	private String discount;
	private String discountPercentage;
	private String serviceTax;
	private String serviceTaxPercentage;
	private QuasavioCab quasavioCab;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getNetAmt() {
		return netAmt;
	}

	public void setNetAmt(String netAmt) {
		this.netAmt = netAmt;
	}

	public String getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(String totalFare) {
		this.totalFare = totalFare;
	}

	public void setTripStartDate(String tripStartDate) {
		this.tripStartDate = tripStartDate;
	}

	public void setTripStartTime(String tripStartTime) {
		this.tripStartTime = tripStartTime;
	}

	public void setTripEndDate(String tripEndDate) {
		this.tripEndDate = tripEndDate;
	}

	public void setTripEndTime(String tripEndTime) {
		this.tripEndTime = tripEndTime;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public void setServiceTax(String serviceTax) {
		this.serviceTax = serviceTax;
	}

	public void setServiceTaxPercentage(String serviceTaxPercentage) {
		this.serviceTaxPercentage = serviceTaxPercentage;
	}

	public void setQuasavioCab(QuasavioCab quasavioCab) {
		this.quasavioCab = quasavioCab;
	}

	// read by PdfCreator, which prints the receipt
	public String getTripStartDate() {
		return tripStartDate;
	}

	public String getTripStartTime() {
		return tripStartTime;
	}

	public String getTripEndDate() {
		return tripEndDate;
	}

	public String getTripEndTime() {
		return tripEndTime;
	}

	public String getDiscount() {
		return discount;
	}

	public String getServiceTax() {
		return serviceTax;
	}

	public QuasavioCab getQuasavioCab() {
		return quasavioCab;
	}
}
