// Stand-in for the ksoap2-android library (not served by any registry): a small SOAP 1.1 client.
// Writes the request envelope from a SoapObject (and nested KvmSerializable values) and reads the
// reply's Body into bodyIn: a SoapObject tree, or a SoapFault.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The reply's Body content: a SoapObject, or a SoapFault. */
    public Object bodyIn;
    /** .NET style: request children are written in the request's namespace. */
    public boolean dotNet;
    /** When false, simple values carry an xsi:type. */
    public boolean implicitTypes;
    private SoapObject bodyOut;

    /** Only SOAP 1.1 (version 110) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The request document. */
    public String createRequest() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Header /><v:Body>");
        if (dotNet) {
            sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
            writeProperties(sb, bodyOut);
            sb.append("</").append(bodyOut.name).append('>');
        } else {
            sb.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
            writeProperties(sb, bodyOut);
            sb.append("</n0:").append(bodyOut.name).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private void writeProperties(StringBuilder sb, KvmSerializable obj) {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, null, info);
            if (info.name == null)
                continue;
            Object value = obj.getProperty(i);
            sb.append('<').append(info.name);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof KvmSerializable) {
                sb.append('>');
                writeProperties(sb, (KvmSerializable) value);
            } else {
                if (!implicitTypes)
                    sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
                sb.append('>').append(escape(String.valueOf(value)));
            }
            sb.append("</").append(info.name).append('>');
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return "string";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply document into bodyIn. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG && !(ENV.equals(p.getNamespace()) && "Body".equals(p.getName())))
            skip(p);
        p.require(XmlPullParser.START_TAG, ENV, "Body");
        if (p.nextTag() != XmlPullParser.START_TAG)
            throw new XmlPullParserException("empty SOAP Body");
        if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
            SoapFault fault = new SoapFault();
            while (p.nextTag() == XmlPullParser.START_TAG) {
                Object part = read(p);
                if ("faultcode".equals(p.getName()))
                    fault.faultcode = String.valueOf(part);
                else if ("faultstring".equals(p.getName()))
                    fault.faultstring = String.valueOf(part);
            }
            bodyIn = fault;
        } else {
            Object body = read(p);
            bodyIn = body instanceof SoapObject ? body : new SoapObject(p.getNamespace(), p.getName());
        }
    }

    /** Reads the element at the parser (a start tag) up to its end tag. */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject obj = null;
        StringBuilder text = new StringBuilder();
        String namespace = p.getNamespace(), name = p.getName();
        for (int event = p.next(); event != XmlPullParser.END_TAG; event = p.next()) {
            if (event == XmlPullParser.TEXT)
                text.append(p.getText());
            else if (event == XmlPullParser.START_TAG) {
                if (obj == null)
                    obj = new SoapObject(namespace, name);
                String child = p.getName();
                obj.addProperty(child, read(p));
            }
        }
        if (nil)
            return null;
        return obj != null ? obj : new SoapPrimitive(text.toString());
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
        }
    }
}
