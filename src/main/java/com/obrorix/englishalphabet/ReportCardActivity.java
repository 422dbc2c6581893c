/*
 * Fills the report card's five text views from the extras of the intent that started it, putting a
 * label before each count; with no extras the layout's own texts stay.
 */
package com.obrorix.englishalphabet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the counts a finished quiz hands over; every extra arrives as a String.
 */
public class ReportCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so an omitted count shows as its label
        // followed by null.
        if (bundle != null) {
            ((TextView) findViewById(R.id.txt_ChapterName)).setText(bundle.getString("ChapterName"));
            ((TextView) findViewById(R.id.txt_TotalQuiz)).setText("Total Questions: " + bundle.getString("TotalQuiz"));
            ((TextView) findViewById(R.id.txt_AttemptedQuiz)).setText("Attempted: " + bundle.getString("AttemptedQuiz"));
            ((TextView) findViewById(R.id.txt_CorrectAns)).setText("Correct Answer: " + bundle.getString("CorrectAns"));
            ((TextView) findViewById(R.id.txt_WrongAns)).setText("Wrong Answer: " + bundle.getString("WrongAns"));
        }
    }
}
