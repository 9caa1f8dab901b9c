/*
 * Tests how UrlRuleMatcher turns a block list into BlockReason results. Each test builds a JSON
 * list, applies it through RemoteConfig's blockListConfig, creates a fresh matcher and checks the
 * action, matched domain key, selector and match type returned for given URLs. In these tests an
 * action digit of "1" yields BLOCK_AND_SEND, "0" yields REPORT_AND_SEND, and reason 11 maps to
 * AD_CONTENT_RULE.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mibefen.sdk.engine.AdBlockReason;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The block rules as the loaded block list gives them: domain keys written backwards, values "action#reason:type". */
@RunWith(RobolectricTestRunner.class)
public class UrlRuleMatcherTest {
    /**
     * The two values differ only in the action digit, so each test can tell block from report
     * while the reason stays fixed.
     */
    private static final String BLOCK = "1#11:m";
    private static final String REPORT = "0#11:m";

    /**
     * Storage is initialized before the list is applied, and the matcher is created only
     * afterwards, so it sees this list.
     */
    private UrlRuleMatcher matcherFor(String blockList) {
        LocalStorage.init(RuntimeEnvironment.getApplication());
        RemoteConfig.INSTANCE.blockListConfig().applyDecodedData(blockList);
        return new UrlRuleMatcher();
    }

    @Test
    public void aDomainRuleBlocksOrReportsAndTheLongestSuffixWins() throws Exception {
        UrlRuleMatcher matcher = matcherFor(new JSONObject().put("domains", new JSONObject()
                .put("moc.elpmaxe", REPORT)
                .put("moc.elpmaxe.sda", BLOCK)).toString());

        // The host reversed is "moc.elpmaxe.sda.ndc", which both keys prefix; the longer key
        // "moc.elpmaxe.sda" wins and blocks.
        BlockReason blocked = matcher.checkUrl("https://cdn.ads.example.com/creative.js");
        assertEquals(BlockReason.Action.BLOCK_AND_SEND, blocked.getAction(false));
        assertEquals(AdBlockReason.AD_CONTENT_RULE, blocked.getAdBlockReason());
        assertEquals("moc.elpmaxe.sda", blocked.domain);

        // "moc.elpmaxe.www" matches only the shorter key, so this URL is reported.
        BlockReason reported = matcher.checkUrl("https://www.example.com/landing");
        assertEquals(BlockReason.Action.REPORT_AND_SEND, reported.getAction(false));
        assertEquals("moc.elpmaxe", reported.domain);
    }

    @Test
    public void pathAndWildcardRulesOfADomainComeBeforeItsGenericRule() throws Exception {
        UrlRuleMatcher matcher = matcherFor(new JSONObject().put("domains", new JSONObject()
                .put("ten.nac", new JSONObject().put("/bad/", BLOCK).put("trk*click", BLOCK)
                        .put("/ad?id=*&go", BLOCK).put("", REPORT))).toString());

        assertEquals(BlockReason.Action.BLOCK_AND_SEND, matcher.checkUrl("https://can.net/bad/offer").getAction(false));
        // Here "*" spans "?id=1&" between "trk" and "click".
        BlockReason wildcard = matcher.checkUrl("https://can.net/trk?id=1&click=2");
        assertEquals(BlockReason.Action.BLOCK_AND_SEND, wildcard.getAction(false));
        assertEquals("trk*click", wildcard.selector);
        // a wildcard rule's fixed parts are plain text, whatever they hold
        assertEquals("/ad?id=*&go", matcher.checkUrl("https://can.net/ad?id=9&go=1").selector);
        // No selector matches "/fine", so the "" rule applies and the URL is reported.
        assertEquals(BlockReason.Action.REPORT_AND_SEND, matcher.checkUrl("https://can.net/fine").getAction(false));
    }

    @Test
    public void anIframeUrlIsCheckedAgainstTheClickRulesFirst() throws Exception {
        UrlRuleMatcher matcher = matcherFor(new JSONObject()
                .put("domains", new JSONObject().put("gro.kcilc", REPORT))
                .put("clkDomains", new JSONObject().put("gro.kcilc", BLOCK)).toString());

        // For an IFRAME the clkDomains rule is consulted first and blocks, with matchType 2; for a
        // PAGE the domains rule reports, with matchType 0.
        BlockReason iframe = matcher.evaluateUrl("https://click.org/go", "IFRAME");
        assertEquals(BlockReason.Action.BLOCK_AND_SEND, iframe.getAction(false));
        assertEquals(2, iframe.matchType);
        BlockReason page = matcher.evaluateUrl("https://click.org/go", "PAGE");
        assertEquals(BlockReason.Action.REPORT_AND_SEND, page.getAction(false));
        assertEquals(0, page.matchType);
    }

    @Test
    public void thePlayStoreRuleMatchesTheAppIdOfAStoreLink() throws Exception {
        UrlRuleMatcher matcher = matcherFor(new JSONObject().put("domains", new JSONObject()
                .put(DefaultTimeout.PLAY_STORE_KEY, new JSONObject().put("com.bad.game", BLOCK))).toString());

        // The app id is read from the id parameter and ends before "&amp;", giving "com.bad.game".
        BlockReason app = matcher.checkUrl("https://play.google.com/store/apps/details?id=com.bad.game&amp;hl=en");
        assertEquals(BlockReason.Action.BLOCK_AND_SEND, app.getAction(false));
        assertEquals("com.bad.game", app.selector);
        assertFalse(matcher.checkUrl("https://play.google.com/store/apps/details?id=com.good.game").matched);
    }

    @Test
    public void aUrlNoRuleNamesIsNeitherBlockedNorReported() throws Exception {
        UrlRuleMatcher matcher = matcherFor(new JSONObject().put("domains", new JSONObject()
                .put("moc.elpmaxe", BLOCK)).toString());

        BlockReason none = matcher.checkUrl("https://example.org/page");
        assertFalse(none.matched);
        assertEquals(BlockReason.Action.NONE, none.getAction(false));
        assertFalse(matcher.checkUrl("").matched);
        // "notexample.com" reverses to "moc.elpmaxeton", which begins with "moc.elpmaxe" as text
        // but does not end at a label boundary, so no rule matches.
        assertFalse(matcher.checkUrl("https://notexample.com/x").matched);
    }
}
