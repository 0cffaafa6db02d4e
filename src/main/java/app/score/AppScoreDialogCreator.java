/*
 * Stores an app-evaluate response and a cancel flag so that a dialog-fragment helper can later
 * build the app score dialog for whatever activity it supplies.
 */
package app.score;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.score.AppScoreManager;

public final class AppScoreDialogCreator implements DialogFragmentHelper.DialogFragmentCreator {
    public final boolean cancelable;
    public final ProtocolData.AppEvaluate_Response evaluateResponse;


    public AppScoreDialogCreator(ProtocolData.AppEvaluate_Response evaluateResponse, boolean cancelable) {
        this.evaluateResponse = evaluateResponse;
        this.cancelable = cancelable;
    }

    @Override
    public DialogFragment create(FragmentActivity activity) {
        // The dialog is built only when create is called, using the response and flag fixed at
        // construction.
        return AppScoreManager.createScoreDialog(activity, evaluateResponse, cancelable);
    }

}
