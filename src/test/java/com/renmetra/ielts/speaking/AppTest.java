/*
 * Provides a shared Robolectric base that launches the app through the manifest's launch intent
 * and drives its activities the way a user would. Before each test, reflection sets the static
 * singleton fields of the database helper and the content lists to null, and empties the FAQ and
 * link item lists, so one test's state does not reach the next. The base keeps the controller of
 * each started activity in a map keyed by that activity, and comeBack and recreate look it up
 * there. Other helpers find and tap views by their shown text, collect visible texts depth-first,
 * and lay lists out at a fixed large size so their rows get bound.
 */
package com.renmetra.ielts.speaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.speaking.database.DataBaseHelper;
import com.renmetra.ielts.speaking.faq.FAQContent;
import com.renmetra.ielts.speaking.links.LinkContent;
import com.renmetra.ielts.speaking.main.HomeActivity;
import com.renmetra.ielts.speaking.model.ExamList;
import com.renmetra.ielts.speaking.model.HistoryList;
import com.renmetra.ielts.speaking.model.LessonList;
import com.renmetra.ielts.speaking.model.QuestionList;
import com.renmetra.ielts.speaking.model.TopicList;
import com.renmetra.ielts.speaking.model.VocabularyList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android does and walks its screens the way a user does. The app's singletons
 * outlive a test in Robolectric's class loader, so each test starts without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Only activities started through start are keys here, so comeBack and recreate get no
     * controller for an activity made any other way.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /**
     * Runs before each test, and a test can call it again to act like a fresh process start. Each
     * name must match a declared static field, or getDeclaredField throws NoSuchFieldException and
     * the test fails.
     */
    @Before
    public void resetSingletons() throws Exception {
        clear(DataBaseHelper.class, "mInstance");
        clear(TopicList.class, "sTopicLab");
        clear(QuestionList.class, "sQuestionLab");
        clear(VocabularyList.class, "sVocabularyLab");
        clear(LessonList.class, "sLessonLab");
        clear(ExamList.class, "sExamLab");
        clear(HistoryList.class, "sHistoryLab");
        clear(FAQContent.class, "instance");
        clear(LinkContent.class, "instance");
        // These item lists are static, so they are emptied here and each test's FAQ and link
        // screens begin from empty lists.
        FAQContent.ITEMS.clear();
        LinkContent.ITEMS.clear();
    }

    /**
     * setAccessible lets the reflective write reach fields that are not public, and the null
     * target is needed because the fields are static.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The manifest's launcher activity, started as Android starts it.
     */
    protected HomeActivity startApp() {
        // The package manager supplies the launcher intent, so the screen started is whichever one
        // the manifest declares as launcher. If that is not a HomeActivity, the cast below throws
        // ClassCastException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (HomeActivity) start(launch);
    }

    protected Activity start(Intent intent) {
        try {
            // The class comes from the intent's explicit component, so the intent must name a
            // component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Robolectric's setup runs create, start, postCreate, resume and visible in order, so
            // the returned activity is fully on screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            // Runs the tasks posted to the main looper, so work queued during resume finishes
            // before the test reads views.
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user leaves the screen and comes back to it.
     */
    protected void comeBack(Activity activity) {
        // This sequence is the lifecycle of leaving and returning, so any refresh the screen does
        // on restart or resume runs.
        controllers.get(activity).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Android builds the screen anew from its saved state, as on rotation.
     */
    protected Activity recreate(Activity activity) {
        // The controller now holds a new activity, but the map stays keyed by the old one, so the
        // returned instance cannot be passed to comeBack or recreate.
        ActivityController<? extends Activity> controller = controllers.get(activity).recreate();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Starts the activity that the last tap asked for.
     */
    protected Activity next(Activity from) {
        // The shadow removes each intent it returns, so the intent from one tap can be taken only
        // once, and a tap that started nothing gives an AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return start(intent);
    }

    /**
     * Taps the dashboard entry with this name and starts its screen.
     */
    protected Activity openFromDashboard(String name) {
        // Each call starts a new home screen, and earlier screens stay in the controller map.
        HomeActivity home = startApp();
        clickText(home.findViewById(android.R.id.content), name);
        return next(home);
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // The tap lands on the first clickable view around the text.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets work posted by the click, such as a dialog dismiss or a list refresh, run before
        // the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    protected static View findText(View root, String text) {
        // The search is depth-first and the first match wins. Only an exact match of the whole
        // text counts, and visibility is not checked, so a hidden view can match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts that a view tree shows, in order.
     */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews count, so views that are GONE or INVISIBLE, or that sit under a
        // hidden parent, are left out. Children are visited in index order, so texts come parent
        // first.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Lays the list out tall enough to hold all its rows.
     */
    protected static <T extends View> T layout(T list) {
        // Idling first applies adapter updates posted to the main looper before the view is
        // measured.
        ShadowLooper.idleMainLooper();
        // Measures at exactly 1080 by 20000 pixels. The tall height lets a RecyclerView bind a
        // child for every row that fits, so getChildAt(i) matches adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    protected static RecyclerView list(Activity activity, int id) {
        // The generic return is inferred as RecyclerView, so an id that names another kind of view
        // throws ClassCastException.
        return layout(activity.findViewById(id));
    }
}
