/*
 * Wraps a MyTarget banner view by replacing its listener with an internal one that forwards each
 * event to the tracking adapter and then to the publisher's listener. At construction, the init
 * block saves the publisher's listener before calling reload(). On load, onLoad builds
 * MediatorExtraData, creates a MyTargetBannerAdapter2 in a coroutine and notifies the publisher on
 * the main thread. adRef, adapter and coroutineScope come from BaseAdAdapter2.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyTargetBannerMediator(
    private val mediationParams : MediationParams
) : BaseAdAdapter2<MyTargetView>(mediationParams){

    private var publisherListener: MyTargetView.MyTargetViewListener? = null

    /**
     * Created once, so getListenerForSdk and attachListener hand out the same instance.
     */
    private val internalListener = createInternalListener()

    override fun getListenerForSdk() = internalListener

    /**
     * This must run before the internal listener is attached. Called later, it would capture
     * internalListener, and each event would call back into itself.
     */
    fun saveViewListener() {
        publisherListener = adRef?.get()?.listener
    }

    override fun attachListener() {
        adRef?.get()?.listener = internalListener
    }

    private fun createInternalListener() : MyTargetView.MyTargetViewListener {
         return object : MyTargetView.MyTargetViewListener {
            override fun onClick(ad: MyTargetView) {

                adapter?.onAdClicked()
                publisherListener?.onClick(ad)
            }

            override fun onLoad(ad: MyTargetView) {

                try {
                    release()
                    adRef = WeakReference(ad)
                    val adData = createAdData(ad, null, null)
                    adData.setAdNetworkSdk(AdSdk.MYTARGET)
                    // If coroutineScope is null, nothing in this block runs, including the
                    // publisher's onLoad.
                    coroutineScope?.launch {
                        adapter = MyTargetBannerAdapter2(createAdapterParams(ad, adData, "MyTargetMediationAdapter"))
                        adapter?.onAdLoaded(ad)
                        // Only the publisher callback is moved to the main thread; the adapter is
                        // created on the scope's own dispatcher.
                        withContext(Dispatchers.Main) {
                            publisherListener?.onLoad(ad)
                        }
                    }
                } catch (e: Exception) {
                    // If setup fails before the launch, the publisher still receives onLoad.
                    Logger.logException(e)
                    publisherListener?.onLoad(ad)
                }
            }

            override fun onNoAd(error: IAdLoadingError, ad: MyTargetView) {

                // A failed load is only forwarded; the adapter is not told.
                publisherListener?.onNoAd(error, ad)
            }

            override fun onShow(ad: MyTargetView) {

                // The view comes from the weak reference, so it is null if the view has been
                // collected.
                adapter?.onAdDisplayed(adRef?.get())
                adapter?.onAdShown()
                publisherListener?.onShow(ad)
            }
        }
    }

    fun createAdData(view: MyTargetView, creativeId: String?, excludedData: Any?): MediatorExtraData {
        val className = view.javaClass.simpleName
        // The format is always BANNER here, since this class wraps a banner view.
        return MediatorExtraData(AdSdk.MYTARGET, view, AdFormat.BANNER, className)
    }

    override fun resolveAdObject(): Any? = adRef?.get()

    /**
     * Runs after the property initializers, so internalListener already exists when reload() runs.
     */
    init {
        saveViewListener()
        reload()
    }
}
