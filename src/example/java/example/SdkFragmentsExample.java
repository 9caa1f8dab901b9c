/*
 * Runs three separate jobs in one Robolectric test and prints what each one left behind. The first
 * creates a channel updater and its task by reflection, runs the task for one channel, then walks
 * the resulting chain's pipes and branch routes and reads the updater's private upload queue. The
 * second builds ads, state and requesters from constructors with most arguments null, triggers a
 * no-ad failure and an impression, then prints the flags, queued tasks, cache entries and response
 * files that result. The third registers a service locator and sends VAST events twice through a
 * tracker to show which are repeated.
 */
package example;

import android.os.Handler;
import android.os.Looper;

import com.ellevio.vk.openvk.preload.chain.BranchPipe;
import com.ellevio.vk.openvk.preload.chain.Chains;
import com.ellevio.vk.openvk.preload.chain.Pipe;
import com.ellevio.vk.openvk.preload.geckox.ChannelUpdater;
import com.ellevio.vk.openvk.preload.geckox.GeckoConfig;
import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.ad.f;
import com.elvovia.ad.internal.ad.o_2;
import com.elvovia.ad.internal.adselector.c;
import com.elvovia.ad.internal.bgtask.b;
import com.elvovia.ad.internal.bgtask.e;
import com.elvovia.ad.internal.cache.m;
import com.elvovia.ad.internal.cache.p_2;
import com.elvovia.ad.internal.context.g;
import com.elvovia.ad.internal.n;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.u;
import com.elvovia.ad.internal.x;
import com.moloco.sdk.Init;
import com.moloco.sdk.service_locator.ServiceLocator;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.VastEventTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService.UserInteraction.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host's part, under Robolectric: runs each job of the geckox, elvovia and moloco fragments once and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class SdkFragmentsExample {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; the gecko resource
     * root and the response files of the second job live there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void run() throws Exception {
        // The three jobs share no objects; only the temporary folder and the output tie them
        // together.
        channelUpdate();
        elvoviaAds();
        moloco();
    }

    /** geckox: the updater and its task are package-private (the SDK's own client creates them), so the host reaches them by reflection. */
    private void channelUpdate() throws Exception {
        // Two channels are configured and only fonts is marked local; statisticMonitor prints
        // every statistic event the update reports.
        GeckoConfig config = new GeckoConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.resRootDir = new File(folder.getRoot(), "gecko");
        config.channels = Arrays.asList("fonts", "lottie");
        config.localChannels = Collections.singletonList("fonts");
        config.statisticMonitor = (event, data) -> System.out.println("geckox: statistic " + event + " " + data);
        Constructor<ChannelUpdater> updaterCtor = ChannelUpdater.class.getDeclaredConstructor(GeckoConfig.class);
        updaterCtor.setAccessible(true);
        ChannelUpdater updater = updaterCtor.newInstance(config);
        // The task is looked up by class name with the updater, the channel fonts and an empty
        // map. It is run directly on this thread rather than handed to an executor, so its work is
        // done when the prints below read Chains.last.
        Constructor<?> taskCtor = Class.forName("com.ellevio.vk.openvk.preload.geckox.ChannelUpdateTask")
                .getDeclaredConstructor(ChannelUpdater.class, String.class, Map.class);
        taskCtor.setAccessible(true);
        ((Runnable) taskCtor.newInstance(updater, "fonts", Collections.emptyMap())).run();

        // Chains.last holds the chain the task built most recently, and names lists its pipes by
        // interceptor class in chain order.
        System.out.println("geckox: chain for " + Chains.last.input + ": " + names(Chains.last.pipes));
        // Assumes a fixed shape: the pipe at index 3 is a BranchPipe, and each of its routes
        // starts with another BranchPipe. The nested loops therefore print every
        // package-type/update-type pair with the pipes of that route, and a differently shaped
        // chain makes these casts throw.
        for (Map.Entry<String, BranchPipe.Route> packageType : ((BranchPipe) Chains.last.pipes.get(3)).routes.entrySet()) {
            BranchPipe updateTypes = (BranchPipe) packageType.getValue().pipes.get(0);
            for (Map.Entry<String, BranchPipe.Route> updateType : updateTypes.routes.entrySet()) {
                System.out.println("geckox:   " + packageType.getKey() + "/" + updateType.getKey() + ": " + names(updateType.getValue().pipes));
            }
        }
        // uploadQueue is private, so it is read by reflection to show what the update left queued.
        Field queue = ChannelUpdater.class.getDeclaredField("uploadQueue");
        queue.setAccessible(true);
        System.out.println("geckox: queued channel reports " + queue.get(updater));
    }

    /**
     * Keeps the list's order, so the printed names follow the order of the pipes in the chain.
     */
    private static List<String> names(List<Pipe> pipes) {
        List<String> names = new ArrayList<>();
        for (Pipe pipe : pipes) {
            names.add(pipe.interceptor.getSimpleName());
        }
        return names;
    }

    /**
     * Fills only the constructor arguments the later prints rely on: the id, the slot, the cache
     * key, 320 and 180, three o_2 entries (banner 1, video 2, banner 3), two format_config.a
     * values (3 and 2), and two beacon lists built from the slot's a field and the id. Every other
     * argument is null or 0.
     */
    private static com.elvovia.ad.internal.ad.a ad(String id, f slot, String cacheKey) {
        return new com.elvovia.ad.internal.ad.a(id, CreativeType.MOVIE, cacheKey, null, slot, null, null, 320, 180, null, null, 0,
                null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null,
                Arrays.asList(new o_2("banner", 1), new o_2("video", 2), new o_2("banner", 3)),
                Arrays.asList(new com.elvovia.ad.internal.ad.format_config.a(3), new com.elvovia.ad.internal.ad.format_config.a(2)),
                Collections.singletonList(new com.elvovia.ad.internal.ad.beacon.d(new com.elvovia.ad.internal.ad.beacon.a("slot", slot.a))),
                null, null, null,
                Collections.singletonList(new com.elvovia.ad.internal.ad.beacon.f(new com.elvovia.ad.internal.ad.beacon.a("imp", id))),
                null, null, null);
    }

    /**
     * Every n in this test gets a b whose list holds one e around a main-looper Handler, with
     * every other argument null except the given state. Anything posted through that Handler runs
     * only when the main looper is idled.
     */
    private static n requester(p_2 state) {
        b tasks = new b(new com.elvovia.ad.internal.bgtask.a(new com.elvovia.ad.f()),
                new ArrayList<>(Collections.singletonList(new e(new Handler(Looper.getMainLooper())))));
        return new n(null, null, null, null, tasks, null, null, null, state);
    }

    private void elvoviaAds() throws Exception {
        f slotA = new f("slot-a");
        f slotB = new f("slot-b");
        com.elvovia.ad.internal.ad.a shown = ad("ad-1", slotA, "k1");
        com.elvovia.ad.internal.ad.a sameSlot = ad("ad-2", slotA, "k2");
        com.elvovia.ad.internal.ad.a otherSlot = ad("ad-3", slotB, "k3");
        // The static a(shown, "banner") is looked up on an ad with two banner entries (1 and 3)
        // and format configs 3 and 2; the printed a field shows which of them the lookup yields.
        System.out.println("elvovia: format config 'banner' of ad-1 has id " + com.elvovia.ad.internal.ad.a.a(shown, "banner").a
                + ", beacon params " + shown.a().size());

        // The state's third argument is a timestamp 31 × 60 000 ms before now. The print below
        // reports n.j and the h field of the first queued task's a after the no-ad result.
        n noAdRequester = requester(new p_2(null, null, System.currentTimeMillis() - 31 * 60_000L));
        // c receives only the requester. The failure lambda prints a line, and if it is posted to
        // the main looper it runs at the idle below, after the refresh print.
        new c(null, null, null, null, null, null, null, noAdRequester)
                .a(new t(u.NO_AD), failure -> System.out.println("elvovia: main thread got failure " + failure.a()));
        System.out.println("elvovia: NO_AD 31 min after the last cache update: refresh pending " + noAdRequester.j
                + ", queued refresh reason " + noAdRequester.e.a.b.get(0).a.h);
        ShadowLooper.idleMainLooper();

        Map<f, String> entries = new HashMap<>();
        entries.put(slotA, "a");
        entries.put(slotB, "b");
        // Three ads on two slots: ad-1 and ad-2 share slot-a and ad-3 is on slot-b, so the result
        // of the impression can be compared within a slot and across slots.
        p_2 state = new p_2(new com.elvovia.ad.internal.b(new ArrayList<>(Arrays.asList(shown, sameSlot, otherSlot)), entries,
                new HashMap<>()), null, 0L);
        // An empty response file is created for each cache key before the impression, so the
        // listing afterwards shows which files the impression left in place.
        for (String key : new String[]{"k1", "k2", "k3"}) {
            new File(folder.getRoot(), key + ".response.json").createNewFile();
        }
        n requester = requester(state);
        m store = new m(state, requester);
        com.elvovia.ad.c controller = new com.elvovia.ad.c(new com.elvovia.ad.c.Components(
                new com.elvovia.ad.internal.cache.o_2(store, new x(folder.getRoot())), requester));
        // Sets the controller's state and current ad directly, as though ad-1 had loaded and was
        // showing, before the beacon call is made with the current time and null.
        controller.x_3 = FiveAdState.LOADED;
        controller.p.set(new g(shown));
        new com.elvovia.ad.internal.beacon.e(controller).a(System.currentTimeMillis(), null);
        List<String> cached = new ArrayList<>();
        // Reads field a of every entry still in the store's list after the impression.
        for (Object ad : store.b.a.a) {
            cached.add(((com.elvovia.ad.internal.ad.a) ad).a);
        }
        List<String> files = new ArrayList<>(Arrays.asList(folder.getRoot().list((dir, name) -> name.endsWith(".response.json"))));
        System.out.println("elvovia: after the impression of ad-1: cached " + cached + ", responses " + files
                + ", queued refresh reason " + requester.e.a.b.get(0).a.h);
    }

    private void moloco() {
        // The locator is installed as the companion instance before isInitialized is queried. A
        // second locator built from the same context then shows, by identity, whether the network
        // service is shared between instances.
        ServiceLocator locator = new ServiceLocator(RuntimeEnvironment.getApplication());
        ServiceLocator.Companion.setInstance(locator);
        Init.SDKInitResponse response = new Init.SDKInitResponse();
        System.out.println("moloco: locator initialized " + ServiceLocator.Companion.isInitialized()
                + ", component holds the init response " + (locator.initialize(response).initResponse == response)
                + ", network service shared " + (new ServiceLocator(locator.getContext()).getNetworkService() == locator.getNetworkService()));

        // The builder service overrides nothing. The three URL lists are passed in the order
        // progress, start, close, with the remaining arguments null apart from 48.
        VastEventTracker tracker = new VastEventTracker(new CustomUserEventBuilderService() {
        }, Collections.singletonList("http://127.0.0.1/progress"), Collections.singletonList("http://127.0.0.1/start"),
                Collections.singletonList("http://127.0.0.1/close"), null, null, 48, null);
        // The skip button is recorded before any round, so the later print shows whether it was
        // attached to the position event.
        tracker.trackButton(new Button(Button.ButtonType.SKIP));
        // Every event is sent twice; the tracked list afterwards shows which URL lists went out on
        // the repeat and which only the first time.
        for (int i = 0; i < 2; i++) {
            tracker.trackStart();
            tracker.trackPosition(new CustomUserEventBuilderService.UserInteraction.Position(5, 5));
            tracker.trackClose();
        }
        // The tracker's vastTracker field is cast to the factory's Tracker type, whose tracked and
        // buttons lists record what was sent.
        VastTrackerFactory.Tracker sent = (VastTrackerFactory.Tracker) tracker.vastTracker;
        System.out.println("moloco: VAST lists sent after two rounds " + sent.tracked + ", buttons with the position event " + sent.buttons);
    }
}
