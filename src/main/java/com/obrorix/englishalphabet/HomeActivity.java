/*
 * Builds the home screen from activity_home and sends each of its four buttons to one quiz screen.
 * onCreate must look up the buttons and register the activity as their one shared click listener
 * before any click can arrive. onClick then picks the target screen by view id, attaches a chapter
 * name and an index extra, and starts it. The three text quizzes get the index under
 * ChapterName_Index, but the picture quiz gets it under FileIndex.
 */
package com.obrorix.englishalphabet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: one button per quiz screen, each opened with the chapter extras it reads.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These references are needed only so onCreate can attach the listener; onClick tells the
     * buttons apart by view id, not by these fields.
     */
    Button btn_QuizRegular, btn_QuizOptionTextBased, btn_QuizTextBased, btn_QuizOptionImageBased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        btn_QuizRegular = findViewById(R.id.btn_QuizRegular);
        btn_QuizOptionTextBased = findViewById(R.id.btn_QuizOptionTextBased);
        btn_QuizTextBased = findViewById(R.id.btn_QuizTextBased);
        btn_QuizOptionImageBased = findViewById(R.id.btn_QuizOptionImageBased);

        btn_QuizRegular.setOnClickListener(this);
        btn_QuizOptionTextBased.setOnClickListener(this);
        btn_QuizTextBased.setOnClickListener(this);
        btn_QuizOptionImageBased.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_QuizRegular:
                // The index n makes the quiz read res/xml/quiz_n.xml.
                intent = new Intent(HomeActivity.this, QuizRegularActivity.class);
                intent.putExtra("ChapterName", "Alphabet");
                intent.putExtra("ChapterName_Index", "1");
                break;
            case R.id.btn_QuizOptionTextBased:
                intent = new Intent(HomeActivity.this, QuizOptionTextBasedActivity.class);
                intent.putExtra("ChapterName", "Numbers");
                intent.putExtra("ChapterName_Index", "2");
                break;
            case R.id.btn_QuizTextBased:
                intent = new Intent(HomeActivity.this, QuizTextBasedActivity.class);
                intent.putExtra("ChapterName", "Sums");
                intent.putExtra("ChapterName_Index", "3");
                break;
            // Any id not matched above falls through to the picture quiz, including
            // btn_QuizOptionImageBased.
            default:
                intent = new Intent(HomeActivity.this, QuizOptionImageBasedActivity.class);
                intent.putExtra("ChapterName", "Pictures");
                intent.putExtra("FileIndex", "1");
                break;
        }
        // Every branch assigns intent, the default one included, so it is always set here.
        startActivity(intent);
    }
}
