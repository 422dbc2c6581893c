/*
 * Runs a timed, spoken multiple-choice quiz for one chapter. onCreate reads the chapter from
 * intent extras, and readXML_Func loads each question's fields into parallel static lists,
 * shuffles them in step and resets the counters. prepareNewQuiz then shows the entry at
 * int_quiz_index. onClick scores the chosen option, marks the correct one, advances the index, and
 * then moves on after a delay, waits for the Next button, or opens the report card. readXML_Func
 * must run before the first prepareNewQuiz, because that call indexes the lists and prints
 * MaxLength.
 */
package com.obrorix.englishalphabet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QuizTextBasedActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from the "ChapterName_Index" extra and used to build the quiz key; it stays null when
     * the extra is missing or not a number.
     */
    Integer int_ChapterName_Index;
    String str_ChapterName;
    TextView txt_QuizInfo, txt_QuizCount, txt_QuizText, txt_QuizText1;
    ImageView img_QuizImage;
    Button btn_Op1, btn_Op2, btn_Op3, btn_Op4, btn_next, btn_stop, btn_soundQuiz, btn_roughPad;
    MediaPlayer m_Player;
    CountDownTimer timer_note;

    TextToSpeech textToSpeech;

    /**
     * Eight parallel lists in which position i of every list belongs to the same question, so they
     * must always be filled, shuffled and read with one shared index.
     */
    static ArrayList<String> mylistOp1 = new ArrayList<String>();
    static ArrayList<String> mylistOp2 = new ArrayList<String>();
    static ArrayList<String> mylistOp3 = new ArrayList<String>();
    static ArrayList<String> mylistOp4 = new ArrayList<String>();
    static ArrayList<String> mylistAnswer = new ArrayList<String>();
    static ArrayList<String> mylistQOper1 = new ArrayList<String>();
    static ArrayList<String> mylistQOper2 = new ArrayList<String>();
    static ArrayList<String> mylistQSign = new ArrayList<String>();
    static Toast toast;
    static int exit_Me = 0;

    /**
     * Static, so these values outlive a single activity instance; readXML_Func resets them on
     * every onCreate.
     */
    static int MaxLength = 0, Correct_Ans = 0, Wrong_Ans = 0;
    /**
     * int_sound_btn_Change alternates between 0 and 1 to pick the sound button's background;
     * int_quiz_index is the current question, which also equals the count already answered.
     */
    Integer int_sound_btn_Change = 0, int_quiz_index = 0;

    /**
     * Records whether the last pick was right, which decides between advancing on a timer and
     * showing the Next button.
     */
    Boolean bool_RightAns = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_text_based);

        //Check Wifi/Mobile Data Internet Connection
        Check_Internet_Connection();

        // The lists are static and would keep the previous quiz's questions, so they are emptied
        // before readXML_Func appends to them.
        mylistOp1.clear();
        mylistOp2.clear();
        mylistOp3.clear();
        mylistOp4.clear();
        mylistAnswer.clear();
        mylistQOper1.clear();
        mylistQOper2.clear();
        mylistQSign.clear();


        btn_Op1 = findViewById(R.id.btn_Opt1);
        btn_Op2 = findViewById(R.id.btn_Opt2);
        btn_Op3 = findViewById(R.id.btn_Opt3);
        btn_Op4 = findViewById(R.id.btn_Opt4);
        btn_next = findViewById(R.id.btn_nextQuiz);
        btn_soundQuiz = findViewById(R.id.btn_soundQuiz);
        btn_roughPad = findViewById(R.id.btn_roughPad);
        btn_stop = findViewById(R.id.btn_stop);

        btn_Op1.setOnClickListener(this);
        btn_Op2.setOnClickListener(this);
        btn_Op3.setOnClickListener(this);
        btn_Op4.setOnClickListener(this);

        txt_QuizInfo = findViewById(R.id.txt_noOf_correct_info2);
        txt_QuizCount = findViewById(R.id.txt_quizCounting);

        txt_QuizText = findViewById(R.id.txt_QuizText);
        txt_QuizText1 = findViewById(R.id.txt_QuizText1);

        // Next appears only after a wrong answer, so it starts hidden.
        btn_next.setVisibility(View.INVISIBLE);
        btn_roughPad.setVisibility(View.INVISIBLE);

        // Getting values From Previous activity
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            //Getting chapter Name
            str_ChapterName = bundle.getString("ChapterName");
            try {
                // Integer.parseInt also throws NumberFormatException for a null string, so a
                // missing extra lands in the empty catch as well.
                int_ChapterName_Index = Integer.parseInt(bundle.getString("ChapterName_Index"));
            } catch (NumberFormatException nfe) {
            }
        }

        //Show Chapter Name
        TextView txt_ChapterName = findViewById(R.id.txt_ChapterName);
        txt_ChapterName.setText(str_ChapterName);

        // Call Text To Speech to Initiate it
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        // On Sound Button Click
        btn_soundQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playQuizSound();
            }
        });

        // Read Quiz values Based on Chapters
        readXML_Func();

        // Prepare new quiz
        prepareNewQuiz();

        // Play Quiz Sound
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // this code will be executed after 2 seconds, unless an answer has hidden the
                // button and moved the index on
                if (btn_soundQuiz.getVisibility() == View.VISIBLE) {
                    btn_soundQuiz.performClick();
                }

            }
        }, 2000);

        // To Change Colour of Question Button on every second, until onDestroy cancels it.
        timer_note = new CountDownTimer(999999999, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each tick swaps between the two drawables, giving a blink with a two-second
                // cycle: 0 shows q_q and sets 1, the next tick shows q_s and sets 0.
                if (int_sound_btn_Change == 0) {
                    btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
                    int_sound_btn_Change = 1;

                } else {
                    btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_s_btn));
                    int_sound_btn_Change = 0;
                }
            }

            public void onFinish() {
                btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
            }
        }.start();


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prepareNewQuiz();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            // An index below 1 means no question has been answered, so the quiz
                            // closes without a report card.
                            if (int_quiz_index < 1) {
                                finish();
                            } else {
                                // Show Report Card Activity
                                mShowReportCard();
                            }

                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizTextBasedActivity.this);
                // Both buttons share the listener, but only the positive Exit button acts; Resume
                // just dismisses the dialog.
                builder.setMessage("Are you sure, you want to exit from quiz?").setPositiveButton("Exit", dialogClickListener)
                        .setNegativeButton("Resume", dialogClickListener).show();
            }
        });
    }

    void playQuizSound() {
        // The three parts are joined without spaces, for example "2", "+", "3" gives "2+3".
        // QUEUE_FLUSH drops any speech still playing so only the current question is heard.
        String text = mylistQOper1.get(int_quiz_index) + mylistQSign.get(int_quiz_index) + mylistQOper2.get(int_quiz_index);
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onClick(View v) {

        // Each case compares the picked option's text with the answer text, updates the counters,
        // loads the matching sound and marks a wrong pick red.
        switch (v.getId()) {

            case R.id.btn_Opt1:

                if (mylistOp1.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                    Show_toast_for_right_ans();
                    m_Player = MediaPlayer.create(this, R.raw.right_ans);
                    bool_RightAns = true;
                    Correct_Ans++;

                } else {
                    Show_toast_for_wrong_ans();
                    m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                    btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_red));
                    bool_RightAns = false;
                    Wrong_Ans++;
                }
                break;

            case R.id.btn_Opt2:

                if (mylistOp2.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                    Show_toast_for_right_ans();
                    m_Player = MediaPlayer.create(this, R.raw.right_ans);
                    bool_RightAns = true;

                    Correct_Ans++;
                } else {
                    Show_toast_for_wrong_ans();
                    m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                    btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_red));
                    bool_RightAns = false;

                    Wrong_Ans++;
                }
                break;

            case R.id.btn_Opt3:

                if (mylistOp3.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                    Show_toast_for_right_ans();
                    m_Player = MediaPlayer.create(this, R.raw.right_ans);
                    bool_RightAns = true;

                    Correct_Ans++;
                } else {
                    Show_toast_for_wrong_ans();
                    m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                    btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_red));
                    bool_RightAns = false;

                    Wrong_Ans++;
                }
                break;

            case R.id.btn_Opt4:

                if (mylistOp4.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                    Show_toast_for_right_ans();
                    m_Player = MediaPlayer.create(this, R.raw.right_ans);
                    bool_RightAns = true;

                    Correct_Ans++;
                } else {
                    Show_toast_for_wrong_ans();
                    m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                    btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_red));
                    bool_RightAns = false;

                    Wrong_Ans++;
                }
                break;

            default:
                break;
        }

        // after selecting an option, highlight the correct one
        if (mylistOp1.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp2.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp3.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp4.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_green));
        }

        // incrementing quiz index on every selection
        int_quiz_index++;


        // Play Sound for right and wrong answers; each new player releases itself once played
        m_Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        m_Player.start();

        // Hiding the sound button also tells the delayed click from onCreate not to fire after an
        // answer.
        btn_soundQuiz.setVisibility(View.INVISIBLE);

        // disable option buttons once an answer is selected by user
        btn_Op1.setEnabled(false);
        btn_Op2.setEnabled(false);
        btn_Op3.setEnabled(false);
        btn_Op4.setEnabled(false);

        if (int_quiz_index >= MaxLength) {
            mShowReportCard();
        } else {


            // Right answers move on automatically after four seconds; wrong ones wait until the
            // user presses Next so the marked answer can be studied.
            if (bool_RightAns) {
                // wait for 4 seconds And prepare new quiz
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // this code will be executed after 4 seconds
                        prepareNewQuiz();

                    }
                }, 4000);

            } else {
                btn_next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates a custom layout into a toast, centred horizontally, to confirm a right answer.
     */
    private void Show_toast_for_right_ans() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_right_ans, findViewById(R.id.linearLayout_right_ans));

        Toast toast = new Toast(QuizTextBasedActivity.this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as the right-answer toast but with the wrong-answer layout.
     */
    private void Show_toast_for_wrong_ans() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_wrong_ans, findViewById(R.id.linearLayout_wrong_ans));

        Toast toast = new Toast(QuizTextBasedActivity.this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Passes every count as a string extra. AttemptedQuiz is int_quiz_index, which equals the
     * number of answers given because the index moves on exactly once per answer. finish removes
     * the quiz from the back stack.
     */
    private void mShowReportCard() {
        Intent intent = new Intent(getApplicationContext(), ReportCardActivity.class);
        intent.putExtra("ChapterName", str_ChapterName);
        intent.putExtra("TotalQuiz", Integer.toString(MaxLength));
        intent.putExtra("AttemptedQuiz", Integer.toString(int_quiz_index));
        intent.putExtra("CorrectAns", Integer.toString(Correct_Ans));
        intent.putExtra("WrongAns", Integer.toString(Wrong_Ans));
        startActivity(intent);
        finish();
    }

    private void prepareNewQuiz() {
        txt_QuizInfo.setText("Correct Answer: " + Correct_Ans + ", Wrong Answer: " + Wrong_Ans + ", Out of " + MaxLength);
        // Integer plus int is evaluated first, so index 2 with MaxLength 10 shows "3 Of 10" rather
        // than concatenating "2" and "1".
        txt_QuizCount.setText(int_quiz_index + 1 + " Of " + MaxLength);

        // enable option buttons for the new question
        btn_Op1.setEnabled(true);
        btn_Op2.setEnabled(true);
        btn_Op3.setEnabled(true);
        btn_Op4.setEnabled(true);

        btn_next.setVisibility(View.INVISIBLE);
        btn_soundQuiz.setVisibility(View.VISIBLE);

        // Resets the red and green markings left by the previous answer.
        btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_white));
        btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_white));
        btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_white));
        btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_white));
        // set options
        btn_Op1.setText(mylistOp1.get(int_quiz_index));
        btn_Op2.setText(mylistOp2.get(int_quiz_index));
        btn_Op3.setText(mylistOp3.get(int_quiz_index));
        btn_Op4.setText(mylistOp4.get(int_quiz_index));

        // Prepare Question
        txt_QuizText.setText(mylistQOper1.get(int_quiz_index));
        // The first operand sits in its own view, and the sign and second operand share the next
        // view with a space between them.
        txt_QuizText1.setText(mylistQSign.get(int_quiz_index) + " " + mylistQOper2.get(int_quiz_index));

        // Show Options Based on not null values
        if (exit_Me != 1) {
            if (mylistOp1.get(int_quiz_index).equals("null")) {
                btn_Op1.setVisibility(View.GONE);
            } else {
                btn_Op1.setVisibility(View.VISIBLE);
            }
            if (mylistOp2.get(int_quiz_index).equals("null")) {
                btn_Op2.setVisibility(View.GONE);
            } else {
                btn_Op2.setVisibility(View.VISIBLE);
            }
            if (mylistOp3.get(int_quiz_index).equals("null")) {
                btn_Op3.setVisibility(View.GONE);
            } else {
                btn_Op3.setVisibility(View.VISIBLE);
            }
            if (mylistOp4.get(int_quiz_index).equals("null")) {
                btn_Op4.setVisibility(View.GONE);
            } else {
                btn_Op4.setVisibility(View.VISIBLE);
            }
        }

        // Play Quiz Sound
        btn_soundQuiz.performClick();
    }

    /**
     * Opens the named asset and decodes it to a Bitmap; if opening fails, the exception is printed
     * and decoding goes ahead with the stream still null.
     */
    private Bitmap getBitmapFromAssets(String filePath) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        return bitmap;
    }

    private void readXML_Func() {

        // The parser is constructed with this activity before its static lookup is used, so the
        // instance setup must come first.
        new ProductsPlistParsing(this);
        // The key is "quiz_" plus the chapter index, for example "quiz_3". A null index gives
        // "quiz_null" through string concatenation.
        List<HashMap<String, String>> items = ProductsPlistParsing.getProductsPlistValues("quiz_" + int_ChapterName_Index);
        for (int i = 0; i < items.size(); i++) {
            HashMap<String, String> hashMap = items.get(i);
            Iterator<String> iterator = hashMap.keySet().iterator();
            // Each entry's keys are sorted into the list of the same name; keys not matched here
            // are ignored.
            while (iterator.hasNext()) {
                String key1 = iterator.next();
                String value = hashMap.get(key1);
                // Adding Quiz values to ArrayList
                if (key1.equals("Op1")) {
                    mylistOp1.add(value);
                } else if (key1.equals("Op2")) {
                    mylistOp2.add(value);
                } else if (key1.equals("Op3")) {
                    mylistOp3.add(value);
                } else if (key1.equals("Op4")) {
                    mylistOp4.add(value);
                } else if (key1.equals("Answer")) {
                    mylistAnswer.add(value);
                } else if (key1.equals("Oper1")) {
                    mylistQOper1.add(value);
                } else if (key1.equals("Oper2")) {
                    mylistQOper2.add(value);
                } else if (key1.equals("Sign")) {
                    mylistQSign.add(value);
                }
                iterator.remove(); // avoids a ConcurrentModificationException
            }
        }

        //shuffling all lists with the same seed so questions stay aligned
        long seed = System.nanoTime();
        Collections.shuffle(mylistOp1, new Random(seed));
        Collections.shuffle(mylistOp2, new Random(seed));
        Collections.shuffle(mylistOp3, new Random(seed));
        Collections.shuffle(mylistOp4, new Random(seed));
        Collections.shuffle(mylistQOper1, new Random(seed));
        Collections.shuffle(mylistQOper2, new Random(seed));
        Collections.shuffle(mylistQSign, new Random(seed));
        Collections.shuffle(mylistAnswer, new Random(seed));

        int_quiz_index = 0;

        Correct_Ans = 0;
        Wrong_Ans = 0;
        // The answer count sets the quiz length, which drives both the "Of" display and the end
        // check in onClick.
        MaxLength = mylistAnswer.size();

    }

    // Enabling All Activity Options
    private void btnsEnabled() {
        btn_Op1.setEnabled(true);
        btn_Op2.setEnabled(true);
        btn_Op3.setEnabled(true);
        btn_Op4.setEnabled(true);
        btn_next.setEnabled(true);
        btn_soundQuiz.setEnabled(true);
        btn_stop.setEnabled(true);
        btn_roughPad.setEnabled(true);
    }

    // Disabling All Activity Options
    private void btnsDisabled() {
        // Locks every control, including Stop and Next, then schedules them all to be re-enabled
        // two seconds later.
        btn_Op1.setEnabled(false);
        btn_Op2.setEnabled(false);
        btn_Op3.setEnabled(false);
        btn_Op4.setEnabled(false);
        btn_next.setEnabled(false);
        btn_soundQuiz.setEnabled(false);
        btn_stop.setEnabled(false);
        btn_roughPad.setEnabled(false);
        callTimerToEnableButtons();
    }

    // Call timer after sometime to enable all activity options
    private void callTimerToEnableButtons() {
        // The Handler is bound to the thread that creates it, so when this is called from the UI
        // thread, btnsEnabled also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // this code will be executed after 2 seconds
                btnsEnabled();
                System.out.println("Alex Morgan");
            }
        }, 2000);
    }

    /**
     * Stops any speech whenever the activity leaves the foreground. The engine is created only in
     * onCreate, so onDestroy shuts it down, and the quiz still speaks when the user comes back.
     */
    @Override
    public void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from changing the sound button after the activity
        // is gone; shutdown then frees the speech engine.
        timer_note.cancel();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the Stop button instead of leaving at
        // once.
        btn_stop.performClick();
    }

    public void Check_Internet_Connection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only mobile and Wi-Fi networks are checked, and a connection counts only when one of
        // them reports the CONNECTED state.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

        // Without an internet connection, go back to the home screen
        if (!isConnected) {
            // CLEAR_TOP removes activities above an existing home screen in the task; this method
            // does not end onCreate, which goes on setting up the quiz.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
