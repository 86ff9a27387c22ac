/*
 * Drives each of the three entry screens by typing into their fields and tapping the button. Each
 * test checks which field errors appear when input is missing, and the exact intent started once
 * input is complete. tap returns the next started intent or null, so null means the click started
 * nothing.
 */
package com.galravan.whatsdirect_openchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galravan.whatsdirect_openchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void directNumOpensTheChatWithTheDigits() {
        Activity activity = Robolectric.setupActivity(DirectNumActivity.class);
        // Only symbols and no digits, so digitsOf yields an empty string, the field gets the
        // number error, and nothing opens.
        type(activity, R.id.etNumber, "+ ( ) -");
        assertNull(tap(activity, R.id.btnOpen));
        assertEquals(activity.getString(R.string.error_number), error(activity, R.id.etNumber).toString());

        type(activity, R.id.etNumber, "+1 (555) 010-2030");
        Intent view = tap(activity, R.id.btnOpen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Example: "+1 (555) 010-2030" keeps 15550102030, and with no message the link carries no
        // text parameter.
        assertEquals("https://api.whatsapp.com/send?phone=15550102030", view.getDataString());
    }

    @Test
    public void msgOpensTheChatWithTheMessage() {
        Activity activity = Robolectric.setupActivity(MSGActivity.class);
        type(activity, R.id.etNumber, "+1 555");
        assertNull(tap(activity, R.id.btnSend));
        // The number field stays clear because "+1 555" holds digits; only the message field is
        // flagged.
        assertNull(error(activity, R.id.etNumber));
        assertEquals(activity.getString(R.string.error_message), error(activity, R.id.etMessage).toString());

        type(activity, R.id.etNumber, "");
        type(activity, R.id.etMessage, "Hi & bye");
        assertNull(tap(activity, R.id.btnSend));
        assertEquals(activity.getString(R.string.error_number), error(activity, R.id.etNumber).toString());

        type(activity, R.id.etNumber, "+1 555");
        Intent view = tap(activity, R.id.btnSend);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Uri.encode turns the space into %20 and the ampersand into %26, so the message cannot
        // split the query into another parameter.
        assertEquals("https://api.whatsapp.com/send?phone=1555&text=Hi%20%26%20bye", view.getDataString());
    }

    @Test
    public void plainMsgSharesTheMessageWithTheChatApp() {
        Activity activity = Robolectric.setupActivity(PlainMSGActivity.class);
        assertNull(tap(activity, R.id.btnSend));
        assertEquals(activity.getString(R.string.error_message), error(activity, R.id.etMessage).toString());

        type(activity, R.id.etMessage, "Hello");
        Intent send = tap(activity, R.id.btnSend);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The intent is pinned to one package, not wrapped in a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));

        // Without the chat app a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, nothing resolves the pinned package, so startActivity throws
        // and the screen catches it. No intent is recorded, and the toast is the only result.
        assertNull(tap(activity, R.id.btnSend));
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
