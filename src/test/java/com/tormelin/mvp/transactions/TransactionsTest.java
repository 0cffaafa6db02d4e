package com.tormelin.mvp.transactions;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 44: purchase records and transactions. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    /** Signed in, purchase records show none bought yet and lead to the transactions. */
    @Test
    public void purchaseRecordsLeadToTransactions() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            Activity page = SignInTest.action(run, home, "ndaction:topaymentdetail()");
            assertTrue(page instanceof MetaDetailActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("No purchase records"), 10));
            Activity transactions = SignInTest.tap(run, SignInTest.find(page.getWindow().getDecorView(), "Transactions"));
            assertTrue(transactions instanceof TransactionsActivity);
            // the transactions page shows the account's balance from the server
            assertTrue(AppRun.waitFor(() -> AppRun.texts(transactions.getWindow().getDecorView()).contains("Coins: 0 Bonus: 0"), 10));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }
}
