/*
 * Drives the quiz screens under Robolectric and always opens them through the home screen's
 * buttons, so each screen receives the real extras. The shared playToReportCard plays three
 * questions against each quiz class's static lists. It answers right, wrong, then right, and
 * advances the main looper's clock so delayed steps run. It then builds the report card from the
 * quiz's last started intent. Other tests cover a pause and return, media player release, the
 * leave dialogs, a missing network and the picture quiz's printed list.
 */
package com.obrorix.englishalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class QuizScreensTest {
    /**
     * The option buttons in display order; position k here pairs with the k-th options list handed
     * to playToReportCard.
     */
    private static final int[] OPTIONS = {R.id.btn_Opt1, R.id.btn_Opt2, R.id.btn_Opt3, R.id.btn_Opt4};

    @Before
    public void mediaPlays() {
        // Robolectric's player needs media info for each data source before it can prepare. Every
        // source gets a 100 ms track with no preparation delay, so one second of idling lets a
        // player finish.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Opens a quiz as the program does: the home screen's entry starts it with its extras. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openFromHome(int entry) {
        // The unchecked cast relies on the caller naming the activity type that entry starts; a
        // mismatch fails at the caller's assignment.
        return (T) launchFromHome(entry).get();
    }

    private static ActivityController<? extends Activity> launchFromHome(int entry) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(entry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            // Robolectric only records startActivity, so the screen is built here from that same
            // intent, and setup takes it from create through resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock so that tasks posted with delays up to this span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String spoken() {
        // Reads the most recently created TextToSpeech, so after several quizzes in one test it
        // belongs to the newest one.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean hasBackground(View v, int drawable) {
        // Separately loaded drawables are distinct objects, but they share one constant state per
        // resource, so the states are compared.
        return v.getBackground().getConstantState() == v.getResources().getDrawable(drawable).getConstantState();
    }

    /**
     * Plays a quiz of three questions: right, wrong (then Next), right. Checks the option borders,
     * the counts, the hidden options and the report card the end opens.
     */
    private static void playToReportCard(Activity quiz, List<String>[] ops, List<String> answers, String hidden,
                                         int next, IntConsumer checkQuestion) {
        int n = answers.size();
        // Three is fixed so that the right, wrong, right pattern and the counts 2 and 1 on the
        // card hold.
        assertEquals(3, n);
        for (int i = 0; i < n; i++) {
            assertEquals((i + 1) + " Of " + n, text(quiz, R.id.txt_quizCounting));
            checkQuestion.accept(i);
            // right is the first option whose text equals the answer; wrong is the first other
            // visible option, so clicking it is a genuine wrong answer.
            int right = -1, wrong = -1;
            for (int k = 0; k < 4; k++) {
                View option = quiz.findViewById(OPTIONS[k]);
                // An option whose text equals the hidden marker must be GONE and every other one
                // VISIBLE; each starts with the white border.
                assertEquals(ops[k].get(i).equals(hidden) ? View.GONE : View.VISIBLE, option.getVisibility());
                assertTrue(hasBackground(option, R.drawable.border_white));
                if (right < 0 && ops[k].get(i).equals(answers.get(i))) right = k;
                else if (wrong < 0 && option.getVisibility() == View.VISIBLE) wrong = k;
            }
            Button rightButton = quiz.findViewById(OPTIONS[right]);
            assertEquals(answers.get(i), rightButton.getText().toString());
            // Question index 1 is answered wrongly. The wrong option turns red, and the right one
            // turns green and is disabled. After five seconds the counter still reads 2 Of 3,
            // because only Next advances.
            if (i == 1) {
                quiz.findViewById(OPTIONS[wrong]).performClick();
                assertTrue(hasBackground(quiz.findViewById(OPTIONS[wrong]), R.drawable.border_red));
                assertTrue(hasBackground(rightButton, R.drawable.border_green));
                assertFalse(rightButton.isEnabled());
                idle(5);
                assertEquals("2 Of 3", text(quiz, R.id.txt_quizCounting));
                assertEquals(View.VISIBLE, quiz.findViewById(next).getVisibility());
                quiz.findViewById(next).performClick();
                assertEquals(View.INVISIBLE, quiz.findViewById(next).getVisibility());
            } else {
                rightButton.performClick();
                assertTrue(hasBackground(rightButton, R.drawable.border_green));
                // After a right answer Next stays hidden, and four seconds of idling move to the
                // next question. The last answer gets no idling, so it must finish the quiz at
                // once.
                if (i < n - 1) {
                    assertEquals(View.INVISIBLE, quiz.findViewById(next).getVisibility());
                    idle(4);
                }
            }
        }
        assertTrue(quiz.isFinishing());
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ReportCardActivity.class.getName(), intent.getComponent().getClassName());
        // The card should show 3 asked, 3 attempted, 2 right and 1 wrong, with the chapter name
        // passed through from the quiz's own extras.
        Activity card = Robolectric.buildActivity(ReportCardActivity.class, intent).setup().get();
        assertEquals(quiz.getIntent().getStringExtra("ChapterName"), text(card, R.id.txt_ChapterName));
        assertEquals("Total Questions: 3", text(card, R.id.txt_TotalQuiz));
        assertEquals("Attempted: 3", text(card, R.id.txt_AttemptedQuiz));
        assertEquals("Correct Answer: 2", text(card, R.id.txt_CorrectAns));
        assertEquals("Wrong Answer: 1", text(card, R.id.txt_WrongAns));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alphabetQuizPlaysToItsReportCard() {
        QuizRegularActivity quiz = openFromHome(R.id.btn_QuizRegular);
        assertEquals("Alphabet", text(quiz, R.id.txt_ChapterName));
        // For this quiz the hidden-option marker is None, the same text that marks a question
        // without an image.
        playToReportCard(quiz, new List[]{QuizRegularActivity.mylistOp1, QuizRegularActivity.mylistOp2,
                        QuizRegularActivity.mylistOp3, QuizRegularActivity.mylistOp4}, QuizRegularActivity.mylistAnswer,
                "None", R.id.btn_nextQuiz, i -> {
                    String question = QuizRegularActivity.mylistQText.get(i);
                    assertEquals(question, text(quiz, R.id.txt_QuizText));
                    assertEquals(question, spoken());
                    ImageView image = quiz.findViewById(R.id.img_QuizImage);
                    boolean noImage = QuizRegularActivity.mylistQImage.get(i).equals("None");
                    assertEquals(noImage ? View.GONE : View.VISIBLE, image.getVisibility());
                    // A shown image must hold a decoded bitmap.
                    assertTrue(noImage || ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
                });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void numberQuizSpeaksTheAnswerAndPlaysToItsReportCard() {
        QuizOptionTextBasedActivity quiz = openFromHome(R.id.btn_QuizOptionTextBased);
        assertEquals("Numbers", text(quiz, R.id.textview_ChapterName));
        // Here an absent option is the literal text null, and the spoken prompt names the answer
        // rather than a question.
        playToReportCard(quiz, new List[]{QuizOptionTextBasedActivity.mylistOp1, QuizOptionTextBasedActivity.mylistOp2,
                        QuizOptionTextBasedActivity.mylistOp3, QuizOptionTextBasedActivity.mylistOp4},
                QuizOptionTextBasedActivity.mylistAnswer, "null", R.id.btn_next,
                i -> assertEquals("Tap on the number " + QuizOptionTextBasedActivity.mylistAnswer.get(i), spoken()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sumsQuizShowsAndSpeaksTheSumAndPlaysToItsReportCard() {
        QuizTextBasedActivity quiz = openFromHome(R.id.btn_QuizTextBased);
        assertEquals("Sums", text(quiz, R.id.txt_ChapterName));
        playToReportCard(quiz, new List[]{QuizTextBasedActivity.mylistOp1, QuizTextBasedActivity.mylistOp2,
                        QuizTextBasedActivity.mylistOp3, QuizTextBasedActivity.mylistOp4},
                QuizTextBasedActivity.mylistAnswer, "null", R.id.btn_nextQuiz, i -> {
                    String oper1 = QuizTextBasedActivity.mylistQOper1.get(i), sign = QuizTextBasedActivity.mylistQSign.get(i),
                            oper2 = QuizTextBasedActivity.mylistQOper2.get(i);
                    assertEquals(oper1, text(quiz, R.id.txt_QuizText));
                    assertEquals(sign + " " + oper2, text(quiz, R.id.txt_QuizText1));
                    // The screen splits the sum over two views, first operand then sign and second
                    // operand, while speech joins all three with no spaces.
                    assertEquals(oper1 + sign + oper2, spoken());
                });
    }

    /**
     * Each quiz still speaks after the user leaves it for a while and comes back; each answer's
     * player is released once it has played, and the sound button stops blinking once the screen
     * is gone.
     */
    @Test
    public void aQuizSpeaksAfterAPauseAndReleasesItsPlayersAndTimerWhenDone() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created during the test is collected, so the last one belongs to the most
        // recent click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (int entry : new int[]{R.id.btn_QuizRegular, R.id.btn_QuizOptionTextBased, R.id.btn_QuizTextBased}) {
            ActivityController<? extends Activity> controller = launchFromHome(entry);
            // A full leave-and-return cycle must not shut down the speech engine.
            controller.pause().stop().restart().start().resume();
            assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());

            Activity quiz = controller.get();
            // Any option will do. One second outlasts the 100 ms track, and the player must then
            // be in END, which Robolectric sets on release.
            quiz.findViewById(R.id.btn_Opt1).performClick();
            idle(1);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());

            // After destroy, the sound button's background must stay the same drawable through two
            // seconds, so its blinking has stopped.
            controller.pause().stop().destroy();
            View sound = quiz.findViewById(R.id.btn_soundQuiz);
            Drawable blink = sound.getBackground();
            idle(2);
            assertSame(blink, sound.getBackground());
        }
    }

    private static void answerDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        // Runs whatever the dialog's button left pending on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopAndBackAskBeforeLeavingAndExitAfterAnAnswerShowsTheReportCard() {
        Activity quiz = openFromHome(R.id.btn_QuizOptionTextBased);
        quiz.onBackPressed();
        // Back asks first, and the negative button keeps the quiz open.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(quiz.isFinishing());
        quiz.findViewById(R.id.btn_stop).performClick();
        // Confirming Stop before any answer finishes the quiz without starting a report card.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        quiz = openFromHome(R.id.btn_QuizRegular);
        // After one answer, confirming Back opens the report card with one attempted question.
        quiz.findViewById(R.id.btn_Opt1).performClick();
        quiz.onBackPressed();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        Intent card = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ReportCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("AttemptedQuiz"));
    }

    @Test
    public void withNoMobileNorWifiAQuizSendsTheUserHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both network types are marked disconnected before the quiz opens; the quiz must then
            // start the home screen with FLAG_ACTIVITY_NEW_TASK.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Activity quiz = openFromHome(R.id.btn_QuizTextBased);
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pictureQuizReadsQuizXmlAndPrintsIt() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured only while the quiz launches, and the finally block restores
        // it even if the launch throws.
        System.setOut(new PrintStream(printed));
        try {
            openFromHome(R.id.btn_QuizOptionImageBased);
        } finally {
            System.setOut(out);
        }
        // The printed text is passed as the failure message so a mismatch shows what was printed.
        assertTrue(printed.toString(), printed.toString().contains("mylist:[{"));
        assertTrue(printed.toString().contains("Answer=Apple") && printed.toString().contains("QImage=ball"));
    }
}
