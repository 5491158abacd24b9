/*
 * Exercises the preferences base class through a subclass that seeds defaults on first load and
 * records each change of the name value as "old->new". A commit made before loading finishes must
 * be queued and applied over the defaults. Commits after load must apply at once, skip writes that
 * change nothing, and remove a key on null. A load from existing stored values must report no
 * change and deliver its completion listener on the main thread.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasePrefsTest {

    static class TestPrefs extends BasePrefs {
        final List<String> changes = new ArrayList<>();

        TestPrefs(Context context) {
            super(context, "test_prefs");
        }

        /**
         * Returns an unsaved edit holding count 1 and name "initial" when the stored map has no
         * count.
         */
        @Override
        protected ParamUpdate loadInitial(ParamMap params) {
            // fills a default only when nothing is stored yet
            return params.hasKey("count") ? null : edit().putInt("count", 1).putString("name", "initial");
        }

        @Override
        protected void onParamsChanged(ParamMap oldParams, ParamMap newParams) {
            // An absent name is printed as "null" on either side of the arrow.
            changes.add(oldParams.getString("name", null) + "->" + newParams.getString("name", null));
        }

        @Override
        protected String getName() {
            return "test_prefs";
        }
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void commitBeforeInitIsQueuedAndOverridesInitialValues() {
        TestPrefs prefs = new TestPrefs(context());
        // Committed before any getParams call, so the load has not finished and the edit must be
        // held until it has.
        prefs.edit().putString("name", "early").commit();
        // Waits for the load; the defaults land first and the queued edit after, so name is
        // "early" while count keeps its default 1.
        ParamMap params = prefs.getParams();
        assertEquals("early", params.getString("name", null));
        assertEquals(1, params.getInt("count", 0));
        assertEquals("early", context().getSharedPreferences("test_prefs", Context.MODE_PRIVATE).getString("name", null));
        // Defaults plus queued edit are reported as a single change.
        assertEquals(1, prefs.changes.size());
    }

    @Test
    public void commitAfterInitAppliesAtOnceAndListenerSeesOldAndNew() {
        TestPrefs prefs = new TestPrefs(context());
        // Forces the load so the defaults are in place; clearing drops whatever the load itself
        // reported.
        prefs.getParams();
        prefs.changes.clear();
        prefs.edit().putString("name", "second").commit();
        assertEquals("second", prefs.getParams().getString("name", null));
        assertEquals("[initial->second]", prefs.changes.toString());
        // no change, no write and no listener call
        prefs.edit().putString("name", "second").commit();
        assertEquals(1, prefs.changes.size());
        // a null string removes the key
        prefs.edit().putString("name", null).commit();
        assertFalse(prefs.getParams().hasKey("name"));
        // Removal reaches the stored preferences file too, not only the in-memory map.
        assertNull(context().getSharedPreferences("test_prefs", Context.MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void loadReadsStoredValuesAndSkipsDefaults() throws InterruptedException {
        // Stored before the prefs object exists, so the load finds count and skips the defaults.
        context().getSharedPreferences("test_prefs", Context.MODE_PRIVATE).edit().putInt("count", 7).putString("name", "stored").commit();
        TestPrefs prefs = new TestPrefs(context());
        final boolean[] done = {false};
        prefs.initWithListener(new BasePrefs.OnInitCompleteListener() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        assertEquals(7, prefs.getParams().getInt("count", 0));
        assertEquals("stored", prefs.getParams().getString("name", null));
        // the init thread posts the listener to the main thread after it completes
        for (int i = 0; i < 200 && !done[0]; i++) {
            // Up to 200 rounds of 10 ms, about two seconds, each also running pending main-looper
            // tasks so the posted listener can run.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done[0]);
        // Reading stored values reports no change.
        assertTrue(prefs.changes.isEmpty());
    }
}
