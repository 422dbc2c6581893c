/*
 * Reads a compiled plist-style XML file from the app package into a list of string maps, one map
 * for each closing dict element. The constructor stores a Context in a static field that
 * getProductsPlistValues then reads, so an instance must be created before the static call. The
 * parser and context are both static, so every caller shares them. During the parse, a key element
 * marks the next text as the key, and a following string element supplies its value.
 */
package com.obrorix.englishalphabet;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductsPlistParsing
{
    static Context context;
    static XmlResourceParser parser;

    public ProductsPlistParsing(Context con)
    {
        context = con;
    }

    /**
     * XMLFileName is the bare name, so "quiz_3" opens res/xml/quiz_3.xml through the AssetManager.
     * For example, <dict><key>Op1</key><string>A</string></dict> yields [{Op1=A}].
     */
    public static List<HashMap<String, String>> getProductsPlistValues(String XMLFileName)
    {
        try
        {
            parser = context.getAssets().openXmlResourceParser("res/xml/" + XMLFileName + ".xml");
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        String key = null, string = null;
        boolean inKey = false, inString = false;

        List<HashMap<String, String>> mydicts = new ArrayList<>();

        HashMap<String, String> mydict = new HashMap<>();

        try
        {
            // A pair is stored only when a string element starts after a key element. Both flags
            // then reset, so the next pair needs a new key.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
            {

                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("key"))
                        {
                            inKey = true;
                            inString = false;
                        }
                        if (parser.getName().equals("string"))
                        {
                            inString = true;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Every closing dict, nested or not, appends the current map and starts a
                        // fresh one. A dict that holds no key/string pairs therefore still adds an
                        // empty map.
                        if (parser.getName().equals("dict"))
                        {
                            mydicts.add(mydict);
                            mydict = new HashMap<>();
                        }
                        break;

                    case XmlPullParser.TEXT:
                        if (inKey && !inString)
                        {
                            key = parser.getText();
                        }
                        if (inString && inKey)
                        {
                            string = parser.getText();
                            mydict.put(key, string);
                            inKey = false;
                            inString = false;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        parser.close();
        return mydicts;
    }
}
