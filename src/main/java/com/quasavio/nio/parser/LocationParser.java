/*
 * Parses an XML reply and splits the text content of its first child node on "~", keeping from
 * each part only the text after its last colon.
 */
package com.quasavio.nio.parser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class LocationParser {
	
	public LocationParser() {
		
	}
	
	public ArrayList<String> parse(String data){
		Document xmlDocumnet=null;
		DocumentBuilderFactory documentBuilderFactory=null;
		DocumentBuilder documentBuilder=null;
		ArrayList<String> locactionlist=null;
		try{
			 documentBuilderFactory= DocumentBuilderFactory.newInstance();
			 // do not resolve doctypes or external entities where the parser supports it
			 try{
				 documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			 }catch(ParserConfigurationException ignored){
			 }
			 documentBuilderFactory.setExpandEntityReferences(false);
			 documentBuilder=documentBuilderFactory.newDocumentBuilder();
			 // getBytes uses the platform default charset to encode the reply.
			 xmlDocumnet=documentBuilder.parse(new ByteArrayInputStream(data.getBytes()));
			 
			 String[] listdata=xmlDocumnet.getFirstChild().getTextContent().split("~");
			locactionlist=new ArrayList<String>();
			for(int i=0;i<listdata.length;i++)
			{
				// The greedy ".*:" removes everything up to the last colon, e.g. "a:b:c" becomes
				// "c"; a part with no colon stays unchanged.
				locactionlist.add(listdata[i].replaceAll(".*:", ""));
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		// Any failure, including null data or a parse error, is logged and null is returned.
		return locactionlist;
	}
}
