package com.tormelin.interesttag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;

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
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.getLocalActivityManager().getCurrentActivity();
            // Robolectric's ActivityGroup answers getCurrentActivity from its shadow: the tab shown
            ((ShadowActivityGroup) Shadow.extract(home)).setCurrentActivity(shelf);
            // the queue's last step, as home's DialogQueue runs it
            InterestTag.INSTANCE.requestInterestTag(home);
            AppRun.settle(3);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(InterestTagActivity.class.getName()));
            Activity tags = run.open(next);
            List<String> categories = List.of("Mystery", "Fantasy", "Romance", "Science Fiction");
            assertTrue(AppRun.texts(tags.getWindow().getDecorView()).toString(),
                    AppRun.waitFor(() -> AppRun.texts(tags.getWindow().getDecorView()).containsAll(categories), 10));
        } finally {
            run.stop();
        }
    }
}
