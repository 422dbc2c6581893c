/*
 * Runs a multiple-choice quiz for one chapter. onCreate loads the chapter's questions from a plist
 * into seven parallel static lists, shuffles them together and shows the first question, which
 * text-to-speech reads aloud. Each tap on an option goes to onClick, which scores it against the
 * answer list, marks the buttons, plays a sound and advances int_quiz_index. prepareNewQuiz then
 * shows the question at that index, either after a delay or when the next button is pressed. Every
 * method reads the same index, so the lists, the index and the static tallies must stay in step.
 * After the last answer, or a confirmed exit once at least one answer is given, mShowReportCard
 * passes the tallies to ReportCardActivity and finishes.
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

/**
 * This class is the click listener only for the four option buttons; the sound, next and stop
 * buttons each get their own anonymous listener in onCreate.
 */
public class QuizRegularActivity extends AppCompatActivity implements View.OnClickListener {
    TextToSpeech textToSpeech;
    Button btn_Op1, btn_Op2, btn_Op3, btn_Op4, btn_roughPad, btn_next, btn_soundQuiz, btn_stop;
    TextView txt_QuizInfo, txt_QuizCount, txt_QuizText;
    ImageView img_QuizImage;

    static Toast toast;
    /**
     * Entry i of every list belongs to question i, so all seven lists must always have the same
     * length and order; onCreate clears them because static lists outlive a finished activity.
     */
    static ArrayList<String> mylistOp1 = new ArrayList<>(), mylistOp2 = new ArrayList<>(),
            mylistOp3 = new ArrayList<>(), mylistOp4 = new ArrayList<>(), mylistAnswer = new ArrayList<>(),
            mylistQText = new ArrayList<>(), mylistQImage = new ArrayList<>();

    static int exit_Me = 0;
    /**
     * MaxLength, Correct_Ans and Wrong_Ans are static, so they keep their values between launches
     * until readXML_Func resets them.
     */
    static int MaxLength = 0;
    static int Correct_Ans = 0;
    static int Wrong_Ans = 0;
    String str_ChapterName;
    Integer int_ChapterName_Index;
    String Op1, Op2, Op3, Op4, Answer, QTxt, QImg;
    /**
     * Alternates between 0 and 1 on each timer tick to pick which drawable the sound button shows.
     */
    Integer int_sound_btn_Change = 0;
    /**
     * Position of the current question in the lists; since each answer adds exactly one, it also
     * counts the questions answered so far.
     */
    Integer int_quiz_index = 0;
    /**
     * Result of the last answer; onClick uses it to choose between auto-advancing and showing the
     * next button.
     */
    Boolean bool_RightAns = true;

    MediaPlayer m_Player;
    CountDownTimer timer_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_regular);
        // The connection check starts HomeActivity when offline, but onCreate does not return, so
        // the rest of the setup still runs.
        Check_Internet_Connection();
        mylistOp1.clear();
        mylistOp2.clear();
        mylistOp3.clear();
        mylistOp4.clear();
        mylistAnswer.clear();
        mylistQText.clear();
        mylistQImage.clear();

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
        img_QuizImage = findViewById(R.id.img_QuizImage);
        btn_next.setVisibility(View.INVISIBLE);
        btn_roughPad.setVisibility(View.INVISIBLE);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            str_ChapterName = bundle.getString("ChapterName");
            try {
                // bundle.getString returns null when the key is absent, and Integer.parseInt(null)
                // throws NumberFormatException, so a missing or non-numeric index leaves
                // int_ChapterName_Index null and readXML_Func then builds the key "quiz_null".
                int_ChapterName_Index = Integer.parseInt(bundle.getString("ChapterName_Index"));
            } catch (NumberFormatException e) {}
        }

        TextView txtView_ChapterName = findViewById(R.id.txt_ChapterName);
        txtView_ChapterName.setText(str_ChapterName);

        // The engine starts asynchronously, and the US locale is set in onInit only when
        // initialisation did not report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        btn_soundQuiz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playQuizSound();
            }
        });

        // readXML_Func must run first: it fills the lists, sets MaxLength and resets the index
        // that prepareNewQuiz reads at position 0, so a chapter with no questions fails on that
        // first read.
        readXML_Func();
        prepareNewQuiz();

        // prepareNewQuiz has already asked textToSpeech to speak, possibly before the asynchronous
        // onInit finished. This reads the question once more, 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // An answer within these 2000 ms hides the button, and the index has moved on.
                if (btn_soundQuiz.getVisibility() == View.VISIBLE) {
                    btn_soundQuiz.performClick();
                }
            }
        }, 2000);

        // 999999999 ms is about 11.6 days, so the timer runs for the whole quiz. Each 1000 ms tick
        // swaps the sound button between two drawables, which makes it blink on a 2 s cycle.
        // onDestroy cancels it.
        timer_note = new CountDownTimer(999999999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (int_sound_btn_Change == 0) {
                    btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
                    int_sound_btn_Change = 1;
                } else {
                    btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_s_btn));
                    int_sound_btn_Change = 0;
                }
            }

            @Override
            public void onFinish() {
                btn_soundQuiz.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
            }
        }.start();

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareNewQuiz();
            }
        });

        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // An index below 1 means nothing was answered, so the activity simply
                            // closes; otherwise the partial score goes to the report card.
                            if (int_quiz_index < 1) {
                                finish();
                            } else {
                                mShowReportCard();
                            }
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizRegularActivity.this);
                builder.setMessage("Are you sure, you want to exit from quiz?").setPositiveButton("Exit", dialogClickListener)
                        .setNegativeButton("Resume", dialogClickListener).show();
            }
        });
    }

    void playQuizSound() {
        // Reads the question at the current index; onClick hides this button before advancing, so
        // it is never pressed for an index that has already been answered.
        String toSpeak = mylistQText.get(int_quiz_index);
        // QUEUE_FLUSH drops whatever is still being spoken, so rapid presses restart the question
        // rather than queueing repeats.
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onClick(View view) {
        // A correct pick is one whose option text equals the answer string for this question, so
        // the Answer entry must hold the option text exactly as it appears in Op1 to Op4.
        int viewid = view.getId();
        if (viewid == R.id.btn_Opt1) {
            if (mylistOp1.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans = Correct_Ans + 1;
            } else {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_red));
                bool_RightAns = false;
                Wrong_Ans = Wrong_Ans + 1;
            }
        } else if (viewid == R.id.btn_Opt2) {
            if (mylistOp2.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans = Correct_Ans + 1;
            } else {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_red));
                bool_RightAns = false;
                Wrong_Ans = Wrong_Ans + 1;
            }
        } else if (viewid == R.id.btn_Opt3) {
            if (mylistOp3.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans = Correct_Ans + 1;
            } else {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_red));
                bool_RightAns = false;
                Wrong_Ans = Wrong_Ans + 1;
            }
        } else if (viewid == R.id.btn_Opt4) {
            if (mylistOp4.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
                Show_toast_for_right_ans();
                m_Player = MediaPlayer.create(this, R.raw.right_ans);
                bool_RightAns = true;
                Correct_Ans = Correct_Ans + 1;
            } else {
                Show_toast_for_wrong_ans();
                m_Player = MediaPlayer.create(this, R.raw.wrong_ans);
                btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_red));
                bool_RightAns = false;
                Wrong_Ans = Wrong_Ans + 1;
            }

        }
        // Whatever was picked, the first option from Op1 to Op4 whose text matches the answer gets
        // the green border, so after a wrong pick the user sees both the red choice and the right
        // one.
        if (mylistOp1.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op1.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp2.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op2.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp3.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op3.setBackground(getResources().getDrawable(R.drawable.border_green));
        } else if (mylistOp4.get(int_quiz_index).equals(mylistAnswer.get(int_quiz_index))) {
            btn_Op4.setBackground(getResources().getDrawable(R.drawable.border_green));
        }

        // Advanced before the end-of-quiz check: with MaxLength 10, answering the tenth question
        // moves the index from 9 to 10, and 10 >= 10 opens the report card.
        int_quiz_index++;
        // Each answer creates a new player, so each one releases itself once its sound has played.
        m_Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        m_Player.start();
        // Hiding the sound button also stops the delayed click set up in onCreate, which checks
        // this visibility.
        btn_soundQuiz.setVisibility(View.INVISIBLE);
        // The options stay disabled until prepareNewQuiz re-enables them, so a question can be
        // scored only once.
        btn_Op1.setEnabled(false);
        btn_Op2.setEnabled(false);
        btn_Op3.setEnabled(false);
        btn_Op4.setEnabled(false);
        if (int_quiz_index >= MaxLength) {
            mShowReportCard();
        } else {
            // A right answer moves on by itself after 4000 ms; a wrong one waits for the next
            // button so the marked buttons can be studied.
            if (bool_RightAns) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        prepareNewQuiz();
                    }
                }, 4000);
            } else {
                btn_next.setVisibility(View.VISIBLE);
            }
        }
    }

    private void Show_toast_for_right_ans() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_right_ans,
                findViewById(R.id.linearLayout_right_ans));
        // This local Toast hides the static field toast, which stays untouched; the toast uses the
        // inflated custom layout, centred horizontally.
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    private void Show_toast_for_wrong_ans( ) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_wrong_ans, findViewById(R.id.linearLayout_wrong_ans));
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    private void mShowReportCard() {
        Intent intent = new Intent(getApplicationContext(), ReportCardActivity.class);
        intent.putExtra("ChapterName", str_ChapterName);
        // All five values travel as strings; for example, stopping after 3 of 10 questions with 2
        // right sends TotalQuiz "10", AttemptedQuiz "3", CorrectAns "2" and WrongAns "1".
        intent.putExtra("TotalQuiz", Integer.toString(MaxLength));
        intent.putExtra("AttemptedQuiz", Integer.toString(int_quiz_index));
        intent.putExtra("CorrectAns", Integer.toString(Correct_Ans));
        intent.putExtra("WrongAns", Integer.toString(Wrong_Ans));
        startActivity(intent);
        finish();
    }

    private void prepareNewQuiz() {
        // The tallies shown count answers already given, so on the first question this reads
        // "Correct Answer: 0, Wrong Answer: 0, Out of 10".
        txt_QuizInfo.setText("Correct Answer: " + Correct_Ans + ", Wrong Answer: " + Wrong_Ans + ", Out of " + MaxLength);
        // The index is zero-based, so index 2 with MaxLength 10 shows "3 Of 10".
        txt_QuizCount.setText((int_quiz_index + 1) + " Of " + MaxLength);
        btn_Op1.setText("");
        btn_Op2.setText("");
        btn_Op3.setText("");
        btn_Op4.setText("");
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
        // An option whose value is "None" is removed from the layout with GONE, which lets a
        // question have fewer than four choices.
        if (mylistOp1.get(int_quiz_index).equals("None")) {
            btn_Op1.setVisibility(View.GONE);
        } else {
            btn_Op1.setVisibility(View.VISIBLE);
            btn_Op1.setText(mylistOp1.get(int_quiz_index));
        }

        if (mylistOp2.get(int_quiz_index).equals("None")) {
            btn_Op2.setVisibility(View.GONE);
        } else {
            btn_Op2.setVisibility(View.VISIBLE);
            btn_Op2.setText(mylistOp2.get(int_quiz_index));
        }

        if (mylistOp3.get(int_quiz_index).equals("None")) {
            btn_Op3.setVisibility(View.GONE);
        } else {
            btn_Op3.setVisibility(View.VISIBLE);
            btn_Op3.setText(mylistOp3.get(int_quiz_index));
        }

        if (mylistOp4.get(int_quiz_index).equals("None")) {
            btn_Op4.setVisibility(View.GONE);
        } else {
            btn_Op4.setVisibility(View.VISIBLE);
            btn_Op4.setText(mylistOp4.get(int_quiz_index));
        }

        txt_QuizText.setText(mylistQText.get(int_quiz_index));
        if (mylistQImage.get(int_quiz_index).equals("None")) {
            img_QuizImage.setVisibility(View.GONE);
        } else {
            img_QuizImage.setVisibility(View.VISIBLE);
            // Images are loaded from the assets folder Quiz, with ".png" appended to the stored
            // name, so a value of "cat" becomes "Quiz/cat.png".
            String s = "Quiz/" + mylistQImage.get(int_quiz_index) + ".png";
            System.out.println("Alex :" + s);
            img_QuizImage.setImageBitmap(getBitmapFromAssets(s));
        }
        // Clicking the sound button speaks the new question through playQuizSound without waiting
        // for the user.
        btn_soundQuiz.performClick();
    }

    private Bitmap getBitmapFromAssets(String filePath) {
        AssetManager assetManager = getAssets();
        InputStream is = null;
        // If the asset cannot be opened, the stack trace is printed and is stays null; the null
        // check below then skips the close.
        try {
            is = assetManager.open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void readXML_Func() {
        new ProductsPlistParsing(this);
        // The plist key is "quiz_" followed by the chapter index taken from the intent, so chapter
        // 3 reads "quiz_3".
        List<HashMap<String, String>> listOfProductsPlistValues = ProductsPlistParsing.getProductsPlistValues("quiz_" + int_ChapterName_Index);
        // Each map holds one question, and a key is added to its list only if the map contains it,
        // so a map missing any of the seven keys would shift that list out of line with the
        // others.
        for (int i = 0; i < listOfProductsPlistValues.size(); i++) {
            HashMap<String, String> Values = listOfProductsPlistValues.get(i);
            Iterator<String> iterator = Values.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = Values.get(key);
                // Op1 to QImg receive the values of the item at int_quiz_index before shuffling,
                // which is the first plist item when the index is still 0.
                if (key.equals("Op1")) {
                    mylistOp1.add(value);
                    if(i==int_quiz_index)
                        Op1=value;
                } else if (key.equals("Op2")) {
                    mylistOp2.add(value);
                    if(i==int_quiz_index)
                        Op2=value;
                } else if (key.equals("Op3")) {
                    mylistOp3.add(value);
                    if(i==int_quiz_index)
                        Op3=value;
                } else if (key.equals("Op4")) {
                    mylistOp4.add(value);
                    if(i==int_quiz_index)
                        Op4=value;
                } else if (key.equals("Answer")) {
                    mylistAnswer.add(value);
                    if(i==int_quiz_index)
                        Answer=value;
                } else if (key.equals("QText")) {
                    mylistQText.add(value);
                    if(i==int_quiz_index)
                        QTxt=value;
                } else if (key.equals("QImage")) {
                    mylistQImage.add(value);
                    if(i==int_quiz_index)
                        QImg=value;
                }

                iterator.remove(); // avoids a ConcurrentModificationException
            }
        }
        // the same seed for every list keeps the questions and their options aligned
        long seed = System.nanoTime();
        Collections.shuffle(mylistOp1, new Random(seed));
        Collections.shuffle(mylistOp2, new Random(seed));
        Collections.shuffle(mylistOp3, new Random(seed));
        Collections.shuffle(mylistOp4, new Random(seed));
        Collections.shuffle(mylistQText, new Random(seed));
        Collections.shuffle(mylistQImage, new Random(seed));
        Collections.shuffle(mylistAnswer, new Random(seed));

        // Resetting here makes each load start a new run whatever the static fields held before.
        int_quiz_index = 0;
        Correct_Ans = 0;
        Wrong_Ans = 0;
        // The question count is taken from the answer list, so it matches the other lists only
        // while they are all the same length.
        MaxLength = mylistAnswer.size();
    }

    /**
     * Re-enables every control, including the options, whatever state the current question is in.
     */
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

    /**
     * Locks all eight controls at once and schedules btnsEnabled to undo it.
     */
    private void btnsDisabled() {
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

    /**
     * The 2000 ms delay runs on a Handler bound to the thread that calls this method, so
     * btnsEnabled runs on that thread.
     */
    private void callTimerToEnableButtons() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btnsEnabled();
                System.out.println("Alex Morgan");
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        // Only the speech stops here: the engine is made in onCreate alone, so onDestroy shuts it
        // down, and the quiz still speaks when the user comes back.
        if (textToSpeech !=null){
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the long-running timer from changing the sound button's background
        // after the activity is destroyed.
        timer_note.cancel();
        if (textToSpeech !=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit dialog as the stop button, so leaving always asks for
        // confirmation and may show the report card.
        btn_stop.performClick();
    }

    /**
     * Counts the device as online when either the mobile or the Wi-Fi network reports CONNECTED;
     * when both are absent or in any other state, it opens HomeActivity.
     */
    public void Check_Internet_Connection(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
        if (!isConnected){
            Intent myIntent = new Intent(QuizRegularActivity.this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task before HomeActivity
            // starts, so it becomes the root of a new task instead of sitting on top of this quiz.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(myIntent);
        }
    }

}
