/*
 * Parses an XML stream with Android's pull parser into nested maps. Each element becomes a map
 * holding its name under "xmlParserName", its attributes under their own names, and its child
 * elements, in order, under "items". getXMLList(File) opens the file and hands the stream to
 * getXMLList(InputStream), which returns the child maps of the document element. For <root><a
 * x="1"/><b/></root> the result is [{xmlParserName=a, x=1}, {xmlParserName=b}]; text content is
 * not kept.
 */
package com.lornerix.util;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XMLReader
{
	static List<Map<String, Object>> appList = null;
	
	private XMLReader()
	{
		
	}
	
	/**
	 * Returns null if the file cannot be opened or parsing fails; the stream is closed both by the
	 * callee and here.
	 */
	public static List<Map<String, Object>> getXMLList(File xmlFile)
	{
		List<Map<String, Object>> list = null;
		InputStream is = null;
		try
		{
			is = new FileInputStream(xmlFile);
			list = getXMLList(is);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return list;
	}
	
	public static List<Map<String, Object>> getXMLList(InputStream is)
	{
		List<Map<String, Object>> list = null;
		List<Map<String, Object>> tempMapList = null;
		
		Map<String, Object> current = null;//头部{root}
		Map<String, Object> temp = null;//item{}

		try
		{
			XmlPullParser pullParser = Xml.newPullParser();
			// tempMapList works as a stack of open elements, with current as a bottom entry, so
			// the document element also has a parent to attach to on its end tag.
			tempMapList = new ArrayList<Map<String, Object>>();
			current = new HashMap<String, Object>();
			tempMapList.add(current);
					
			pullParser.setInput(is, "utf-8");

			int event = pullParser.getEventType();
			String pNameStr = null;

			while (event != XmlPullParser.END_DOCUMENT)
			{
				switch (event)
				{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						temp = new HashMap<String, Object>();
						pNameStr = pullParser.getName();

						// Attributes share the map with these keys, so an attribute with the same
						// name replaces the tag name, and child elements replace an "items" attribute.
						temp.put("xmlParserName", pNameStr);	
						
						for (int i=0 ; i < pullParser.getAttributeCount(); i++)
						{
							temp.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
						}
						tempMapList.add(temp);
						break;
					case XmlPullParser.END_TAG:
						Map<String, Object> lastMap = tempMapList.get(tempMapList.size() - 2);
						Object itemsValue = lastMap.get("items");
						List<Map<String, Object>> items = itemsValue instanceof List ? (List<Map<String, Object>>) itemsValue : null;
						
						if (items == null)
						{
							items = new ArrayList<Map<String, Object>>();
							lastMap.put("items", items);
						}
						items.add(tempMapList.get(tempMapList.size() - 1));
						tempMapList.remove(tempMapList.size() -1);
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
				}
				event = pullParser.next();
			}
			// Yields null, not an empty list, when the document element has no children; any
			// exception, including malformed XML, also leaves null.
			list = (List<Map<String, Object>>) ((List<Map<String, Object>>) current.get("items")).get(0).get("items");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The caller's stream is closed here even on success, so it cannot be read again
			// afterwards.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return list;
	}
}
