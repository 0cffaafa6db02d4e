/*
 * Binds transaction records to rows of list_item_cost. getView inflates a row only when there is
 * none to recycle, caches its views in a ViewHolder stored as the row's tag, and rebinds that
 * holder for each position. The items live in AbstractAdapter and are filled by the activity
 * through setDataArray and addDataArray.
 */
package com.tormelin.mvp.transactions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

import java.util.List;

/**
 * 功能描述：交易列表适配器
 */
public class TransactionsAdapter extends AbstractAdapter<ProtocolData.Response_1028_Item> {

    public TransactionsAdapter(Context context) {
        // Starts with a null list, and data arrives later through setDataArray.
        super(context, null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so findViewById runs once per
        // inflated row rather than once per bind.
        if (convertView == null) {
            convertView = inflate(R.layout.list_item_cost);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取对应的数据
        ProtocolData.Response_1028_Item item = getItem(position);
        //展示
        viewHolder.bind(item);
        return convertView;
    }

    public TransactionsAdapter(Context context, List<ProtocolData.Response_1028_Item> list) {
        super(context, list);
    }


    /**
     * 视图容器
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView costView;
        public int highlightColor;
        public int defaultColor;

        /**
         * Both colors are read once per holder, so binds do not look up resources again.
         */
        public ViewHolder(View payView) {
            // 标题
            titleView = (TextView) payView.findViewById(R.id.title);
            // 时间
            timeView = (TextView) payView.findViewById(R.id.time);
            // 花费
            costView = (TextView) payView.findViewById(R.id.cost);
            // 高亮
            highlightColor = payView.getContext().getResources().getColor(R.color.classify_item_font);
            // 默认
            defaultColor = payView.getContext().getResources().getColor(R.color.background_item_color);
        }

        /**
         * 执行绑定
         *
         * @param recordItem Record
         */
        public void bind(ProtocolData.Response_1028_Item recordItem) {
            // 标题
            titleView.setText(recordItem.title);
            // 时间
            timeView.setText(Utils.formatDisplayDate(recordItem.time));
            // 花费
            int color = recordItem.paymentType == 1 ? highlightColor : defaultColor;
            // The color is set on every bind because rows are recycled. Without it, a row that
            // last showed paymentType 1 would keep the highlight color.
            costView.setTextColor(color);
            // 描述
            costView.setText(recordItem.coinDesc);
        }

    }


}
