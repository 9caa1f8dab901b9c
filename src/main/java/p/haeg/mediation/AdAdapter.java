/*
 * The calls the host makes on one watched ad: swapping or reading its ad object, pausing,
 * resuming, refreshing, destroying, and reading its current or default result.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdResult;

/** One ad the SDK watches for the host through a mediator ({@link BaseAdAdapter2}). */
public interface AdAdapter {
    void updateAdObject(Object object);

    void resume();

    void pause();

    AdResult getDefaultAdResult();

    AdResult getAdResult();

    Object getAdObject();

    void refresh();

    String getAdUnitId();

    void destroy();
}
