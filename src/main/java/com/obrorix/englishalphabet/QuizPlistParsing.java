/*
 * Parses a compiled plist-style XML file into a list of string maps, one for each closing dict
 * element, storing each key that is followed by a string value. A constructor call must come
 * before getPlistValues, because it fills the static Context that the static method reads. The
 * parser is held in a static field too.
 */
package com.obrorix.englishalphabet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuizPlistParsing {
	@SuppressLint("StaticFieldLeak")
	static
	Context context;
	static XmlResourceParser parser;

	public QuizPlistParsing(Context con) {
		context = con;
	}

	/**
	 * XMLFileName "quiz" opens res/xml/quiz.xml. The sequence
	 * <key>Answer</key><string>B</string></dict> puts Answer=B into the current map and then
	 * appends that map to the result.
	 */
	public static List<HashMap<String, String>> getPlistValues(String XMLFileName) {

		try {
			parser = context.getAssets().openXmlResourceParser(
					"res/xml/" + XMLFileName + ".xml");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		boolean inKey = false, inString = false;
		String key = null, string = null;

		List<HashMap<String, String>> mydicts = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> mydict = new HashMap<String, String>();

		try {
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {

				switch (eventType) {

				case XmlPullParser.START_TAG:
					if (parser.getName().equals("key")) {

						inKey = true;
						inString = false;
					}
					if (parser.getName().equals("string")) {
						inString = true;
					}
					break;

				case XmlPullParser.END_TAG:
					// A dict closed without any key/string pairs still appends an empty map.
					if (parser.getName().equals("dict")) {
						mydicts.add(mydict);
						mydict = new HashMap<>();
					}
					break;

				case XmlPullParser.TEXT:
					if (inKey && !inString) {

						key = parser.getText();
					}
					if (inString && inKey) {
						string = parser.getText();
						mydict.put(key, string);
						inKey = false;
						inString = false;
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		parser.close();
		return mydicts;
	}
}
