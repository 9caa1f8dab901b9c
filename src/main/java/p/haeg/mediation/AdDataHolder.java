/*
 * The contract that BaseAdViewController works through for a shown ad. Only the method signatures
 * are fixed here, so each network's holder decides how it finds its view, its content URL and its
 * ad unit.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;

/**
 * A network's ad as shown in the app ({@link BaseAdViewController}): its view and the activity that shows it, its
 * content URL and units.
 */
public interface AdDataHolder {
    boolean acceptsParams(AdParams params);

    AdCreativeType getAdType();

    ViewGroup getViewGroup();

    boolean isDisplayable();

    boolean isReady();

    void startTrackingActivity();

    void updateActivity(Activity activity);

    AdSdk getAdSdk();

    String getAdUnitId();

    /** The ad's content (its URL or markup) whose URLs are checked. */
    String getAdUrl();

    /** The ad unit the shown view belongs to. */
    String resolveAdUnit(Object view);

    void clear();
}
