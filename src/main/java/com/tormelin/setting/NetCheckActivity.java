/*
 * Runs a network diagnosis screen that writes its findings piece by piece into a scrolling text
 * view. Once the content is created, a ping task prints app and device details, the network type
 * and an IP, then pings three addresses. When that task completes, a chain of traceroute tasks
 * probes the API host one TTL at a time, and each task hands the shared hop list and cursor to the
 * next. Once that host's report is written, a second chain traces the resource host and closes the
 * report. The tasks reach the activity only through weak references and static forwarders, and
 * they skip their UI work once it is destroyed; onDestroy cancels the current tasks and clears
 * pending scroll messages.
 */
package com.tormelin.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.databinding.NetCheckActivityBinding;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.utilfile.net.NetWorkHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络检测
 */
public class NetCheckActivity extends BaseActivity {

    public NetCheckActivityBinding binding;
    /**
     * Pinged first by the ping task; host is pinged second and is also the target of the first
     * traceroute.
     */
    public String targetUrl = ResourceExtractor.getString(R.string.net_check_url);
    public String host = SystemConst.apiUrlHeadCopy;
    /**
     * These markers are matched against raw ping output; the parsers skip five characters past
     * TIME_PREFIX (its own length) and past FROM_PREFIX (its length plus the following space).
     */
    public static final String PING_TAG = "PING";
    public static final String TIME_PREFIX = "time=";
    public static final String FROM_PREFIX = "From";
    /**
     * EXCEED_TEXT and LOSS_FULL together separate a hop that gave no answer (100% loss without
     * time-exceeded text) from one that did.
     */
    public static final String EXCEED_TEXT = "exceed";
    public static final String FROM_LOWER = "from";
    public static final String LOSS_FULL = "100%";
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";
    /**
     * Keeps the value returned by executeOnExecutor so onDestroy can cancel the ping stage.
     */
    public AsyncTask pingTask = null;
    /**
     * Hop limit for each trace; once the destination answers below it, the chain jumps straight to
     * this TTL to read the final round-trip time.
     */
    public static final int MAX_HOPS = 30;
    /**
     * Created in onCreate before the layout is inflated; appendLines and appendTraceResult post
     * MSG_UPDATE to it to scroll the output down.
     */
    public Handler handler;
    /**
     * Every task creation, including continueTrace, replaces this field, so onDestroy cancels the
     * link of the chain that is current.
     */
    public ExecuteTracerouteAsyncTask tracerouteTask;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_EIGHT = 8;
    public static final int MSG_UPDATE = 1;

    @Override
    public void onContentCreate(@NonNull View buildView) {
        // The binding must exist before the ping starts, because every append helper returns early
        // while it is null.
        binding = NetCheckActivityBinding.bind(buildView);
        startPing(new WeakReference<NetCheckActivity>(this));
    }

    /**
     * 异步ping特定地址。
     */
    public static class PingIpAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Weak so a running task does not keep a closed activity alive; each UI callback reads it
         * and returns early once the activity is destroyed.
         */
        public final WeakReference<NetCheckActivity> activityRef;

        public PingIpAsyncTask(WeakReference<NetCheckActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                String version = ResourceExtractor.getString(R.string.app_version) + ApplicationInit.appVersion + "\n";//版本
                Thread.sleep(200);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(version);

                String model = ResourceExtractor.getString(R.string.phone_model) + Build.MODEL + "\n";//手机型号
                Thread.sleep(200);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(model);

                String sysVersion = ResourceExtractor.getString(R.string.system_version) + Build.VERSION.RELEASE + "\n";//系统版本
                Thread.sleep(200);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(sysVersion);

                String netType = ResourceExtractor.getString(R.string.net_type);//网络类型
                WifiManager wifiManager = (WifiManager) ApplicationInit.appContext.getSystemService(Context.WIFI_SERVICE);
                NetworkInfo activeInfo = ((ConnectivityManager) ApplicationInit.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean isEnable = wifiManager.isWifiEnabled() && activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
                // Reports wifi only when the radio is enabled and the active network is Wi-Fi.
                // Otherwise the active network is examined below.
                if (isEnable) {
                    netType += "wifi";
                } else {
                    // The carrier name is added in every non-Wi-Fi case, followed by either a
                    // connection-error text or details of the active network.
                    netType += Utils.getCarrierName() + ":";
                    ConnectivityManager cm = (ConnectivityManager) ApplicationInit.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                    if (netWorkInfo == null || !netWorkInfo.isAvailable()) {
                        netType += ResourceExtractor.getString(R.string.net_connect_error);
                    } else {
                        int netWorkType = netWorkInfo.getType();
                        if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                            // Reached when the first check failed, for example with the Wi-Fi
                            // radio reported as disabled, yet the active network is still of Wi-Fi
                            // type.
                            netType += "new wifi";
                        } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                            // A mobile link appends its subtype name and extra info, such as
                            // "-LTE-" followed by the extra text; any other network type adds
                            // nothing after the colon.
                            String extraInfo = netWorkInfo.getExtraInfo();
                            netType += "-" + netWorkInfo.getSubtypeName() + "-" + extraInfo;
                        }
                    }
                }
                netType += "\n";
                Thread.sleep(200);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(netType);

                // fetchPublicIp does network I/O on this background thread and is published
                // without a preceding sleep.
                String ip = "ip: " + fetchPublicIp() + "\n";//ip
                publishProgress(ip);

                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                // The next three strings and the five dots are published one at a time, 100 ms
                // apart, so the waiting text builds up gradually on screen.
                publishProgress(ResourceExtractor.getString(R.string.please));
                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(ResourceExtractor.getString(R.string.shao_string));
                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(ResourceExtractor.getString(R.string.deng_string));

                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(" .");

                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(" .");

                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(" .");

                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(" .");

                Thread.sleep(100);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(" .\n\n");

                // Each ping result is followed by a separate newline argument; appendLines skips
                // empty arguments, so an empty result adds only the newline.
                String ping0 = Utils.pingHost(params[0]);
                Thread.sleep(300);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(ping0, "\n");
                String ping1 = Utils.pingHost(params[1]);
                Thread.sleep(300);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(ping1, "\n");
                String ping2 = Utils.pingHost(params[2]);
                Thread.sleep(300);
                if (isCancelled()) {
                    return null;
                }
                publishProgress(ping2, "\n");
                publishProgress("=================" +"\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            NetCheckActivity activity = activityRef.get();
            // Fully qualified because the imported Utils is a different class, the one that
            // supplies the ping and host helpers.
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) return;
            NetCheckActivity.startTracerouteFromPing(activity, s);
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            NetCheckActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) return;
            NetCheckActivity.notifyProgress(activity, values);
        }

        @Override
        public void onPreExecute() {
            NetCheckActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) return;
            NetCheckActivity.notifyPingStarted(activity);
        }
    }

    /**
     * These static forwarders let the nested tasks call instance methods on the activity they
     * recovered from their weak reference.
     */
    public static void startTracerouteFromPing(NetCheckActivity activity, String s) {
        activity.startTraceroute(s);
    }

    public static void notifyPingStarted(NetCheckActivity activity) {
        activity.appendStartHeader();
    }

    public static void notifyProgress(NetCheckActivity activity, String[] values) {
        activity.appendLines(values);
    }

    /**
     * Performs one probe of a trace: a single ping whose TTL equals cursor. onPostExecute decides
     * whether to spawn the next probe through continueTrace, handing over cursor, preIp, preTime
     * and the same results list, so the trace state lives across the chain rather than in one
     * task.
     */
    public static class ExecuteTracerouteAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Shared by reference among all tasks of one chain; each probe appends at most one hop.
         */
        public List<TraceRouteContainer> results = new ArrayList<>();
        /**
         * TTL of this probe, starting at 1 for a new chain.
         */
        public int cursor = 1;
        /**
         * Destination address parsed from the first probe's output; a hop equal to it means the
         * trace reached the target.
         */
        public String preIp = "";
        /**
         * Milliseconds from process start to the last output line that mentions From or from,
         * carried forward so probes without a parsed time reuse it.
         */
        public float preTime;
        public int total;
        public WeakReference<NetCheckActivity> activityRef;
        public String host;
        /**
         * 0 marks the first trace, which starts the second trace when it finishes; 1 marks that
         * second trace, whose report ends the check.
         */
        public int flag = 0;

        public ExecuteTracerouteAsyncTask(NetCheckActivity activity, int maxHops, String host, int flag) {
            this.total = maxHops;
            this.host = host;
            this.flag = flag;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... params) {
            String result = "";
            try {
                String ip = Utils.extractHost(host);
                try {
                    // Empty output throws IllegalArgumentException, which this inner catch does
                    // not handle; the outer catch leaves result empty and adds no hop.
                    result = runPingCommand(ip);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (result.contains(LOSS_FULL) && !result.contains(EXCEED_TEXT)) {
                    TraceRouteContainer isOut = new TraceRouteContainer(extractHop(result), 0.0f, preTime);
                    results.add(isOut);
                } else {
                    float time;
                    if (cursor == total) {
                        // parseTime turns "time=12.3 ms" into "12.3"; if the field is missing it
                        // returns an empty string, parseFloat throws, and the outer catch leaves
                        // this probe without a hop.
                        time = Float.parseFloat(parseTime(result));
                    } else {
                        time = preTime;
                    }
                    TraceRouteContainer temp = new TraceRouteContainer(extractHop(result), 0.0f, time);
                    results.add(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs the system ping once with TTL set to cursor; cursor 3, for example, gives
         * "/system/bin/ping -c 1 -t 3 " followed by the address. All output lines are joined with
         * newlines, and each line mentioning From or from resets preTime to the elapsed time, so
         * 15,000,000 ns gives 15.0 ms.
         */
        public final String runPingCommand(String ip) throws IOException {
            String command = FormatStringUtils.format("/system/bin/ping -c 1 -t %d ", cursor);
            long startTime = System.nanoTime();
            Process process = Runtime.getRuntime().exec(command + ip);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String temp;
            String result = "";
            while ((temp = reader.readLine()) != null) {
                result = result + temp + "\n";
                if (temp.contains(FROM_PREFIX) || temp.contains(FROM_LOWER)) {
                    long endTime = System.nanoTime();
                    preTime = (endTime - startTime) / 1000000f;
                }
            }
            process.destroy();
            // Empty output aborts the probe; on the first probe the parenthesised address from the
            // PING header becomes the destination that later hops are compared with.
            if (result.equals("")) {
                throw new IllegalArgumentException();
            } else if (cursor == 1) {
                preIp = extractPingTarget(result);
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            // Empty output from a failed probe ends the chain with nothing appended.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            if (results == null || results.size() == 0) {
                return;
            }
            NetCheckActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) return;
            try {
                if (results.get(results.size() - 1).ip.equals(preIp)) {
                    if (cursor < total) {
                        cursor = total;
                        results.remove(results.size() - 1);
                        continueTrace(activity);
                    } else {
                        NetCheckActivity.notifyTraceResult(activity, results, host, flag);
                        if (flag == 0) {
                            // Resets this task's state after the report has been appended; the
                            // second trace is a fresh task with its own list, starting at cursor 1
                            // with an empty preIp.
                            cursor = 1;
                            preIp = "";
                            preTime = 0;
                            if (results != null) {
                                results.clear();
                            }
                            activity.startTracerouteWithTtl(MAX_HOPS, ResourceExtractor.getString(R.string.res_url_head), 1);
                        }
                    }
                } else {
                    if (cursor < total) {
                        cursor++;
                        continueTrace(activity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(s);
        }

        /**
         * Builds the next probe with the same total, host and flag, copies the chain state into
         * it, and stores it in tracerouteTask before executing so onDestroy can reach it.
         */
        private void continueTrace(NetCheckActivity activity) {
            ExecuteTracerouteAsyncTask next = new ExecuteTracerouteAsyncTask(activity, total, host, flag);
            next.cursor = cursor;
            next.preIp = preIp;
            next.preTime = preTime;
            next.results = results;
            activity.tracerouteTask = next;
            next.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Starts a new chain at cursor 1 with the given hop limit, host and flag.
     */
    public final void startTracerouteWithTtl(int maxHops, String host, int flag) {
        tracerouteTask = new ExecuteTracerouteAsyncTask(this, maxHops, host, flag);
        tracerouteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void startPing(WeakReference<NetCheckActivity> activityRef) {
        // The three arguments become params[0], params[1] and params[2], pinged in this order.
        pingTask = new PingIpAsyncTask(activityRef)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, targetUrl, host, ResourceExtractor.getString(R.string.res_url_head));
    }

    /**
     * Starts the first trace, with flag 0 and MAX_HOPS, against host; the string from the ping
     * stage is not used.
     */
    public final void startTraceroute(String s) {
        tracerouteTask = new ExecuteTracerouteAsyncTask(this, MAX_HOPS, host, 0);
        tracerouteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requires both binding and handler; writes the traced host, then one hop address per line in
     * probe order.
     */
    public final void appendTraceResult(List<TraceRouteContainer> results, String host, int flag) {
        if (binding == null) {
            return;
        }
        if (handler == null) {
            return;
        }
        TextView tvInfo = binding.tvInfo;
        tvInfo.append("trace desUrl:" + Utils.extractHost(host) + "\n");
        for (TraceRouteContainer item : results) {
            tvInfo.append(item.ip + "\n");
        }
        handler.sendEmptyMessage(MSG_UPDATE);
        // Flag 1 marks the second trace, so its report closes the check with the end text; the
        // first trace gets only a blank separator line.
        if (flag == 1) {
            tvInfo.append(ResourceExtractor.getString(R.string.net_check_end));
        } else {
            tvInfo.append("\n");
        }
    }

    public static void notifyTraceResult(NetCheckActivity activity, List<TraceRouteContainer> results, String host, int flag) {
        activity.appendTraceResult(results, host, flag);
    }

    public final void appendStartHeader() {
        if (binding == null) {
            return;
        }
        binding.tvInfo.append(getString(R.string.net_check_start));
        binding.tvInfo.append("=================" + "\n");
    }

    /**
     * Appends each non-empty argument in order and scrolls down both immediately and again through
     * a posted MSG_UPDATE, which the UI thread handles later.
     */
    public final void appendLines(String... strings) {
        if (binding == null) {
            return;
        }
        for (String s : strings) {
            if (!TextUtils.isEmpty(s)) {
                binding.tvInfo.append(s);
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_UPDATE);
                }
                binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    public static void dispatchMessage(NetCheckActivity activity, int what) {
        activity.doHandle(what);
    }

    public static void restartTraceroute(NetCheckActivity activity, int maxHops, String host, int flag) {
        activity.startTracerouteWithTtl(maxHops, host, flag);
    }

    /**
     * Only MSG_UPDATE has an action; other codes are ignored, as is any message that arrives
     * before the binding exists.
     */
    public final void doHandle(int what) {
        if (binding == null) {
            return;
        }
        switch (what) {
            case MSG_UPDATE:
                binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
        }
    }

    /**
     * 读取ip138页面（结果未使用），返回NetWorkHelper提供的第一个ip。
     */
    public static String fetchPublicIp() {
        InputStream inputStream = null;
        try {
            URL url = new URL("http://m.ip138.com/");
            inputStream = url.openConnection().getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the connection failed, inputStream is still null, so building the reader throws and
        // is caught; every failure here is only printed.
        try (InputStreamReader isr = new InputStreamReader(inputStream, "GB2312"); BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains(".ip138.com/ic.asp")) {
                    // start + 13 skips the 12 characters of "<iframe src=" and one more, and end +
                    // 6 keeps the six characters of "ic.asp".
                    int start = line.indexOf("<iframe src=");
                    int end = line.indexOf("ic.asp");
                    if (end > start + 1) {
                        line.substring(start + 13, end + 6);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return NetWorkHelper.getIpAddresses()[0];
    }

    public static String extractHop(String input) {
        return parseHopAddress(input);
    }

    /**
     * Takes the address after "From " when present. A parenthesised form such as "From name
     * (a.b.c.d)" yields a.b.c.d; otherwise the text on that line up to the first colon, or the
     * first space if there is no colon, is used, so "From a.b.c.d: icmp_seq=1 Time to live
     * exceeded" also yields a.b.c.d. Without From, as in a direct reply, the method falls back to
     * the first parenthesised text in the whole output, which is the PING header's target.
     */
    public static String parseHopAddress(String input) {
        if (input.contains(FROM_PREFIX)) {
            String ip = input.substring(input.indexOf(FROM_PREFIX) + 5);

            if (ip.contains(OPEN_PAREN)) {
                ip = ip.substring(ip.indexOf(OPEN_PAREN) + 1, ip.indexOf(CLOSE_PAREN));
            } else {
                ip = ip.substring(0, ip.indexOf("\n"));
                ip = ip.substring(0, ip.contains(":") ? ip.indexOf(":") : ip.indexOf(" "));
            }
            return ip;
        }
        return input.substring(input.indexOf(OPEN_PAREN) + 1, input.indexOf(CLOSE_PAREN));
    }

    public static String extractPingTarget(String input) {
        return parsePingTarget(input);
    }

    /**
     * Returns the first parenthesised text of the output when it mentions PING, so "PING name
     * (a.b.c.d) 56(84) bytes of data." gives a.b.c.d; otherwise it returns an empty string.
     */
    public static String parsePingTarget(String input) {
        if (input.contains(PING_TAG)) {
            return input.substring(input.indexOf(OPEN_PAREN) + 1, input.indexOf(CLOSE_PAREN));
        }
        return "";
    }

    public static String extractTime(String input) {
        return parseTime(input);
    }

    /**
     * Returns the text between "time=" and the next space, so "time=12.3 ms" gives "12.3", or an
     * empty string when no time is printed.
     */
    public static String parseTime(String input) {
        if (input.contains(TIME_PREFIX)) {
            String time = input.substring(input.indexOf(TIME_PREFIX) + 5);
            return time.substring(0, time.indexOf(" "));
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeakReference<NetCheckActivity> activityRef = new WeakReference<NetCheckActivity>(this);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                NetCheckActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) return false;
                NetCheckActivity.dispatchMessage(activity, msg.what);
                return true;
            }
        });
        // Pinging starts in onContentCreate, once the layout is bound.

        inflateAsync(R.layout.net_check_activity, null);
    }

    @Override
    public void onDestroy() {
        if (pingTask != null) {
            pingTask.cancel(true);
            pingTask = null;
        }
        if (tracerouteTask != null) {
            tracerouteTask.cancel(true);
            tracerouteTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
