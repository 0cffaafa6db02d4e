package com.tormelin.zone.bookstore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The error or empty page over a list. Its data is the list's response: a failed one (any state
 * but 10000, or ERROR_DATA) shows the load-failed page with a reload button, EMPTY_DATA the empty
 * page, and a successful response or null hides it.
 */
public class ErrorPageViewHolder extends AsyncViewStubHolder<Object> implements View.OnClickListener {

    public static final ProtocolData.BaseResponse ERROR_DATA = ProtocolData.getInstance().new BaseResponse(null);
    public static final Object EMPTY_DATA = new Object();

    static {
        ERROR_DATA.resultState = -1;
    }

    public final ReloadListener reloadListener;

    public interface ReloadListener {
        void onReload();
    }

    public ErrorPageViewHolder(AsyncViewStub stub, ReloadListener reloadListener) {
        super(stub);
        if (stub != null && stub.layoutId == 0) {
            stub.layoutId = R.layout.layout_error;
        }
        this.reloadListener = reloadListener;
    }

    /**
     * Whether data asks for a page: an error, or the empty marker.
     */
    public static boolean isPageData(Object data) {
        if (data == EMPTY_DATA)
            return true;
        if (data instanceof BaseNdData)
            return ((BaseNdData) data).resultState != 10000;
        if (data instanceof ProtocolData.DtoResult)
            return ((ProtocolData.DtoResult) data).resultState != 10000;
        return false;
    }

    @Override
    public boolean isDataValid(Object data) {
        return isPageData(data);
    }

    @Override
    public void initView(@NonNull View view) {
        view.setClickable(true);
        view.findViewById(R.id.reloadbtn).setOnClickListener(this);
        view.findViewById(R.id.bt_net_check).setOnClickListener(this);
    }

    @Override
    public void bindData2(View view, Object data) {
        boolean empty = data == EMPTY_DATA;
        ((TextView) view.findViewById(R.id.hint1)).setText(empty ? R.string.no_contents : R.string.network_error);
        view.findViewById(R.id.reloadbtn).setVisibility(empty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.bt_net_check).setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }
}
