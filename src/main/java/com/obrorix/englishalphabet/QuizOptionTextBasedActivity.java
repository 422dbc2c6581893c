/*
 * Runs a multiple-choice quiz for one chapter. readXML_Func loads res/xml/quiz_<index>.xml through
 * ProductsPlistParsing into six static parallel lists, where position i of each list belongs to
 * question i, and shuffles them with one seed. prepareNewQuiz shows the question at int_quiz_index
 * and speaks its prompt with TextToSpeech. onClick scores the tapped option, colours the buttons
 * and advances the index; it then loads the next question after 4 s, shows Next after a wrong
 * answer, or passes the counts to ReportCardActivity after the last question.
 */
package com.obrorix.englishalphabet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QuizOptionTextBasedActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Index into the parallel lists of the question on screen. onClick raises it after scoring, so
     * it also counts answered questions and equals MaxLength after the last one.
     */
    Integer int_quiz_index = 0;
    /**
     * Outcome of the latest answer. onClick reads it to choose between the 4 s auto-advance and
     * the Next button.
     */
    Boolean bool_RightAns = true;
    String str_ChapterName;
    TextToSpeech textToSpeech;
    /**
     * Switches between 0 and 1 on each timer tick to pick which of the two sound-button drawables
     * comes next.
     */
    Integer int_sound_btn_Change = 0;
    /**
     * Used to build the file name "quiz_" + value. When the extra is missing or not an integer, it
     * stays null and the name becomes "quiz_null".
     */
    Integer int_ChapterName_Index;
    /**
     * These lists are static, so they outlive an instance; onCreate clears them before
     * readXML_Func appends a fresh set.
     */
    static ArrayList<String> mylistOp1 = new ArrayList<>();
    static ArrayList<String> mylistOp2 = new ArrayList<>();
    static ArrayList<String> mylistOp3 = new ArrayList<>();
    static ArrayList<String> mylistOp4 = new ArrayList<>();
    static ArrayList<String> mylistAnswer = new ArrayList<>();
    static ArrayList<String> mylistSound = new ArrayList<>();
    /**
     * prepareNewQuiz changes option visibility only while this is not 1.
     */
    static int exit_Me = 0;
    /**
     * Number of questions, taken from the size of mylistAnswer after loading.
     */
    static int MaxLength = 0;
    /**
     * Score counters, reset by readXML_Func and passed to the report card.
     */
    static int Correct_Ans = 0;
    static int Wrong_Ans = 0;


    static Toast toast;
    Button btn_stop, btn_next, btn_soundQuiz;
    TextView txt_QuizInfo, txt_QuizCount;
    Button btn_Op1, btn_Op2, btn_Op3, btn_Op4;
    /**
     * Holds the player created for the latest answer; each answer replaces it.
     */
    MediaPlayer m_Player;
    CountDownTimer timer_note;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_option_text_based);
        Check_Internet_Connection();

        // Without clearing, a second launch would append this chapter's entries after the previous
        // run's, and MaxLength would count both runs.
        mylistOp1.clear();
        mylistOp2.clear();
        mylistOp3.clear();
        mylistOp4.clear();
        mylistAnswer.clear();
        mylistSound.clear();

        btn_Op1 = findViewById(R.id.btn_Opt1);
        btn_Op2 = findViewById(R.id.btn_Opt2);
        btn_Op3 = findViewById(R.id.btn_Opt3);
        btn_Op4 = findViewById(R.id.btn_Opt4);
        btn_next = findViewById(R.id.btn_next);
        btn_soundQuiz = findViewById(R.id.btn_soundQuiz);
        btn_stop = findViewById(R.id.btn_stop);
        // Only the four option buttons share this activity's onClick; the other buttons get their
        // own listeners below.
        btn_Op1.setOnClickListener(this);
        btn_Op2.setOnClickListener(this);
        btn_Op3.setOnClickListener(this);
        btn_Op4.setOnClickListener(this);
        txt_QuizInfo = findViewById(R.id.txt_noOf_correct_info);
        txt_QuizCount = findViewById(R.id.txt_quizCounting);

        // Next stays hidden until a wrong answer, because a right answer advances on its own.
        btn_next.setVisibility(View.INVISIBLE);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // The chapter name is only displayed here and forwarded to the report card.
            str_ChapterName = extras.getString("ChapterName");

            try
            {
                int_ChapterName_Index = Integer.parseInt(extras.getString("ChapterName_Index"));
            } catch (NumberFormatException nfe)
            {
            }
        }
        TextView textview_ChapterName = findViewById(R.id.textview_ChapterName);
        textview_ChapterName.setText(str_ChapterName);

        // ################################# play sound for Word ####################################################
        textToSpeech = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener()
                {
                    @Override
                    public void onInit(int status)
                    {
                        // US English is set once the engine reports a status other than ERROR.
                        if (status != TextToSpeech.ERROR)
                        {
                            textToSpeech.setLanguage(Locale.US);
                        }
                    }
                });

        btn_soundQuiz.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playQuizSound();
            }
        });
        // ################################# play sound for Word ####################################################

        readXML_Func();
        // Loading must come first, because prepareNewQuiz reads every list at int_quiz_index,
        // which readXML_Func has just reset to 0. The chapter file therefore needs at least one
        // question.
        prepareNewQuiz();

        // Requests the prompt once more 2000 ms after start, on top of the request prepareNewQuiz
        // has just made.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // An answer within these 2 s hides the button, and the index has moved on.
                if (btn_soundQuiz.getVisibility() == View.VISIBLE)
                {
                    btn_soundQuiz.performClick();
                }
            }
        }, 2000);

        // 999999999 ms is about 11.6 days. Each 1000 ms tick swaps the drawable, so the sound
        // button blinks with a 2 s period. onDestroy cancels it.
        timer_note = new CountDownTimer(999999999, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (int_sound_btn_Change == 0)
                {
                    btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
                    int_sound_btn_Change = 1;
                } else
                {
                    btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_s_btn));
                    int_sound_btn_Change = 0;
                }
            }

            // Runs only if the timer ever runs out, and leaves the button on the first drawable.
            @Override
            public void onFinish()
            {
                btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
            }
        }.start();

        // By the time Next is visible, onClick has already raised the index, so this shows the
        // following question.
        btn_next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prepareNewQuiz();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only Exit acts; Resume just lets the dialog close.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            // If no question has been answered yet, the screen just closes.
                            // Otherwise the report card receives the partial counts, e.g. 3
                            // attempted out of 10.
                            if (int_quiz_index < 1)
                            {
                                finish();
                            } else
                            {
                                mShowReportCard();
                            }
                        }
                    }
                };

                new AlertDialog.Builder(QuizOptionTextBasedActivity.this).setMessage("Are you sure, you want to exit from quiz?").setPositiveButton("Exit", dialogClickListener).setNegativeButton("Resume", dialogClickListener).show();
            }
        });
    }

    /**
     * Speaks the current question's Answer value, so Answer "4" becomes "Tap on the number 4".
     * QUEUE_FLUSH drops any speech still queued, so repeated taps restart the prompt instead of
     * stacking.
     */
    void playQuizSound()
    {
        String toSpeak = "Tap on the number " + mylistAnswer.get(int_quiz_index);
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Compares the tapped option's text with the Answer string using equals. A wrong tap turns
     * that button red and counts a wrong answer; a right tap counts a correct one.
     */
    @Override
    public void onClick(final View v)
    {
        int id = v.getId();

        if (id == R.id.btn_Opt1)
        {
            if (mylistOp1.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
            {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans++;
            } else
            {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_red));
                Wrong_Ans++;
                bool_RightAns = false;
            }
        } else if (id == R.id.btn_Opt2)
        {
            if (mylistOp2.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
            {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans++;
            } else
            {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_red));
                Wrong_Ans++;
                bool_RightAns = false;
            }
        } else if (id == R.id.btn_Opt3)
        {
            if (mylistOp3.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
            {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans++;
            } else
            {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_red));
                Wrong_Ans++;
                bool_RightAns = false;
            }
        } else if (id == R.id.btn_Opt4)
        {
            if (mylistOp4.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
            {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans++;
            } else
            {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_red));
                Wrong_Ans++;
                bool_RightAns = false;
            }
        }
        // Whatever was tapped, the first option whose text equals the answer turns green, so a
        // wrong tap shows red and green together. If two options carry the answer text, only the
        // earlier one is marked.
        if (mylistOp1.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
        {
            btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp2.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
        {
            btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp3.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
        {
            btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp4.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index)))
        {
            btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_green));
        }
        // Raised only after the colouring above, which still needs the index of the question just
        // answered.
        int_quiz_index++;

        // Each answer creates a new player, so each one releases itself once its sound has played.
        m_Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
        // Only the four option buttons are registered with this listener, so one of the four
        // branches above has set m_Player before this start.
        m_Player.start();
        // Hiding the sound button stops the prompt from being requested after the index has moved
        // to the next question.
        btn_soundQuiz.setVisibility(View.INVISIBLE);

        // Disabling the options stops a second tap from scoring the same question twice.
        btn_Op1.setEnabled(false);
        btn_Op2.setEnabled(false);
        btn_Op3.setEnabled(false);
        btn_Op4.setEnabled(false);

        // With MaxLength 10, the tenth answer raises the index to 10, and the report card opens at
        // once while the answer sound plays.
        if (int_quiz_index >= MaxLength)
        {
            mShowReportCard();
        } else
        {
            // A right answer loads the next question after 4000 ms. A wrong one waits for Next, so
            // the red and green marks stay visible.
            if (bool_RightAns)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        prepareNewQuiz();
                    }
                }, 4000);
            } else
            {
                btn_next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the right-answer layout into a new Toast on each call and centres it horizontally.
     */
    private void Show_toast_for_right_ans()
    {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_for_right_ans, findViewById(R.id.linearLayout_right_ans));
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Same as Show_toast_for_right_ans, but with the wrong-answer layout.
     */
    private void Show_toast_for_wrong_ans()
    {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_for_wrong_ans, findViewById(R.id.linearLayout_wrong_ans));
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * All counts travel as strings, e.g. TotalQuiz "10" and AttemptedQuiz "10". finish removes the
     * quiz from the back stack, so Back from the report does not return here.
     */
    private void mShowReportCard()
    {
        Intent intent_report_card = new Intent(getApplicationContext(), ReportCardActivity.class);
        intent_report_card.putExtra("ChapterName", str_ChapterName);
        intent_report_card.putExtra("TotalQuiz", Integer.toString(MaxLength));
        intent_report_card.putExtra("AttemptedQuiz", Integer.toString(int_quiz_index));
        intent_report_card.putExtra("CorrectAns", Integer.toString(Correct_Ans));
        intent_report_card.putExtra("WrongAns", Integer.toString(Wrong_Ans));
        startActivity(intent_report_card);
        finish();
    }

    /**
     * Shows the question at int_quiz_index. It refreshes the score line, enables the options,
     * hides Next, restores the sound button and white borders, fills the four option texts and
     * speaks the prompt. With index 2 and MaxLength 10, the counter reads "3 Of 10".
     */
    private void prepareNewQuiz()
    {
        txt_QuizInfo.setText("Correct Answer: " + Correct_Ans + ", Wrong Answer: " + Wrong_Ans + ", Out of " + MaxLength);
        int quiz_count = int_quiz_index + 1;
        txt_QuizCount.setText(quiz_count + " Of " + MaxLength);

        btn_Op1.setEnabled(true);
        btn_Op2.setEnabled(true);
        btn_Op3.setEnabled(true);
        btn_Op4.setEnabled(true);
        btn_next.setVisibility(View.INVISIBLE);
        btn_soundQuiz.setVisibility(View.VISIBLE);

        btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_white));
        btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_white));
        btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_white));
        btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_white));

        btn_Op1.setText(mylistOp1.get(int_quiz_index));
        btn_Op2.setText(mylistOp2.get(int_quiz_index));
        btn_Op3.setText(mylistOp3.get(int_quiz_index));
        btn_Op4.setText(mylistOp4.get(int_quiz_index));

        if (exit_Me != 1)
        {
            // An option whose text is the literal string "null" is hidden with GONE, which also
            // removes its space from the layout. This lets a question show fewer than four
            // choices.
            if (mylistOp1.get(int_quiz_index).equals("null"))
            {
                btn_Op1.setVisibility(View.GONE);
            } else
            {
                btn_Op1.setVisibility(View.VISIBLE);
            }
            if (mylistOp2.get(int_quiz_index).equals("null"))
            {
                btn_Op2.setVisibility(View.GONE);
            } else
            {
                btn_Op2.setVisibility(View.VISIBLE);
            }
            if (mylistOp3.get(int_quiz_index).equals("null"))
            {
                btn_Op3.setVisibility(View.GONE);
            } else
            {
                btn_Op3.setVisibility(View.VISIBLE);
            }
            if (mylistOp4.get(int_quiz_index).equals("null"))
            {
                btn_Op4.setVisibility(View.GONE);
            } else
            {
                btn_Op4.setVisibility(View.VISIBLE);
            }
        }
        // Clicking the sound button goes through its listener to playQuizSound, so each new
        // question is spoken.
        btn_soundQuiz.performClick();
    }

    /**
     * Routes every entry of every parsed map into the list named after its key; keys other than
     * Op1 to Op4, Answer and Sound are dropped. Each question must carry all six keys, or the
     * lists would differ in length and position i would no longer refer to one question.
     */
    private void readXML_Func()
    {
        new ProductsPlistParsing(this);
        // The constructor call fills the static Context that getProductsPlistValues reads, so it
        // has to come first.
        List<HashMap<String, String>> mylist = ProductsPlistParsing.getProductsPlistValues("quiz_" + int_ChapterName_Index);

        for (int i = 0; i < mylist.size(); i++)
        {
            HashMap<String, String> map = mylist.get(i);

            Iterator<String> it = map.keySet().iterator();

            while (it.hasNext())
            {
                String mapKey = it.next();
                String mapValue = map.get(mapKey);

                if (mapKey.equals("Op1"))
                {
                    mylistOp1.add(mapValue);
                } else if (mapKey.equals("Op2"))
                {
                    mylistOp2.add(mapValue);
                } else if (mapKey.equals("Op3"))
                {
                    mylistOp3.add(mapValue);
                } else if (mapKey.equals("Op4"))
                {
                    mylistOp4.add(mapValue);
                } else if (mapKey.equals("Answer"))
                {
                    mylistAnswer.add(mapValue);
                } else if (mapKey.equals("Sound"))
                {
                    mylistSound.add(mapValue);
                }
                // Removing through the iterator empties each map as it is read, without a
                // ConcurrentModificationException.
                it.remove();
            }
        }

        // same seed for every list keeps the options and answers of a question together
        long seed = System.nanoTime();

        // This alignment holds only while the six lists have the same size, because the swaps
        // Collections.shuffle draws depend on the list length.
        Collections.shuffle(mylistOp1, new Random(seed));
        Collections.shuffle(mylistOp2, new Random(seed));
        Collections.shuffle(mylistOp3, new Random(seed));
        Collections.shuffle(mylistOp4, new Random(seed));
        Collections.shuffle(mylistSound, new Random(seed));
        Collections.shuffle(mylistAnswer, new Random(seed));

        // Resetting here starts every load at the first question with a clean score.
        int_quiz_index = 0;
        Correct_Ans = 0;
        Wrong_Ans = 0;

        // MaxLength follows the answer count, so ten dicts that each carry an Answer give 10.
        MaxLength = mylistAnswer.size();
    }

    /**
     * Turns all seven buttons back on, including Next, sound and Stop.
     */
    private void btnsEnabled()
    {
        btn_Op1.setEnabled(true);
        btn_Op2.setEnabled(true);
        btn_Op3.setEnabled(true);
        btn_Op4.setEnabled(true);
        btn_next.setEnabled(true);
        btn_soundQuiz.setEnabled(true);
        btn_stop.setEnabled(true);
    }

    /**
     * Locks all seven buttons and schedules them to be re-enabled 2000 ms later through
     * callTimerToEnableButtons.
     */
    private void btnsDisabled()
    {
        btn_Op1.setEnabled(false);
        btn_Op2.setEnabled(false);
        btn_Op3.setEnabled(false);
        btn_Op4.setEnabled(false);
        btn_next.setEnabled(false);
        btn_soundQuiz.setEnabled(false);
        btn_stop.setEnabled(false);
        callTimerToEnableButtons();
    }

    private void callTimerToEnableButtons()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                btnsEnabled();
                System.out.println("Alex Sample");
            }
        }, 2000);
    }

    @Override
    public void onPause()
    {
        // Speech stops while the quiz is away. The engine is made only in onCreate, so onDestroy
        // shuts it down, and the quiz still speaks when the user comes back.
        if (textToSpeech != null)
        {
            textToSpeech.stop();
        }
        super.onPause();
    }

    /**
     * Cancelling the timer stops the ticks that would keep setting drawables on this screen's
     * button after it is gone. shutdown releases the speech engine.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        timer_note.cancel();
        if (textToSpeech != null)
        {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Back goes through the Stop dialog, so leaving mid-quiz needs confirmation and can still open
     * the report card.
     */
    @Override
    public void onBackPressed()
    {
        btn_stop.performClick();
    }

    /**
     * If neither mobile nor Wi-Fi is CONNECTED, HomeActivity is started with NEW_TASK and
     * CLEAR_TOP. This activity is not finished, and onCreate goes on loading the quiz.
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
            Intent my_Home_Activity = new Intent(QuizOptionTextBasedActivity.this, HomeActivity
                    .class);
            my_Home_Activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(my_Home_Activity);
        }
    }
}
