/*
 * Stand-in for the device's network stats service, which Robolectric does not provide. It is not
 * part of the SDK: it holds the usage rows given to it and answers getSummaryForAllUid with those
 * whose network, subscriber id and time match the query, so that the real NetworkStatsManager and
 * NetworkStats, and the SDK's own code, do the rest.
 */
package com.melvivia.flosdk.stubs;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class DeviceNetworkStatsService extends INetworkStatsService.Default {

    private static class Usage {
        int matchRule;
        String subscriberId;
        int uid;
        boolean foreground;
        long rxBytes;
        long txBytes;
        long time;
    }

    private final List<Usage> usages = new ArrayList<>();

    /** Mobile usage on the SIM with the given subscriber id. */
    public void addMobile(String subscriberId, int uid, boolean foreground, long rxBytes, long txBytes, long time) {
        add(NetworkTemplate.MATCH_MOBILE, subscriberId, uid, foreground, rxBytes, txBytes, time);
    }

    public void addWifi(int uid, boolean foreground, long rxBytes, long txBytes, long time) {
        add(NetworkTemplate.MATCH_WIFI, null, uid, foreground, rxBytes, txBytes, time);
    }

    private void add(int matchRule, String subscriberId, int uid, boolean foreground, long rxBytes, long txBytes, long time) {
        Usage usage = new Usage();
        usage.matchRule = matchRule;
        usage.subscriberId = subscriberId;
        usage.uid = uid;
        usage.foreground = foreground;
        usage.rxBytes = rxBytes;
        usage.txBytes = txBytes;
        usage.time = time;
        usages.add(usage);
    }

    /** Makes this the service behind the application's NetworkStatsManager. */
    public DeviceNetworkStatsService register(Application application) {
        shadowOf(application).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(application, this));
        return this;
    }

    @Override
    public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
        return new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean includeTags) {
                NetworkStats stats = new NetworkStats(end, 0);
                for (Usage usage : usages) {
                    if (usage.matchRule == template.getMatchRule() && template.matchesSubscriberId(usage.subscriberId)
                            && usage.time >= start && usage.time < end) {
                        String iface = usage.matchRule == NetworkTemplate.MATCH_WIFI ? "wlan0" : "rmnet0";
                        // Packet counts are fixed at 1 here, where the real service reports the
                        // measured counts; the includeTags argument is ignored.
                        stats = stats.insertEntry(iface, usage.uid, usage.foreground ? 1 : 0, 0,
                                usage.rxBytes, 1, usage.txBytes, 1, 0);
                    }
                }
                return stats;
            }
        };
    }
}
