/*
 * Drives MainActivity through Robolectric and checks what the user sees: the masked and revealed
 * output, the reveal and extended-mode switches surviving a new activity, the copy button's
 * toasts, the site list fetched from a local MockWebServer, and the link buttons. Each test calls
 * start() to build a fully set-up activity and may call it again to simulate a relaunch.
 * Background work is awaited by polling with waitFor, which advances the main looper and sleeps so
 * real threads also progress.
 */
package ru.nt202.pwder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String MASK = "************";
    /** Pwder's output for "master" and "example.com" (PwderTest has its source). */
    private static final String VECTOR = "jCgaCWBIvt16JgUA";
    /**
     * Holds every activity built by start(), not only the current one, so tearDown can destroy the
     * ones a relaunch replaced.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    /**
     * Overwrites activity, so later view lookups go to the newest screen while the older one stays
     * alive until tearDown.
     */
    private void start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    /** Runs the main looper, its clock and the real threads until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms, which runs posted and delayed
        // work, then sleeps 50 ms so background threads can finish. The limit of 300 rounds gives
        // roughly 15 seconds of real time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Fails here if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Setting either field restarts generation, so the loader must be visible at once; the
     * derivation is finished once the output view becomes visible, and by then the loader must be
     * hidden again.
     */
    private void derive(String password, String site) throws InterruptedException {
        ((EditText) view(R.id.password)).setText(password);
        ((EditText) view(R.id.site)).setText(site);
        assertEquals(View.VISIBLE, view(R.id.loader).getVisibility());
        waitFor(() -> view(R.id.output).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, view(R.id.loader).getVisibility());
    }

    /**
     * Returns the resource id the reveal icon was inflated from, which tells which of the two
     * visibility drawables is shown.
     */
    private int icon() {
        return shadowOf(((ImageView) view(R.id.reveal)).getDrawable()).getCreatedFromResId();
    }

    private List<String> sites() {
        Adapter adapter = ((NDSpinner) view(R.id.sites)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    /**
     * Turns extended mode on only if it is off, because a second click would switch it off again.
     * Setting the link text is what starts the fetch.
     */
    private void fetch(String link) {
        if (!((Switch) view(R.id.extendedMode)).isChecked()) {
            view(R.id.extendedMode).performClick();
        }
        ((EditText) view(R.id.srcLink)).setText(link);
    }

    @Test
    public void derivesTheOutputAfterTheLastEdit() throws Exception {
        start();
        derive("master", "example.com");
        assertEquals(MASK, text(R.id.output));
        view(R.id.reveal).performClick();
        assertEquals(VECTOR, text(R.id.output));
        // The output stays revealed from the click above, yet must differ because the site
        // changed.
        derive("master", "example.org");
        assertNotEquals(VECTOR, text(R.id.output));
    }

    @Test
    public void revealSwapsValueAndMaskAndIsRestored() throws Exception {
        start();
        assertEquals(R.drawable.visibility_off_48px, icon());
        derive("master", "example.com");
        view(R.id.reveal).performClick();
        assertEquals(R.drawable.visibility_48px, icon());
        assertEquals(VECTOR, text(R.id.output));
        view(R.id.reveal).performClick();
        assertEquals(R.drawable.visibility_off_48px, icon());
        assertEquals(MASK, text(R.id.output));
        // This third click leaves the output revealed, so the relaunched activity below is
        // expected to start with the revealed icon and to show the value unmasked.
        view(R.id.reveal).performClick();

        start();
        assertEquals(R.drawable.visibility_48px, icon());
        derive("master", "example.com");
        assertEquals(VECTOR, text(R.id.output));
    }

    @Test
    public void copiesTheRevealedOutput() throws Exception {
        start();
        derive("master", "example.com");
        view(R.id.reveal).performClick();
        view(R.id.copy).performClick();
        assertEquals("Output is copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(VECTOR, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void copyRefusesPendingAndMaskedOutput() throws Exception {
        start();
        ((EditText) view(R.id.password)).setText("master");
        // Only the password is set, so no value exists yet.
        view(R.id.copy).performClick();
        assertEquals("Output is not ready", ShadowToast.getTextOfLatestToast());
        derive("master", "example.com");
        // The output is still masked because reveal was never clicked in this test.
        view(R.id.copy).performClick();
        assertEquals("No output", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extendedModeShowsTheGroupAndIsRestored() throws Exception {
        start();
        waitFor(() -> view(R.id.srcLink).getVisibility() == View.INVISIBLE);
        view(R.id.extendedMode).performClick();
        waitFor(() -> view(R.id.srcLink).getVisibility() == View.VISIBLE);

        start();
        assertTrue(((Switch) view(R.id.extendedMode)).isChecked());
        waitFor(() -> view(R.id.srcLink).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sourceLinkFillsTheDropdownWithBasicAuth() throws Exception {
        // The body repeats b.org and is unsorted; the dropdown is expected to hold each name once,
        // in sorted order.
        server.enqueue(new MockResponse().setBody("[\"b.org\", \"a.org\", \"b.org\"]"));
        server.start();
        start();
        // The user info is split at its first colon, giving user bob and password a:b, as the
        // Authorization check below confirms.
        fetch("http://bob:a:b@127.0.0.1:" + server.getPort() + "/sites");
        waitFor(() -> sites().size() == 2);
        assertEquals(List.of("a.org", "b.org"), sites());
        assertEquals("Success!", text(R.id.srcLinkInfo));
        assertEquals(Credentials.basic("bob", "a:b"), server.takeRequest().getHeader("Authorization"));

        server.enqueue(new MockResponse().setBody("[\"c.org\"]"));
        // With no colon the password is empty. The requests are taken in the order they were sent,
        // so this takeRequest returns the second one.
        fetch("http://bob@127.0.0.1:" + server.getPort() + "/sites");
        waitFor(() -> sites().equals(List.of("c.org")));
        assertEquals(Credentials.basic("bob", ""), server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void sourceLinkReportsBadLinksBodiesAndServers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"a\": 1}"));
        server.start();
        start();
        // The checks run in this order: a non-http scheme, then port 99999, which is out of range
        // and so fails as URI syntax, then a JSON object instead of an array, then a server that
        // is already shut down.
        fetch("ftp://127.0.0.1/sites");
        waitFor(() -> text(R.id.srcLinkInfo).equals("Invalid link"));
        fetch("http://127.0.0.1:99999/sites");
        waitFor(() -> text(R.id.srcLinkInfo).equals("URISyntaxException"));
        fetch(server.url("/sites").toString());
        waitFor(() -> text(R.id.srcLinkInfo).equals("Invalid JSON"));
        server.shutdown();
        fetch(server.url("/other").toString());
        waitFor(() -> text(R.id.srcLinkInfo).equals("IO Exception"));
    }

    @Test
    public void pickingASiteFillsTheSiteField() throws Exception {
        start();
        NDSpinner spinner = view(R.id.sites);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        adapter.addAll("a.org", "b.org");
        // Adding items alone must not fill the site field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", text(R.id.site));
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("b.org", text(R.id.site));
        ((EditText) view(R.id.site)).setText("");
        spinner.setSelection(1);
        assertEquals("b.org", text(R.id.site));
        assertEquals(View.VISIBLE, view(R.id.loader).getVisibility());

        // A spinner with no listener attached must accept both setSelection forms without
        // throwing.
        NDSpinner bare = new NDSpinner(activity);
        bare.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, List.of("a.org")));
        bare.setSelection(0);
        bare.setSelection(0, false);
    }

    @Test
    public void linkButtonsOpenOnlyHttpLinks() {
        start();
        ((EditText) view(R.id.srcLink)).setText("https://example.com/list");
        view(R.id.btnSrcLink).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/list", intent.getDataString());
        ((EditText) view(R.id.editLink)).setText("ftp://example.com");
        view(R.id.btnEditLink).performClick();
        assertEquals("Expected http or https protocol", ShadowToast.getTextOfLatestToast());
        // The ftp link is refused with a toast, and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksAreRestored() {
        start();
        ((EditText) view(R.id.srcLink)).setText("https://example.com/list");
        ((EditText) view(R.id.editLink)).setText("https://example.com/edit");
        // The relaunched activity must show both links typed into the previous one.
        start();
        assertEquals("https://example.com/list", text(R.id.srcLink));
        assertEquals("https://example.com/edit", text(R.id.editLink));
    }

    @Test
    public void pollerStopsWhenTheScreenIsDestroyed() throws Exception {
        // Has no assertion; it passes if the work left after destroy runs for several seconds of
        // real time and looper time without throwing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
