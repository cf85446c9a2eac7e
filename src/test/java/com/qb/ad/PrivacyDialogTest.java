/*
 * Robolectric tests for PrivacyDialog and PrivacyKNDialog. Each dialog is shown with a callback
 * that appends every answer to a list. Its links are clicked through the ClickableSpans in the
 * content text, and its buttons are pressed. The shared check asserts which ProtocolActivity page
 * each link starts, the order of the answers, and that each dialog closes. One more test recreates
 * the activity and checks that a PrivacyDialog restored without its callback removes itself.
 */
package com.qb.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    private final List<Boolean> answers = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so every test gets its own set-up activity and an
     * empty answers list.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private void show(DialogFragment dialog) {
        // The two dialog types are cast separately to reach each one's show(manager, callback).
        if (dialog instanceof PrivacyDialog) {
            ((PrivacyDialog) dialog).show(activity.getSupportFragmentManager(), answers::add);
        } else {
            ((PrivacyKNDialog) dialog).show(activity.getSupportFragmentManager(), answers::add);
        }
        // Runs the posted fragment transaction, so getDialog() is not null when the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickLink(DialogFragment dialog, String link) {
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The span is looked up over the link's own character range. Exactly one span must cover
        // it, otherwise the link is missing or overlaps another.
        int at = text.toString().indexOf(link);
        ClickableSpan[] spans = text.getSpans(at, at + link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
        // Robolectric records the intent the click starts instead of launching it, so the intent
        // can be inspected.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Links open the two pages; agree answers true and closes, disagree on a second one answers false. */
    private void checkLinksAndAnswers(DialogFragment first, DialogFragment second) {
        show(first);
        Intent agreement = clickLink(first, "《用户协议》");
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        // The default of true means this assertion passes only if the extra is present and set to
        // false.
        assertFalse(agreement.getBooleanExtra("IS_PRIVACY", true));
        // The default is false here, so only a privacy link that sets the extra to true passes.
        assertTrue(clickLink(first, "《隐私政策》").getBooleanExtra("IS_PRIVACY", false));

        first.getDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A dismissed DialogFragment returns null from getDialog, which shows that agreeing closed
        // the dialog.
        assertNull(first.getDialog());

        show(second);
        second.getDialog().findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.getDialog());
        // One answer per dialog, in order: true from agreeing on the first and false from
        // disagreeing on the second.
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void privacyDialogLinksOpenPagesAndButtonsAnswer() {
        checkLinksAndAnswers(new PrivacyDialog(), new PrivacyDialog());
    }

    @Test
    public void privacyDialogRecreatedWithoutCallbackCloses() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new PrivacyDialog().show(controller.get().getSupportFragmentManager(), answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation restores the fragment but not the lambda callback. The restored dialog must
        // dismiss itself, leaving no fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void knDialogLinksOpenPagesAndButtonsAnswer() {
        checkLinksAndAnswers(new PrivacyKNDialog(), new PrivacyKNDialog());
    }
}
