/*
 * Screen for an image-based quiz. It goes full screen, checks connectivity, and reads the chapter
 * name and file index from the launching intent. It then parses res/xml/quiz.xml through
 * QuizPlistParsing and prints the result to standard output. The parsed list is not kept in a
 * field.
 */
package com.obrorix.englishalphabet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.List;

public class QuizOptionImageBasedActivity extends AppCompatActivity
{
    String str_ChapterName;
    Integer int_FileIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_option_image_based);
        Check_Internet_Connection();

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            str_ChapterName = extras.getString("ChapterName");

            // Both fields stay null when the intent has no extras. int_FileIndex also stays null
            // if FileIndex is missing or not a decimal integer, because the parse failure is
            // caught and ignored.
            try
            {
                int_FileIndex = Integer.parseInt(extras.getString("FileIndex"));
            } catch (NumberFormatException nfe)
            {
            }
        }

        readXML_Func();
    }

    private void readXML_Func()
    {
        // The constructor call sets the static Context that getPlistValues reads, so it has to
        // come first.
        new QuizPlistParsing(this);
        List<HashMap<String, String>> mylist = QuizPlistParsing.getPlistValues("quiz");

        System.out.println("mylist:" + mylist);
    }


    /**
     * When neither the mobile nor the Wi-Fi network reports CONNECTED, HomeActivity is started
     * with NEW_TASK and CLEAR_TOP. This activity is not finished, and onCreate goes on to parse
     * the quiz.
     */
    public void Check_Internet_Connection()
    {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // devices without a radio of one type return null for it
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean Mobile = mobileInfo != null && mobileInfo.getState() ==
                NetworkInfo.State.CONNECTED;
        boolean WIFI = wifiInfo != null && wifiInfo.getState() == NetworkInfo
                .State.CONNECTED;
        if (!(WIFI || Mobile))
        {
            Intent my_Home_Activity = new Intent(QuizOptionImageBasedActivity.this, HomeActivity
                    .class);
            my_Home_Activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(my_Home_Activity);
        }
    }
}
