/*
 * Builds a boxed text table of every integrated ad network and logs it as one message.
 * printDebugReport writes a header with the stored config values, the block-all debug flag and the
 * API key, then adds one row per map entry in the TreeMap's key order. Each cell is filled by
 * appendCentered, which uses appendPadding for its runs of spaces. The printer keeps no state of
 * its own apart from its single shared instance, so repeated calls produce independent reports.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.internal.Intrinsics;

public final class DebugReportPrinter {
    /**
     * Sole instance; the private constructor means callers always go through this field, and the
     * row loop also calls through it.
     */
    public static final DebugReportPrinter instance = new DebugReportPrinter();

    private DebugReportPrinter() {
    }

    public final void printDebugReport(TreeMap<AdSdk, AdNetworkBase> integratedAdnetworks) {
        String networkName;
        // A null map fails here with a Kotlin null-parameter exception, before any text is built.
        Intrinsics.checkNotNullParameter(integratedAdnetworks, "integratedAdnetworks");
        StringBuilder sb = new StringBuilder();
        sb.append(" \n                  \n                         +--------------------------------------------------------------------+\n                         |##########                    ADWARDEN                    ##########|\n                         |##########             AD NETWORKS DEBUGGER               ##########|\n                         |##########             SDK Version - 2.21.0               ##########|\n                         |##########             Config - " + LocalStorage.getInstance().getString("config_js", "") + ", " + LocalStorage.getInstance().getValue("config_ts") + "         ##########|\n                         |##########       Is Debug With Block All - " + MibeFenState.INSTANCE.isDebugWithBlockAll() + "          ##########|\n                         |########## API KEY - " + ApiKeyProvider.INSTANCE.getApiKey() + " ##########|\n                         +--------------------------------------------------------------------+\n     +--------------------------------------------------------------------------------------------------------+\n     |         NETWORKS        |   Core SDK Version  |      Supported SDK Versions    |        Status         |\n     ----------------------------------------------------------------------------------------------------------");
        // Rows follow the TreeMap's AdSdk ordering; an empty map produces only the header and the
        // closing border.
        for (Map.Entry<AdSdk, AdNetworkBase> entry : integratedAdnetworks.entrySet()) {
            sb.append("\n     |");
            // Four networks get fixed two-name labels. Every other network shows its display name
            // uppercased with Locale.ROOT, so the label does not change with the device locale.
            switch (entry.getKey()) {
                case FYBER:
                    networkName = "DTExchange (Fyber)";
                    break;
                case VUNGLE:
                    networkName = "LiftoffMonetize(Vungle)";
                    break;
                case MYTARGET:
                    networkName = "VK Ad (MyTarget)";
                    break;
                case FACEBOOK:
                    networkName = "Meta (Facebook)";
                    break;
                default:
                    String displayName = entry.getKey().getDisplayName();
                    Intrinsics.checkNotNullExpressionValue(displayName, "it.key.displayName");
                    String upperCase = displayName.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    networkName = upperCase;
                    break;
            }
            // Widths 25, 21, 32 and 23 equal the inner widths of the header's column cells, so the
            // bars line up whenever each text fits its width.
            instance.appendCentered(networkName, 25, sb);
            instance.appendCentered(entry.getValue().getVersion(), 21, sb);
            instance.appendCentered(entry.getValue().getSupportedSdkVersions(), 32, sb);
            instance.appendCentered(entry.getValue().getAdapterStatus().toString(), 23, sb);
        }
        sb.append("\n     +--------------------------------------------------------------------------------------------------------+\n  ");
        Logger.logMessage(sb.toString());
    }

    public final void appendCentered(String text, int width, StringBuilder stringBuilder) {
        // For width 21 and an 8-character version, the difference is 13 and reservedLength is 5.
        // That gives 6 spaces, the text, 5 spaces, 1 space and 1 more for the odd difference:
        // exactly 21 characters before the bar. Text longer than the width is not cut, so the row
        // grows wider.
        int reservedLength = ((width - text.length()) / 2) - 1;
        appendPadding(stringBuilder, reservedLength);
        stringBuilder.append(text);
        appendPadding(stringBuilder, reservedLength - 1);
        stringBuilder.append(" ");
        // A negative difference that is odd also gives a nonzero remainder in Java, so overlong
        // text gets the extra space as well.
        if ((width - text.length()) % 2 != 0) {
            stringBuilder.append(" ");
        }
        stringBuilder.append("|");
    }

    // Appends count + 1 spaces; nothing for a negative count
    public final void appendPadding(StringBuilder stringBuilder, int count) {
        if (count >= 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                stringBuilder.append(" ");
                // The space is appended before this check, so count 2 appends at index 0, 1 and 2,
                // giving three spaces.
                if (index == count) {
                    return;
                } else {
                    index = next;
                }
            }
        }
    }
}
