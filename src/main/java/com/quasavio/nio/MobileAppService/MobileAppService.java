/*
 * Exposes the operations of a remote SOAP service (booking status and details, location lookup,
 * saving, updating and cancelling bookings, trip details and cab location) as Java calls, each
 * with a blocking form and an AsyncTask form. Each blocking method builds a ksoap2 request from
 * its parameters, posts it to the shared url with the shared timeout, and maps the first child of
 * the response body to a result object or string, returning null on a fault, an exception or an
 * empty body. Each async form runs its blocking counterpart on a background thread and reports
 * progress through the shared eventHandler, so that field must be set before any async call. Every
 * operation has an overload taking extra HTTP headers; the shorter overloads forward with null
 * headers.
 */
package com.quasavio.nio.MobileAppService;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fields are read each time a request is built, so changing url or timeOut affects only requests
 * started afterwards; a request already in flight keeps the transport it created. No per-request
 * state is stored on the instance, but every request on it shares the one eventHandler.
 */
public class MobileAppService {
	
	/**
	 * Receives the start, end, result and error callbacks. It may stay null only for blocking use:
	 * the blocking methods check it before reporting errors, while the async task bodies call it
	 * without a check.
	 */
	public IWsdl2CodeEvents eventHandler;

	public String NAMESPACE="http://tempuri.org/";
    /**
     * Default endpoint, computed once when the instance is constructed: the host comes from the
     * system property mobileappservice.host, with a built-in fallback, and the scheme, port 3004
     * and service path are fixed. Constructors that take a url, and setUrl, replace the whole
     * string.
     */
    public String url="https://"+System.getProperty("mobileappservice.host", "203.0.113.10")+":3004/MobileAppService.svc";
    /**
     * Transport timeout in milliseconds: 180 * 1000 = 180000, i.e. three minutes unless a
     * constructor or setTimeOut replaces it.
     */
    public int timeOut=180*1000;
    public WS_Enums.SoapProtocolVersion soapVersion;

	/**
	 * Leaves eventHandler null, so the blocking methods work but the short async overloads throw
	 * before starting.
	 */
	public MobileAppService () {
        
    }

	/**
	 * Keeps the property-based default url and the three-minute timeout.
	 */
	public MobileAppService (IWsdl2CodeEvents eventHandler) {
		this.eventHandler = eventHandler;
    }
    
    /**
     * The url must be a full endpoint address, since it replaces the default outright and is
     * handed as-is to each transport.
     */
    public MobileAppService(IWsdl2CodeEvents eventHandler, String url) {
        this.eventHandler = eventHandler;
        this.url = url;
    }
    
    /**
     * The timeout argument is in seconds and goes through setTimeOut, so 30 becomes 30000 ms.
     */
    public MobileAppService(IWsdl2CodeEvents eventHandler, 
        String url, int timeOutInSeconds) {
        this.eventHandler = eventHandler;
        this.url = url;
        this.setTimeOut(timeOutInSeconds);
    }

    /**
     * Converts seconds to the milliseconds the transport expects, e.g. 45 becomes 45000. The
     * product is an int, so inputs above 2147483 seconds wrap around to a wrong value.
     */
    public void setTimeOut(int seconds) {
        this.timeOut = seconds * 1000;
    }

    /**
     * Takes effect for requests started after this call, because each request builds its transport
     * from the current value.
     */
    public void setUrl(String url) {
        this.url = url;
    }
   
    
    /**
     * Fails fast with a plain Exception when no handler is set, since the async result can only be
     * delivered through it; otherwise forwards with null headers so the transport adds none.
     */
    public void GetBookingStatusAsync(final  String referenceNo, final  int option, final  boolean optionSpecified) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	GetBookingStatusAsync( referenceNo,  option,  optionSpecified, null);
    }

    /**
     * Callers using this overload directly must have set eventHandler first. The callback order is
     * Wsdl2CodeStartedRequest on the UI thread, then on failure Wsdl2CodeFinishedWithException
     * from the background thread, then Wsdl2CodeEndedRequest and, for a non-null result,
     * Wsdl2CodeFinished on the UI thread. As AsyncTask requires, it should be called from the main
     * thread.
     */
    public void GetBookingStatusAsync(final  String referenceNo, final  int option, final  boolean optionSpecified, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, BookingStatusDetail>() {
			
			
        	// Runs on the UI thread before the background work begins, so the handler can show
        	// progress first.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Runs on a background thread; the blocking call reports its own errors to
			// eventHandler and returns null in that case.
			protected BookingStatusDetail doInBackground(Void... params) {
				return GetBookingStatus( referenceNo,  option,  optionSpecified, headers);
			}
			// Ended is signalled on every completion so progress indicators can close. Finished is
			// skipped for null, which covers faults, exceptions and an empty response body; the
			// last of these yields Ended with neither Finished nor an exception callback.
			protected void onPostExecute(BookingStatusDetail result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetBookingStatus", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking: the network exchange happens on the calling thread, so on Android it must run off
     * the main thread. Forwards with null headers.
     */
    public BookingStatusDetail GetBookingStatus(final  String referenceNo, final  int option, final  boolean optionSpecified){
    	return GetBookingStatus( referenceNo,  option,  optionSpecified, null);
    }

    /**
     * Returns a BookingStatusDetail built from the first child of the response body, or null when
     * the service returns a fault, the body has no children, or any exception occurs (network
     * error, timeout, parse failure, or a response of unexpected shape).
     */
    public BookingStatusDetail GetBookingStatus(final  String referenceNo, final  int option, final  boolean optionSpecified, final  List<HeaderProperty> headers){
    	// 110 is the ksoap2 version value for SOAP 1.1, so the envelope and its namespaces follow
    	// SOAP 1.1.
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        // implicitTypes leaves xsi:type attributes off the outgoing values and dotNet makes ksoap2
        // write the request in the form .NET services expect; both apply to serialization of this
        // one envelope.
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // The element name and namespace must match the service contract exactly, since the
        // service matches the request body on them.
        SoapObject soapReq=new SoapObject("http://tempuri.org/","GetBookingStatus");
        soapReq.addProperty("referenceNo",referenceNo);
        // The int and boolean go out as primitive values; optionSpecified travels as its own
        // element next to option rather than being derived from it here.
        soapReq.addProperty("option",option);
        soapReq.addProperty("optionSpecified",optionSpecified);
        // Attaches the request as the envelope body; this must precede call, which serializes
        // whatever is set at that moment.
        soapEnvelope.setOutputSoapObject(soapReq);
        // A fresh transport per call, built from the current url and timeOut in milliseconds.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// The string is the SOAPAction header that routes the call on the service side; the
        	// headers overload also adds the caller's HTTP headers to the request.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetBookingStatus",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetBookingStatus",soapEnvelope);
            // After call returns, bodyIn holds the parsed response body, which ksoap2 sets to a
            // SoapFault object when the service answers with a fault.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// The fault text becomes the exception message; execution then falls through to
               	// return null, so a caller without a handler sees only null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // Any other body is cast to SoapObject; if it is something else, the
            	   // ClassCastException ends in the catch below and is reported there.
            	   SoapObject result=(SoapObject) retObj;
                   // A body with no children returns null without any callback.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       // The first child must itself be a structure; a primitive here also ends in
                       // the catch. BookingStatusDetail reads its fields from this object.
                       final SoapObject detail = (SoapObject)obj;
                       return new BookingStatusDetail(detail);
                   }
               }     
        }
        catch(Exception e)
        {
        	// Reported from whatever thread runs this method, which in the async path is the
        	// background thread, so a handler that touches views must switch threads itself. The
        	// stack trace is printed as well.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Reached on a fault, an empty body or a caught exception.
           return null;
    }

 
    
    /**
     * Same guard as the other short async overloads: no handler means an immediate Exception,
     * otherwise it forwards with null headers.
     */
    public void GetLocationDetailsAsync(final  String prefixText) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	GetLocationDetailsAsync( prefixText, null);
    }

    /**
     * Callers of this overload must have set eventHandler. It follows the same callback order as
     * the other async methods, delivering a VectorLocationDetail under the name
     * GetLocationDetails.
     */
    public void GetLocationDetailsAsync(final  String prefixText, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, VectorLocationDetail>() {
			
			
        	// UI thread, before the request leaves.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; errors are reported inside the blocking call, which then returns
			// null.
			protected VectorLocationDetail doInBackground(Void... params) {
				return GetLocationDetails( prefixText, headers);
			}
			// Ended always fires; Finished only for a non-null result, so an empty response body
			// ends silently after Ended.
			protected void onPostExecute(VectorLocationDetail result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetLocationDetails", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; must not run on the Android main thread. Forwards with null headers.
     */
    public VectorLocationDetail GetLocationDetails(final  String prefixText){
    	return GetLocationDetails( prefixText, null);
    }

    /**
     * Sends prefixText as the only request element and returns a VectorLocationDetail built from
     * the first child of the response body, or null on fault, empty body or exception.
     */
    public VectorLocationDetail GetLocationDetails(final  String prefixText, final  List<HeaderProperty> headers){
    	// SOAP 1.1 envelope, configured the same way as every other request in this class.
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Request element name must match the service's operation name exactly.
        SoapObject soapReq=new SoapObject("http://tempuri.org/","GetLocationDetails");
        soapReq.addProperty("prefixText",prefixText);
        // Must be set before call, which serializes the body at that point.
        soapEnvelope.setOutputSoapObject(soapReq);
        // New transport using the url and millisecond timeout current at this moment.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// The SOAPAction string selects the operation on the service; it must agree with the
        	// element name above.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetLocationDetails",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetLocationDetails",soapEnvelope);
            // bodyIn is the parsed response body, or a SoapFault when the service replied with a
            // fault.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// The fault message is passed on as an ordinary Exception; the method then returns
               	// null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A body of any other type throws ClassCastException, which the catch reports.
            	   SoapObject result=(SoapObject) retObj;
                   // No children means no result and no error callback: the method simply returns
                   // null.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       final SoapObject detail = (SoapObject)obj;
                       // The first child is cast to SoapObject and handed to VectorLocationDetail
                       // to read; a primitive child would throw and be reported.
                       return new VectorLocationDetail(detail);
                   }
               }     
        }
        catch(Exception e)
        {
        	// Runs on the calling thread, the background one in the async path. The trace is
        	// printed too.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Common null exit for fault, empty body and exception.
           return null;
    }

 
    
    /**
     * Forwards every argument in the same order with null headers. Many adjacent parameters are
     * Strings, so a swapped pair still compiles but sends values under the wrong element names;
     * keep the order in step with the overload below.
     */
    public void SaveNewBookingAsync(final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	SaveNewBookingAsync( bookingSourceCode,  noOfCab,  noOfCabSpecified,  customerSalutation,  customerFirstName,  customerMiddleName,  customerLastName,  customerPriMobileNo,  customerSecMobileNo,  customerEmail,  customerDOB,  customerDOBSpecified,  passengerSalutation,  passengerFirstName,  passengerMiddleName,  passengerLastName,  passengerPriMobileNo,  passengerSecMobileNo,  segmentName,  pickupDateTime,  pickupDateTimeSpecified,  pickupZone,  pickupArea,  pickupLandmark,  pickupAddress,  dropZone,  dropArea,  dropLandmark,  specialInstruction,  corporateCode,  corporatePassword,  privilegeNo, null);
    }

    /**
     * Callers of this overload must have set eventHandler. The task delivers a VectorString under
     * the name SaveNewBooking, with the same callback order as the other async methods.
     */
    public void SaveNewBookingAsync(final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, VectorString>() {
			
			
        	// UI thread, before the background work.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; the argument order here must match SaveNewBooking exactly, for
			// the same reason as in the forwarding overload.
			protected VectorString doInBackground(Void... params) {
				return SaveNewBooking( bookingSourceCode,  noOfCab,  noOfCabSpecified,  customerSalutation,  customerFirstName,  customerMiddleName,  customerLastName,  customerPriMobileNo,  customerSecMobileNo,  customerEmail,  customerDOB,  customerDOBSpecified,  passengerSalutation,  passengerFirstName,  passengerMiddleName,  passengerLastName,  passengerPriMobileNo,  passengerSecMobileNo,  segmentName,  pickupDateTime,  pickupDateTimeSpecified,  pickupZone,  pickupArea,  pickupLandmark,  pickupAddress,  dropZone,  dropArea,  dropLandmark,  specialInstruction,  corporateCode,  corporatePassword,  privilegeNo, headers);
			}
			// Ended always fires; Finished only when a VectorString came back, so faults,
			// exceptions and empty bodies end without it.
			protected void onPostExecute(VectorString result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("SaveNewBooking", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; the request runs on the calling thread, so on Android it belongs off the main
     * thread. Forwards with null headers.
     */
    public VectorString SaveNewBooking(final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo){
    	return SaveNewBooking( bookingSourceCode,  noOfCab,  noOfCabSpecified,  customerSalutation,  customerFirstName,  customerMiddleName,  customerLastName,  customerPriMobileNo,  customerSecMobileNo,  customerEmail,  customerDOB,  customerDOBSpecified,  passengerSalutation,  passengerFirstName,  passengerMiddleName,  passengerLastName,  passengerPriMobileNo,  passengerSecMobileNo,  segmentName,  pickupDateTime,  pickupDateTimeSpecified,  pickupZone,  pickupArea,  pickupLandmark,  pickupAddress,  dropZone,  dropArea,  dropLandmark,  specialInstruction,  corporateCode,  corporatePassword,  privilegeNo, null);
    }

    /**
     * Adds one request element per parameter, in parameter order, and returns a VectorString built
     * from the first child of the response body, or null on fault, empty body or exception.
     */
    public VectorString SaveNewBooking(final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo, final  List<HeaderProperty> headers){
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq=new SoapObject("http://tempuri.org/","SaveNewBooking");
        // Elements are written in the order they are added, so reordering these lines changes the
        // order of elements in the request body.
        soapReq.addProperty("bookingSourceCode",bookingSourceCode);
        // noOfCab and its noOfCabSpecified flag are sent as two separate elements; this code does
        // not link them.
        soapReq.addProperty("noOfCab",noOfCab);
        soapReq.addProperty("noOfCabSpecified",noOfCabSpecified);
        soapReq.addProperty("customerSalutation",customerSalutation);
        soapReq.addProperty("customerFirstName",customerFirstName);
        soapReq.addProperty("customerMiddleName",customerMiddleName);
        soapReq.addProperty("customerLastName",customerLastName);
        soapReq.addProperty("customerPriMobileNo",customerPriMobileNo);
        soapReq.addProperty("customerSecMobileNo",customerSecMobileNo);
        soapReq.addProperty("customerEmail",customerEmail);
        // Date values such as customerDOB and pickupDateTime are sent as the caller's strings
        // unchanged; no formatting or parsing happens here.
        soapReq.addProperty("customerDOB",customerDOB);
        soapReq.addProperty("customerDOBSpecified",customerDOBSpecified);
        soapReq.addProperty("passengerSalutation",passengerSalutation);
        soapReq.addProperty("passengerFirstName",passengerFirstName);
        soapReq.addProperty("passengerMiddleName",passengerMiddleName);
        soapReq.addProperty("passengerLastName",passengerLastName);
        soapReq.addProperty("passengerPriMobileNo",passengerPriMobileNo);
        soapReq.addProperty("passengerSecMobileNo",passengerSecMobileNo);
        // The element name starts with a capital S, unlike the parameter; the element name is what
        // the service receives, so it must stay as written.
        soapReq.addProperty("SegmentName",segmentName);
        soapReq.addProperty("pickupDateTime",pickupDateTime);
        soapReq.addProperty("pickupDateTimeSpecified",pickupDateTimeSpecified);
        soapReq.addProperty("pickupZone",pickupZone);
        soapReq.addProperty("pickupArea",pickupArea);
        soapReq.addProperty("pickupLandmark",pickupLandmark);
        soapReq.addProperty("pickupAddress",pickupAddress);
        soapReq.addProperty("dropZone",dropZone);
        soapReq.addProperty("dropArea",dropArea);
        soapReq.addProperty("dropLandmark",dropLandmark);
        soapReq.addProperty("specialInstruction",specialInstruction);
        soapReq.addProperty("corporateCode",corporateCode);
        // Sent as a plain element value inside the request body like every other field.
        soapReq.addProperty("corporatePassword",corporatePassword);
        soapReq.addProperty("privilegeNo",privilegeNo);
        // Attaches the fully built request; call serializes it.
        soapEnvelope.setOutputSoapObject(soapReq);
        // Transport uses the url and millisecond timeout current at this moment.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// The SOAPAction string must match the operation named in the request element above.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/SaveNewBooking",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/SaveNewBooking",soapEnvelope);
            // Parsed response body, or a SoapFault when the service replied with a fault.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// The fault's message text becomes the reported exception; the method then returns
               	// null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A non-SoapObject body throws ClassCastException, caught and reported below.
            	   SoapObject result=(SoapObject) retObj;
                   // An empty body returns null with no callback at all.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       final SoapObject detail = (SoapObject)obj;
                       // VectorString reads its values from the first child, which must be a
                       // structure.
                       return new VectorString(detail);
                   }
               }     
        }
        catch(Exception e)
        {
        	// Called on the current thread, the background one in the async path; the trace is
        	// also printed.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Null exit for fault, empty body and exception.
           return null;
    }

 
    
    /**
     * Same guard, then forwards with null headers. bookingNo comes first, ahead of the same field
     * list SaveNewBookingAsync takes; keep the order in step with the overload below.
     */
    public void UpdateBookingAsync(final  String bookingNo, final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	UpdateBookingAsync( bookingNo,  bookingSourceCode,  noOfCab,  noOfCabSpecified,  customerSalutation,  customerFirstName,  customerMiddleName,  customerLastName,  customerPriMobileNo,  customerSecMobileNo,  customerEmail,  customerDOB,  customerDOBSpecified,  passengerSalutation,  passengerFirstName,  passengerMiddleName,  passengerLastName,  passengerPriMobileNo,  passengerSecMobileNo,  segmentName,  pickupDateTime,  pickupDateTimeSpecified,  pickupZone,  pickupArea,  pickupLandmark,  pickupAddress,  dropZone,  dropArea,  dropLandmark,  specialInstruction,  corporateCode,  corporatePassword,  privilegeNo, null);
    }

    /**
     * Callers of this overload must have set eventHandler. Delivers a String under the name
     * UpdateBooking with the usual callback order.
     */
    public void UpdateBookingAsync(final  String bookingNo, final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, String>() {
			
			
        	// UI thread, before the request starts.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; argument order must match UpdateBooking exactly.
			protected String doInBackground(Void... params) {
				return UpdateBooking( bookingNo,  bookingSourceCode,  noOfCab,  noOfCabSpecified,  customerSalutation,  customerFirstName,  customerMiddleName,  customerLastName,  customerPriMobileNo,  customerSecMobileNo,  customerEmail,  customerDOB,  customerDOBSpecified,  passengerSalutation,  passengerFirstName,  passengerMiddleName,  passengerLastName,  passengerPriMobileNo,  passengerSecMobileNo,  segmentName,  pickupDateTime,  pickupDateTimeSpecified,  pickupZone,  pickupArea,  pickupLandmark,  pickupAddress,  dropZone,  dropArea,  dropLandmark,  specialInstruction,  corporateCode,  corporatePassword,  privilegeNo, headers);
			}
			// Ended always fires; Finished only for a non-null string, so an unexpected response
			// type ends silently after Ended.
			protected void onPostExecute(String result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("UpdateBooking", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; the call runs on the current thread. Forwards with null headers.
     */
    public String UpdateBooking(final  String bookingNo, final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo){
    	return UpdateBooking( bookingNo,  bookingSourceCode,  noOfCab,  noOfCabSpecified,  customerSalutation,  customerFirstName,  customerMiddleName,  customerLastName,  customerPriMobileNo,  customerSecMobileNo,  customerEmail,  customerDOB,  customerDOBSpecified,  passengerSalutation,  passengerFirstName,  passengerMiddleName,  passengerLastName,  passengerPriMobileNo,  passengerSecMobileNo,  segmentName,  pickupDateTime,  pickupDateTimeSpecified,  pickupZone,  pickupArea,  pickupLandmark,  pickupAddress,  dropZone,  dropArea,  dropLandmark,  specialInstruction,  corporateCode,  corporatePassword,  privilegeNo, null);
    }

    /**
     * Sends bookingNo followed by the same elements as SaveNewBooking, and returns the first child
     * of the response body as text. Unlike the object-returning methods, it accepts only a
     * SoapPrimitive or a String there and returns null for anything else.
     */
    public String UpdateBooking(final  String bookingNo, final  String bookingSourceCode, final  int noOfCab, final  boolean noOfCabSpecified, final  String customerSalutation, final  String customerFirstName, final  String customerMiddleName, final  String customerLastName, final  String customerPriMobileNo, final  String customerSecMobileNo, final  String customerEmail, final  String customerDOB, final  boolean customerDOBSpecified, final  String passengerSalutation, final  String passengerFirstName, final  String passengerMiddleName, final  String passengerLastName, final  String passengerPriMobileNo, final  String passengerSecMobileNo, final  String segmentName, final  String pickupDateTime, final  boolean pickupDateTimeSpecified, final  String pickupZone, final  String pickupArea, final  String pickupLandmark, final  String pickupAddress, final  String dropZone, final  String dropArea, final  String dropLandmark, final  String specialInstruction, final  String corporateCode, final  String corporatePassword, final  String privilegeNo, final  List<HeaderProperty> headers){
    	// SOAP 1.1 envelope with the same settings as the other requests.
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq=new SoapObject("http://tempuri.org/","UpdateBooking");
        // bookingNo is the first element, placed ahead of the booking fields.
        soapReq.addProperty("bookingNo",bookingNo);
        soapReq.addProperty("bookingSourceCode",bookingSourceCode);
        soapReq.addProperty("noOfCab",noOfCab);
        soapReq.addProperty("noOfCabSpecified",noOfCabSpecified);
        soapReq.addProperty("customerSalutation",customerSalutation);
        soapReq.addProperty("customerFirstName",customerFirstName);
        soapReq.addProperty("customerMiddleName",customerMiddleName);
        soapReq.addProperty("customerLastName",customerLastName);
        soapReq.addProperty("customerPriMobileNo",customerPriMobileNo);
        soapReq.addProperty("customerSecMobileNo",customerSecMobileNo);
        soapReq.addProperty("customerEmail",customerEmail);
        soapReq.addProperty("customerDOB",customerDOB);
        soapReq.addProperty("customerDOBSpecified",customerDOBSpecified);
        soapReq.addProperty("passengerSalutation",passengerSalutation);
        soapReq.addProperty("passengerFirstName",passengerFirstName);
        soapReq.addProperty("passengerMiddleName",passengerMiddleName);
        soapReq.addProperty("passengerLastName",passengerLastName);
        soapReq.addProperty("passengerPriMobileNo",passengerPriMobileNo);
        soapReq.addProperty("passengerSecMobileNo",passengerSecMobileNo);
        // Capitalised element name, as in SaveNewBooking; the service sees this name, not the
        // parameter name.
        soapReq.addProperty("SegmentName",segmentName);
        soapReq.addProperty("pickupDateTime",pickupDateTime);
        soapReq.addProperty("pickupDateTimeSpecified",pickupDateTimeSpecified);
        soapReq.addProperty("pickupZone",pickupZone);
        soapReq.addProperty("pickupArea",pickupArea);
        soapReq.addProperty("pickupLandmark",pickupLandmark);
        soapReq.addProperty("pickupAddress",pickupAddress);
        soapReq.addProperty("dropZone",dropZone);
        soapReq.addProperty("dropArea",dropArea);
        soapReq.addProperty("dropLandmark",dropLandmark);
        soapReq.addProperty("specialInstruction",specialInstruction);
        soapReq.addProperty("corporateCode",corporateCode);
        // Sent as a plain element value like the other fields.
        soapReq.addProperty("corporatePassword",corporatePassword);
        soapReq.addProperty("privilegeNo",privilegeNo);
        soapEnvelope.setOutputSoapObject(soapReq);
        // Transport from the current url and millisecond timeout.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// SOAPAction for this operation; the headers overload also adds the caller's HTTP
        	// headers.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/UpdateBooking",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/UpdateBooking",soapEnvelope);
            // Parsed response body, or a SoapFault for a fault reply.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// Fault text becomes the reported exception; the method then returns null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A body that is not a SoapObject throws and is reported by the catch.
            	   SoapObject result=(SoapObject) retObj;
                   // An empty body returns null with no callback.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       // getClass().equals matches SoapPrimitive exactly, so a subclass of it
                       // skips this branch, fails the String test below, and ends as null;
                       // toString gives the primitive's text value.
                       if (obj != null  && obj.getClass().equals(SoapPrimitive.class))
                       {
                           final SoapPrimitive j =(SoapPrimitive) result.getProperty(0);
                           return j.toString();
                       }
                       else if (obj != null  && obj instanceof String)
                       {
                       	final String j =(String) result.getProperty(0);
                       	return j;
                       }
                   }
               }     
        }
        catch(Exception e)
        {
        	// Reported on the current thread, the background one in the async path; the trace is
        	// also printed.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Also reached when the first child is neither a SoapPrimitive nor a String, such as a
           // nested structure, with no callback.
           return null;
    }

 
    
    /**
     * Same guard, then forwards with null headers.
     */
    public void CancelBookingAsync(final  String bookingNo, final  String cancelRemark) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	CancelBookingAsync( bookingNo,  cancelRemark, null);
    }

    /**
     * Callers of this overload must have set eventHandler. Delivers a String under the name
     * CancelBooking with the usual callback order.
     */
    public void CancelBookingAsync(final  String bookingNo, final  String cancelRemark, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, String>() {
			
			
        	// UI thread, before the background work.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; errors are reported inside CancelBooking, which then returns
			// null.
			protected String doInBackground(Void... params) {
				return CancelBooking( bookingNo,  cancelRemark, headers);
			}
			// Ended always fires; Finished only for a non-null string.
			protected void onPostExecute(String result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("CancelBooking", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; keep it off the Android main thread. Forwards with null headers.
     */
    public String CancelBooking(final  String bookingNo, final  String cancelRemark){
    	return CancelBooking( bookingNo,  cancelRemark, null);
    }

    /**
     * Sends bookingNo and cancelRemark and returns the first child of the response body as text,
     * using the same SoapPrimitive-or-String rule as UpdateBooking; null on fault, empty body,
     * exception or any other child type.
     */
    public String CancelBooking(final  String bookingNo, final  String cancelRemark, final  List<HeaderProperty> headers){
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq=new SoapObject("http://tempuri.org/","CancelBooking");
        // The two elements go out in this order, bookingNo first.
        soapReq.addProperty("bookingNo",bookingNo);
        soapReq.addProperty("cancelRemark",cancelRemark);
        soapEnvelope.setOutputSoapObject(soapReq);
        // Transport from the current url and millisecond timeout.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// SOAPAction for the cancel operation; must agree with the request element name.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/CancelBooking",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/CancelBooking",soapEnvelope);
            // Parsed response body, or a SoapFault for a fault reply.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// Fault message becomes the reported exception, then the method returns null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A non-SoapObject body throws ClassCastException into the catch.
            	   SoapObject result=(SoapObject) retObj;
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       // Exact class match, so a SoapPrimitive subclass falls through to null;
                       // toString yields the primitive's text.
                       if (obj != null  && obj.getClass().equals(SoapPrimitive.class))
                       {
                           final SoapPrimitive j =(SoapPrimitive) result.getProperty(0);
                           return j.toString();
                       }
                       else if (obj != null  && obj instanceof String)
                       {
                       	final String j =(String) result.getProperty(0);
                       	return j;
                       }
                   }
               }     
        }
        catch(Exception e)
        {
        	// Reported on the current thread; the trace is also printed.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Null exit for fault, empty body, exception, or a child of any other type.
           return null;
    }

 
    
    /**
     * Same guard, then forwards with null headers.
     */
    public void GetBookingDetailsAsync(final  String referenceNo, final  int option, final  boolean optionSpecified) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	GetBookingDetailsAsync( referenceNo,  option,  optionSpecified, null);
    }

    /**
     * Callers of this overload must have set eventHandler. Delivers a BookingDetails under the
     * name GetBookingDetails with the usual callback order.
     */
    public void GetBookingDetailsAsync(final  String referenceNo, final  int option, final  boolean optionSpecified, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, BookingDetails>() {
			
			
        	// UI thread, before the request starts.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; the blocking call handles its own error reporting.
			protected BookingDetails doInBackground(Void... params) {
				return GetBookingDetails( referenceNo,  option,  optionSpecified, headers);
			}
			// Ended always fires; Finished only when details came back.
			protected void onPostExecute(BookingDetails result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetBookingDetails", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; forwards with null headers.
     */
    public BookingDetails GetBookingDetails(final  String referenceNo, final  int option, final  boolean optionSpecified){
    	return GetBookingDetails( referenceNo,  option,  optionSpecified, null);
    }

    /**
     * Takes the same three inputs as GetBookingStatus but calls a different operation, returning a
     * BookingDetails from the first child of the response body or null on fault, empty body or
     * exception.
     */
    public BookingDetails GetBookingDetails(final  String referenceNo, final  int option, final  boolean optionSpecified, final  List<HeaderProperty> headers){
    	// SOAP 1.1 envelope with the shared settings.
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq=new SoapObject("http://tempuri.org/","GetBookingDetails");
        soapReq.addProperty("referenceNo",referenceNo);
        // option and optionSpecified are sent as separate elements, as in GetBookingStatus.
        soapReq.addProperty("option",option);
        soapReq.addProperty("optionSpecified",optionSpecified);
        soapEnvelope.setOutputSoapObject(soapReq);
        // Transport from the current url and millisecond timeout.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// SOAPAction for this operation; the headers overload also adds the caller's HTTP
        	// headers.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetBookingDetails",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetBookingDetails",soapEnvelope);
            // Parsed response body, or a SoapFault for a fault reply.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// Fault text becomes the reported exception; the method then returns null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A non-SoapObject body throws and is reported by the catch.
            	   SoapObject result=(SoapObject) retObj;
                   // No children: null with no callback.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       final SoapObject detail = (SoapObject)obj;
                       // BookingDetails reads from the first child, which must be a structure; a
                       // primitive throws into the catch.
                       return new BookingDetails(detail);
                   }
               }     
        }
        catch(Exception e)
        {
        	// Reported on the current thread, the background one in the async path; the trace is
        	// also printed.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Null exit for fault, empty body and exception.
           return null;
    }

 
    
    /**
     * Same guard, then forwards with null headers.
     */
    public void GetTripDetailsAsync(final  String bookingNo) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	GetTripDetailsAsync( bookingNo, null);
    }

    /**
     * Callers of this overload must have set eventHandler. Delivers a TripDetails under the name
     * GetTripDetails with the usual callback order.
     */
    public void GetTripDetailsAsync(final  String bookingNo, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, TripDetails>() {
			
			
        	// UI thread, before the background work.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; errors are reported inside GetTripDetails.
			protected TripDetails doInBackground(Void... params) {
				return GetTripDetails(bookingNo, headers);
			}
			// Ended always fires; Finished only for a non-null result.
			protected void onPostExecute(TripDetails result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetTripDetails", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; forwards with null headers.
     */
    public TripDetails GetTripDetails(final  String bookingNo){
    	return GetTripDetails(bookingNo, null);
    }

    /**
     * Sends bookingNo alone and returns a TripDetails from the first child of the response body,
     * or null on fault, empty body or exception.
     */
    public TripDetails GetTripDetails(final  String bookingNo, final  List<HeaderProperty> headers){
    	// SOAP 1.1 envelope with the shared settings.
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq=new SoapObject("http://tempuri.org/","GetTripDetails");
        soapReq.addProperty("bookingNo",bookingNo);
        soapEnvelope.setOutputSoapObject(soapReq);
        // Transport from the current url and millisecond timeout.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// SOAPAction for the trip operation; must agree with the request element name.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetTripDetails",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetTripDetails",soapEnvelope);
            // Parsed response body, or a SoapFault for a fault reply.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// Fault message becomes the reported exception, then null is returned.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A non-SoapObject body throws ClassCastException into the catch.
            	   SoapObject result=(SoapObject) retObj;
                   // An empty body gives null with no callback.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       final SoapObject detail = (SoapObject)obj;
                       // TripDetails reads from the first child, which must be a structure.
                       return new TripDetails(detail);
                   }
               }     
        }
        catch(Exception e)
        {
        	// Reported on the current thread; the trace is also printed.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Null exit for fault, empty body and exception.
           return null;
    }

 
    
    /**
     * Same guard, then forwards with null headers.
     */
    public void GetCabLocationAsync(final  String referenceNo, final  int option, final  boolean optionSpecified) throws Exception{
    	if (eventHandler == null)
    		throw new Exception("Async Methods Requires IWsdl2CodeEvents");
    	GetCabLocationAsync( referenceNo,  option,  optionSpecified, null);
    }

    /**
     * Callers of this overload must have set eventHandler. Delivers a CabLocation under the name
     * GetCabLocation with the usual callback order.
     */
    public void GetCabLocationAsync(final  String referenceNo, final  int option, final  boolean optionSpecified, final  List<HeaderProperty> headers) throws Exception{
    
    	
		new AsyncTask<Void, Void, CabLocation>() {
			
			
        	// UI thread, before the request starts.
        	protected void onPreExecute() {
        		eventHandler.Wsdl2CodeStartedRequest();
        	}
        	
			// Background thread; the blocking call reports its own errors.
			protected CabLocation doInBackground(Void... params) {
				return GetCabLocation( referenceNo,  option,  optionSpecified, headers);
			}
			// Ended always fires; Finished only when a location came back.
			protected void onPostExecute(CabLocation result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetCabLocation", result);
			}
			
		}.execute();
		
    
    }

  
   
    /**
     * Blocking; forwards with null headers.
     */
    public CabLocation GetCabLocation(final  String referenceNo, final  int option, final  boolean optionSpecified){
    	return GetCabLocation( referenceNo,  option,  optionSpecified, null);
    }

    /**
     * Sends the reference number with option and optionSpecified and returns a CabLocation from
     * the first child of the response body, or null on fault, empty body or exception.
     */
    public CabLocation GetCabLocation(final  String referenceNo, final  int option, final  boolean optionSpecified, final  List<HeaderProperty> headers){
    	// SOAP 1.1 envelope with the shared settings.
    	SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        SoapObject soapReq=new SoapObject("http://tempuri.org/","GetCabLocation");
        soapReq.addProperty("referenceNo",referenceNo);
        soapReq.addProperty("option",option);
        soapReq.addProperty("optionSpecified",optionSpecified);
        soapEnvelope.setOutputSoapObject(soapReq);
        // Transport from the current url and millisecond timeout.
        HttpTransportSE httpTransport=new HttpTransportSE(url, timeOut);

        try
        {
        	
        	// SOAPAction for the cab location operation; the headers overload adds the caller's
        	// HTTP headers.
        	if(headers != null)
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetCabLocation",soapEnvelope,headers);
            else
            	httpTransport.call("http://tempuri.org/IMobileAppService/GetCabLocation",soapEnvelope);
            // Parsed response body, or a SoapFault for a fault reply.
            final Object retObj = soapEnvelope.bodyIn;
            if (retObj instanceof SoapFault){
               	SoapFault fault = (SoapFault)retObj;
               	// Fault text becomes the reported exception; the method then returns null.
               	Exception ex = new Exception(fault.faultstring);
               	if (eventHandler != null)
               		eventHandler.Wsdl2CodeFinishedWithException(ex);
               }
               else{    
            	   
            	   // A non-SoapObject body throws and is reported by the catch.
            	   SoapObject result=(SoapObject) retObj;
                   // No children: null with no callback.
                   if(result.getPropertyCount() > 0){
                       Object obj = result.getProperty(0);
                       final SoapObject detail = (SoapObject)obj;
                       // CabLocation reads from the first child, which must be a structure; a
                       // primitive throws into the catch.
                       return new CabLocation(detail);
                   }
               }     
        }
        catch(Exception e)
        {
        	// Reported on the current thread, the background one in the async path; the trace is
        	// also printed.
        	if (eventHandler != null)
        		eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
        }
           // Null exit for fault, empty body and exception.
           return null;
    }

 
    

    
    
}
