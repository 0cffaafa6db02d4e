/*
 * Shows favorited books as rows with cover, title, author and category, and reports each row's
 * book for exposure analytics. createViewHolder builds the rows and bindData fills them through
 * the AbstractAdapter2 holder pattern; setEntryList passes the list to pointDataArray.
 */
package com.tormelin.zone.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter2;

import java.util.ArrayList;

public class FavoriteAdapter extends AbstractAdapter2<ProtocolData.Favorite, FavoriteAdapter.FavoriteViewHolder> {

    public static class FavoriteViewHolder extends AbstractAdapter2.ViewHolder<ProtocolData.Favorite> implements Exposable {

        public ImageView imageView;

        public TextView name;

        public TextView author;

        public TextView type;

        public View more;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imgv);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.author = (TextView) itemView.findViewById(R.id.author);
            this.type = (TextView) itemView.findViewById(R.id.type);
            this.more = itemView.findViewById(R.id.more);
        }

        @Override
        public void expose() {
            // With no bound data nothing is tracked; otherwise the book id is reported under the
            // favorite exposure id.
            final ProtocolData.Favorite data = getData();
            if (null == data)
                return;

            AnalyticsHelper.trackBookExpose(v, data.bookID, null, SaConst.FavoriteExposure.id);
        }

        @Override
        public void bindData(ProtocolData.Favorite data) {
            BookCoverHelper.loadCover(imageView,
                    data.imageUrl, null);
            name.setText(data.bookName);
            author.setText(data.authorName);
            type.setText(data.cName);
            // INVISIBLE rather than GONE keeps the indicator's space, so rows with and without an
            // action line up.
            more.setVisibility(TextUtils.isEmpty(data.actionUrl) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public FavoriteAdapter(Context context) {
        super(context, null, 0);
    }

    public void setEntryList(ArrayList<ProtocolData.Favorite> list) {
        pointDataArray(list);
    }

    @Override
    public FavoriteViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent and given the list selector background, so rows show press
        // feedback.
        View root = View.inflate(context, R.layout.meta_favorite_item, null);
        root.setBackgroundResource(R.drawable.list_selector);
        return new FavoriteViewHolder(root);
    }
}
