// Stand-in for org.json.XML, which Android's org.json lacks (the served org.json:json cannot be
// used beside Android's own org.json classes under Robolectric): turns an XML document into a
// JSONObject, built on Android's org.json and XmlPullParser.
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class XML {
    /**
     * Each element becomes a key of its parent: an element holding only text gives that text
     * (trimmed, kept as a string); one with child elements or attributes gives a JSONObject of
     * them, its own text under "content". A key met again becomes a JSONArray.
     */
    public static JSONObject toJSONObject(String xml) throws JSONException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            JSONObject document = new JSONObject();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
                if (event == XmlPullParser.START_TAG)
                    document.accumulate(parser.getName(), element(parser));
            return document;
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("XML: " + e.getMessage());
        }
    }

    private static Object element(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++)
            object.accumulate(parser.getAttributeName(i), parser.getAttributeValue(i));
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.TEXT)
                text.append(parser.getText());
            else if (event == XmlPullParser.START_TAG)
                object.accumulate(parser.getName(), element(parser));
        }
        String content = text.toString().trim();
        if (object.length() == 0)
            return content;
        if (!content.isEmpty())
            object.accumulate("content", content);
        return object;
    }
}
