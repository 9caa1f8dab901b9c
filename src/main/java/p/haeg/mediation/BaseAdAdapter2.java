/*
 * Wraps a mediator's ad object for one ad format and tracks whether it may be shown. The
 * constructor holds the ad weakly, creates a coroutine scope and an event dispatcher on it, and
 * subscribes onAdBlocked so a block event sets the shared isBlocked flag that tryShow reads.
 * Subclasses install their wrapping listener through attachListener and supply the ad object,
 * while pause, resume, getAdResult and refresh forward to the current network handler when one is
 * set. release drops the handler, placement and reward controller and clears the flag; destroy
 * also unsubscribes, releases the scope and nulls the listener, sink and dispatcher.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseAdAdapter2<T> implements AdAdapter {

    /**
     * Set by onAdBlocked, read by tryShow, and reset to false by release, so a blocked adapter
     * becomes showable again after detachListener or reload.
     */
    public final AtomicBoolean isBlocked = new AtomicBoolean(false);
    public String adUnitId;
    public AdEventListener reportSink = new AdEventListener();
    public AdEventDispatcher eventBus;
    /**
     * Kept so destroy can unsubscribe exactly the entries that registerBlockListener handed to the
     * dispatcher.
     */
    public final List<EventData<?>> subscriptions;
    public final AdFormat adFormat;
    /**
     * Weak, so this adapter does not keep the mediator's ad alive; adRef.get() can return null,
     * and reportMissingAdapter passes that value on as it is.
     */
    public WeakReference<T> adRef;
    public CoroutineScope coroutineScope;
    public AHListener blockListener;
    public AdNetworkHandler adapter;
    public MediationRewardInterceptor<?, ?> rewardController;
    public AdObjectHolder adPlacement;
    public InAppBidding inAppBidding;

    public BaseAdAdapter2(MediationParams mediationParams) {
        this.blockListener = mediationParams.getAhListener();
        // Unchecked cast: an ad object of the wrong type is not caught here, only where it is
        // later used as T.
        T object = (T) mediationParams.getAdObject();
        this.adRef = new WeakReference<>(object);
        this.adFormat = mediationParams.getAdFormat();
        this.coroutineScope = CoroutineScopes.scopes.createScope();
        this.eventBus = new AdEventDispatcher(coroutineScope);
        this.subscriptions = new ArrayList<>();
        this.inAppBidding = mediationParams.getInAppBidding();
        // Must run last: it needs both subscriptions and eventBus, which are still null before the
        // two lines above.
        registerBlockListener();
    }

    /** Gives the mediator's ad back its publisher's listener; the watch state goes with it. */
    public void detachListener() {
        release();
    }

    /** Puts the wrapping listener where the mediator's ad calls it. */
    public abstract void attachListener();

    /** The wrapping listener the host installs on the mediator's ad in place of its own, or null when the adapter installs it. */
    public Object getListenerForSdk() {
        return null;
    }

    @Override
    public void updateAdObject(Object object) {
    }


    @Override
    public void resume() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public AdResult getDefaultAdResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public void pause() {
        if (adapter != null) {
            adapter.pause();
        }
    }


    @Override
    public AdResult getAdResult() {
        // Without a handler this gives the same UNKNOWN result as getDefaultAdResult.
        return adapter != null ? adapter.getAdResult() : new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public Object getAdObject() {
        return resolveAdObject();
    }

    @Override
    public void refresh() {
        // attachListener runs before the null check, so a handler it creates is the one that gets
        // pauseRenderer.
        attachListener();
        if (adapter != null) {
            adapter.pauseRenderer();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public abstract Object resolveAdObject();

    public boolean isBlocked() {
        return isBlocked.get();
    }

    public boolean hasPendingRequest() {
        // True once show has marked the reward controller rewarded; it stays true until release
        // clears and drops the controller.
        return rewardController != null && rewardController.isRewarded();
    }


    /**
     * The handler, placement and reward controller are each released and then nulled, so a
     * repeated call skips them; reportSink is only cleared and kept for reuse.
     */
    public void release() {
        isBlocked.set(false);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (reportSink != null) {
            reportSink.clear();
        }
        if (adPlacement != null) {
            adPlacement.reset();
            adPlacement = null;
        }
        if (rewardController != null) {
            rewardController.clear();
            rewardController = null;
        }
    }

    public void registerBlockListener() {
        subscriptions.add(new EventData<AdBlockReason[]>(AdEvent.ON_AD_BLOCKED, this::onAdBlocked));
        eventBus.subscribe(subscriptions);
    }

    /**
     * Because detachListener calls release, a reload also drops the handler and clears the block
     * flag before the listener is installed again.
     */
    public void reload() {
        detachListener();
        attachListener();
    }

    @Override
    public String toString() {
        return "MH{" +
                "adFormat=" + adFormat +
                ", ANH=" + adapter +
                '}';
    }

    public Unit onAdBlocked(AdBlockReason[] reasons) {
        // Force-close reasons leave the flag unchanged; every other set of reasons marks the
        // adapter blocked. Unit is returned because this is the Kotlin callback held by the
        // subscription.
        if (!AppExperienceBlockChecker.INSTANCE.containsForceCloseReason(reasons)) {
            isBlocked.set(true);
        }
        return Unit.INSTANCE;
    }

    @Deprecated
    public void show(Object object) {
        if (rewardController != null) {
            rewardController.markRewarded();
        }
    }


    /**
     * Example: not blocked and no rewarded controller, so show runs and this returns true; if show
     * marked a controller rewarded, the next call returns false until release.
     */
    public boolean tryShow(Object object) {
        if (!isBlocked() && !hasPendingRequest()) {
            show(object);
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // release runs first, while reportSink and the handler still exist; the dispatcher is
        // unsubscribed and cleared before its scope is released.
        release();
        blockListener = null;
        if (adRef != null) {
            adRef.clear();
        }
        inAppBidding = null;
        if (eventBus != null) {
            eventBus.unsubscribe(subscriptions);
            eventBus.clear();
        }
        eventBus = null;
        CoroutineScopes.scopes.release(coroutineScope);
        coroutineScope = null;
        reportSink = null;
    }

    public boolean reportMissingAdapter(AdObjectHolder holder, AdFormat adFormat) {
        if (holder == null) {
            reportSink.reportNotVerified(adRef.get(), adFormat, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, blockListener);
            return true;
        }
        return false;
    }

    public AdNetworkParams createAdapterParams(Object container, MediatorExtraData extraData, String key) {
        // The handler gets this adapter's own sink, dispatcher and block listener, so its reports
        // and events reach the same receivers as the adapter's.
        AdNetworkParams params = new AdNetworkParams(reportSink, extraData, container, eventBus, blockListener, null, inAppBidding);
        params.setKey(key);
        return params;
    }

    /**
     * The holder of the served ad's handler. A host that runs in-app bidding gave its bids with the ad: the bid's
     * handler ({@link AdLoaderFactory}) comes first when the ad is a bid's; else the serving network's.
     */
    public AdObjectHolder getAdNetworkAdapter(AdNetworkParams params) {
        AdNetworkHandler bidHandler = inAppBidding != null ? AdLoaderFactory.INSTANCE.loadAd(adFormat, params) : null;
        return bidHandler != null ? new AdNetworkWrapper(bidHandler) : AdNetworkFactory.INSTANCE.getAdNetworkAdapter(params);
    }
}
