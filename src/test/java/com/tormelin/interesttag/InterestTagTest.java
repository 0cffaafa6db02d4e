package com.tormelin.interesttag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 37: picking reading-interest tags, offered by home's pop-up queue to a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class InterestTagTest {
    @Test
    public void interestTagsOfferCatalogueCategories() throws Exception {
        AppRun run = AppRun.start();
        try {
            UserSessionInfo info = new UserSessionInfo();
            info.uid = 880001;
            info.userId = "880001";
            new UserSessionInfoDao().save(info);
            // home's pop-up queue offers the tags on the shelf tab at start
            Activity tags = run.interestTags(run.open(AppRun.launcher()));
            assertTrue(String.valueOf(run.top), tags instanceof InterestTagActivity);
            List<String> categories = List.of("Mystery", "Fantasy", "Romance", "Science Fiction");
            assertTrue(AppRun.texts(tags.getWindow().getDecorView()).toString(),
                    AppRun.waitFor(() -> AppRun.texts(tags.getWindow().getDecorView()).containsAll(categories), 10));

            // skipped, and opened again by its link: the tags come from the server once more
            tags.findViewById(R.id.skip).performClick();
            NdActionExecutor.from(Changdu.instance).execute("ndaction:tointeresttags()");
            Activity again = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(again), again instanceof InterestTagActivity && again != tags);
            assertTrue(AppRun.texts(again.getWindow().getDecorView()).toString(),
                    AppRun.waitFor(() -> AppRun.texts(again.getWindow().getDecorView()).containsAll(categories), 10));
        } finally {
            run.stop();
        }
    }
}
