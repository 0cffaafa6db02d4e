/*
 * Shows the points-shop exchange dialogs. For a virtual item it inflates one layout holding both a
 * virtual and a physical section, binds the item and current address through DialogViewHolder, and
 * on confirm hands the item to ExchangeDataHelper, then forwards the result to the registered
 * listener. A physical item skips the dialog and opens ExchangeDetailActivity with
 * REQUEST_CODE_DETAIL instead. The address, listener and last dialog holder live on the instance,
 * so calling setAddress after a dialog is built refreshes its address lines. A separate dialog
 * tells the user they lack enough credit.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class ExchangeDialogHelper {
    /**
     * Request code under which ExchangeDetailActivity's result comes back to the activity passed
     * to showExchangeDialog.
     */
    public static final int REQUEST_CODE_DETAIL = 332;
    /**
     * Dialog built for the last virtual item, or null; the old one is dismissed and replaced on
     * each showExchangeDialog call.
     */
    public DialogViewUtil virtualDialog;
    /**
     * Last credit-shortage dialog; dismissed and replaced each time showNoCreditDialog runs.
     */
    public DialogViewUtil noCreditDialog;
    public ExchangeDataHelper dataHelper = new ExchangeDataHelper();
    /**
     * Starts as an empty AddressInfo so the address lines can be bound before any address is set;
     * setAddress may replace it with null, which bindAddress ignores.
     */
    public AddressInfo address = new AddressInfo();
    public ExchangeDataHelper.IExchangeListener listener;
    /**
     * Views of the most recently built exchange dialog, kept so setAddress can refresh them; null
     * until the first virtual dialog.
     */
    public DialogViewHolder dialogViewHolder;

    /**
     * Stores the address and, if a dialog has been built, rebinds its name, phone and address
     * lines at once.
     */
    public void setAddress(AddressInfo addressInfo) {
        this.address = addressInfo;
        if (dialogViewHolder != null) dialogViewHolder.updateAddress(address);
    }

    public void setListener(ExchangeDataHelper.IExchangeListener listener) {
        this.listener = listener;
    }

    public void showExchangeDialog(Activity activity, ProtocolData.JiFenShopItem item) {
        // The earlier dialog is closed first so this helper keeps at most one exchange dialog.
        if (virtualDialog != null) {
            virtualDialog.dismiss();
            virtualDialog = null;
        }
        final boolean virtual = item.isVirtual();
        // Physical items never reach the dialog; they open the detail screen, whose result arrives
        // under REQUEST_CODE_DETAIL.
        if (!virtual) { // 实物
            ExchangeDetailActivity.start(activity, item.id, REQUEST_CODE_DETAIL);
            return;
        }
        View view = View.inflate(activity, R.layout.exchange_dialog_layout, null);
        // Cancel is button 1 and Exchange is button 2 in the listener below.
        virtualDialog = new DialogViewUtil(activity, 0, view, R.string.cancel, R.string.exchange, null);
        // Captured locally so the exchange callback closes this dialog even if the field has since
        // been replaced by a newer one.
        final DialogViewUtil dialog = virtualDialog;
        // With auto-dismiss off, closing is left to the handlers below, so the dialog stays up
        // until the exchange result arrives.
        virtualDialog.setAutoDismiss(false);
        virtualDialog.setListener(new DialogViewUtil.ClickListenerInterface() {
            @Override
            public void doButton1(int v) {
                // Taps rejected by the 1000 ms click throttle are ignored.
                if (!Utils.isClickAllowed(v, 1000))
                    return;
                if (virtual) {
                    virtualDialog.dismiss();
                } else {
                    ExchangeAddressActivity.launchForResult(activity, 10001);
                }
            }

            @Override
            public void doButton2(int v) {
                if (!Utils.isClickAllowed(v, 1000))
                    return;
                // The result goes to the outer listener first, then the dialog is dismissed,
                // whether or not the exchange succeeded.
                dataHelper.exchange(item, new ExchangeDataHelper.IExchangeListener() {
                    @Override
                    public void onExchangeResult(boolean success, boolean addressNull, String msg) {
                        if (listener != null) listener.onExchangeResult(success, addressNull, msg);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialogViewHolder = new DialogViewHolder(view);
        // Binding decides which section is visible: the virtual section for virtual items, the
        // physical one otherwise.
        dialogViewHolder.bind(item);
        dialogViewHolder.updateAddress(address);
        // Showing on a finishing or destroyed activity would fail, so the dialog is only shown
        // while the activity is alive; it is still built and kept either way.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            virtualDialog.show();
        }
        virtualDialog.setCloseButtonVisible(!virtual);
    }

    /**
     * Warns that the user lacks enough credit; the gain button only passes through the click
     * throttle and the other button does nothing.
     */
    public void showNoCreditDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.jifen_no_ebough_dialog_layout, null);
        TextView textView = view.findViewById(R.id.title);
        // The async text helper receives a builder lambda rather than finished text, so the HTML
        // string resource is parsed when the helper invokes it.
        TextUtils.INSTANCE.asyncBuildAndSetText(textView, () -> getNoEnoughHtml(activity));
        if (noCreditDialog != null) {
            noCreditDialog.dismiss();
            noCreditDialog = null;
        }
        noCreditDialog = new DialogViewUtil(activity, 0, view, 0, R.string.gain_jifen, null);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            noCreditDialog.show();
        }
        // Unlike the exchange dialog, this one can be closed by tapping outside it.
        noCreditDialog.setCanceledOnTouchOutside(true);
        noCreditDialog.setListener(new DialogViewUtil.ClickListenerInterface() {
            @Override
            public void doButton1(int v) {

            }

            @Override
            public void doButton2(int v) {
                Utils.isClickAllowed(v, 1000);
            }
        });
    }

    private static CharSequence getNoEnoughHtml(Activity activity) {
        return Html.fromHtml(activity.getString(R.string.jifen_no_enough));
    }

    /**
     * Wraps both sections of the exchange layout so one item can be bound to both; each section
     * sets its own visibility from the item.
     */
    public static class DialogViewHolder {
        public View reallyView;
        public View virtualView;
        public VirtualHolder virtualHolder;
        public ReallyHolder reallyHolder;

        public DialogViewHolder(View rootView) {
            virtualView = rootView.findViewById(R.id.virtual_view);
            reallyView = rootView.findViewById(R.id.really_view);
            virtualHolder = new VirtualHolder(virtualView);
            reallyHolder = new ReallyHolder(reallyView);
        }

        /**
         * Only the physical section shows address lines, so only that holder is refreshed.
         */
        public void updateAddress(AddressInfo addressInfo) {
            if (reallyHolder != null) reallyHolder.bindAddress(addressInfo);
        }

        public void bind(ProtocolData.JiFenShopItem item) {
            virtualHolder.bind(item);
            reallyHolder.bind(item);
        }
    }

    /**
     * Views of the physical-item section: cover, title, and the recipient's address, name and
     * phone.
     */
    public static class ReallyHolder {
        public View container;
        public RoundedImageView headerImage;
        public TextView titleText;
        public TextView addressText;
        public TextView nameText;
        public TextView phoneText;
        public Context context;
        /**
         * Each holder gets its own image puller from the factory.
         */
        public IDrawablePullover imagePuller = DrawablePulloverFactory.createDrawablePullover();


        public ReallyHolder(View container) {
            headerImage = container.findViewById(R.id.really_header_img);
            titleText = container.findViewById(R.id.really_title);
            addressText = container.findViewById(R.id.address);
            nameText = container.findViewById(R.id.add_name);
            phoneText = container.findViewById(R.id.add_phone);
            this.container = container;
            this.context = container.getContext();
        }

        public static CharSequence descriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }

        /**
         * Each address line falls back to the paragraph_distance1 string when its field is empty,
         * then is inserted into its format string and parsed as HTML, so the format may carry
         * markup.
         */
        public static CharSequence addressHtml(AddressInfo addressInfo) {
            String address = android.text.TextUtils.isEmpty(addressInfo.address) ? ResourceExtractor.getString(R.string.paragraph_distance1) : addressInfo.address;
            return Html.fromHtml(FormatStringUtils.format(R.string.exchange_address, address));
        }

        public static CharSequence nameHtml(AddressInfo addressInfo) {
            String name = android.text.TextUtils.isEmpty(addressInfo.name) ? ResourceExtractor.getString(R.string.paragraph_distance1) : addressInfo.name;
            return Html.fromHtml(FormatStringUtils.format(R.string.exchange_name, name));
        }

        public static CharSequence phoneHtml(AddressInfo addressInfo) {
            String phone = android.text.TextUtils.isEmpty(addressInfo.phone) ? ResourceExtractor.getString(R.string.paragraph_distance1) : addressInfo.phone;
            return Html.fromHtml(FormatStringUtils.format(R.string.exchange_phone, phone));
        }

        public static CharSequence itemDescriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }

        /**
         * Null leaves the current lines unchanged; the three lines are built separately from the
         * same AddressInfo.
         */
        public void bindAddress(AddressInfo addressInfo) {
            if (addressInfo == null) return;
            TextUtils textUtils = TextUtils.INSTANCE;
            textUtils.asyncBuildAndSetText(addressText, () -> addressHtml(addressInfo));
            textUtils.asyncBuildAndSetText(nameText, () -> nameHtml(addressInfo));
            textUtils.asyncBuildAndSetText(phoneText, () -> phoneHtml(addressInfo));
        }

        public void bind(ProtocolData.JiFenShopItem item) {
            // Hidden for virtual items, so only one of the two sections is visible at a time.
            container.setVisibility(item.isVirtual() ? View.GONE : View.VISIBLE);
            imagePuller.pullForImageView(item.imgUrl, headerImage);
            // Without a description the title falls back to the exchange_really_title format
            // filled with the credit cost and the item name; otherwise the description is rendered
            // as HTML.
            if (StringUtil.isEmpty(item.description)) {
                titleText.setText(FormatStringUtils.format(context.getString(R.string.exchange_really_title),
                        item.needJiFen, item.name));
            } else {
                TextUtils.INSTANCE.asyncBuildAndSetText(titleText, new ItemDescriptionHtmlSupplier(item));
            }
        }
    }

    /**
     * Views of the virtual-item section: cover, name, description and credit cost.
     */
    public static class VirtualHolder {
        public View container;
        public RoundedImageView headerImage;
        public TextView needText;
        public TextView descText;
        public TextView titleText;
        public IDrawablePullover imagePuller = DrawablePulloverFactory.createDrawablePullover();

        public VirtualHolder(View container) {
            headerImage = container.findViewById(R.id.header_img);
            needText = container.findViewById(R.id.need);
            descText = container.findViewById(R.id.desc);
            titleText = container.findViewById(R.id.title);
            this.container = container;
        }

        public static CharSequence virtualDescriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }

        public static CharSequence needDescriptionHtml(ProtocolData.JiFenShopItem item) {
            return Html.fromHtml(item.description);
        }

        public void bind(ProtocolData.JiFenShopItem item) {
            container.setVisibility(item.isVirtual() ? View.VISIBLE : View.GONE);
            imagePuller.pullForImageView(item.imgUrl, headerImage);
            titleText.setText(item.name);
            // Same fallback as the physical title: with an empty description the text is formatted
            // from credit cost and name.
            if (StringUtil.isEmpty(item.description)) {
                descText.setText(FormatStringUtils.format(ResourceExtractor.getString(R.string.exchange_really_title),
                        item.needJiFen, item.name));
            } else {
                TextUtils.INSTANCE.asyncBuildAndSetText(descText, new ItemDescriptionHtmlFunction(item));
            }
            // The cost is appended directly after the label, e.g. a needJiFen of 50 gives the
            // label text followed by 50.
            needText.setText(ResourceExtractor.getString(R.string.title_need_credit) + item.needJiFen);
        }
    }

}
