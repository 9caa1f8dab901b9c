package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

@Metadata(d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u000e\b \u0018\u00002\u00020\u0001B\u0019\u0012\u0010\b\u0002\u0010\u001a\u001a\n\u0012\u0004\u0012\u00020\u0018\u0018\u00010\u0017\u00a2\u0006\u0004\b$\u0010%J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0016J\u0012\u0010\u0007\u001a\u00020\u00062\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0016J\n\u0010\t\u001a\u0004\u0018\u00010\bH\u0016J\u0012\u0010\u0007\u001a\u00020\f2\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0016J\b\u0010\r\u001a\u00020\fH\u0016J\b\u0010\u0007\u001a\u00020\fH\u0016J\n\u0010\u000e\u001a\u0004\u0018\u00010\nH\u0004J\b\u0010\u0010\u001a\u00020\u000fH\u0016J\b\u0010\u0011\u001a\u00020\u0006H\u0016J\u0018\u0010\u0014\u001a\u00020\u00062\u000e\u0010\u0013\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u0012H\u0002J\u0018\u0010\u0007\u001a\u00020\f2\u000e\u0010\u0015\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u0012H\u0002J\b\u0010\u0016\u001a\u00020\fH\u0002R\u001c\u0010\u001a\u001a\n\u0012\u0004\u0012\u00020\u0018\u0018\u00010\u00178\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0007\u0010\u0019R*\u0010 \u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u00128\u0004@\u0004X\u0084\u000e\u00a2\u0006\u0012\n\u0004\b\u0014\u0010\u001b\u001a\u0004\b\u001c\u0010\u001d\"\u0004\b\u001e\u0010\u001fR\u001e\u0010\u0013\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u00128\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001e\u0010\u001bR\u0016\u0010#\u001a\u00020\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b!\u0010\"\u00a8\u0006&", d2 = {"Lp/haeg/w/fg;", "Lp/haeg/w/eg;", "", "q", "Lp/haeg/w/hk;", "params", "", "a", "Landroid/view/ViewGroup;", "j", "Landroid/app/Activity;", "activity", "", "l", "o", "Lp/haeg/w/t1;", "getAdType", "g", "Ljava/lang/ref/WeakReference;", "activityWeakReference", "b", "weakReference", "r", "", "", "Ljava/util/List;", "classNameList", "Ljava/lang/ref/WeakReference;", "p", "()Ljava/lang/ref/WeakReference;", "c", "(Ljava/lang/ref/WeakReference;)V", "adView", "d", "Z", "isNeedsToBeClosed", "<init>", "(Ljava/util/List;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public abstract class BaseAdViewController implements AdDataHolder {
    
    public WeakReference<Object> adView;
    
    public WeakReference<Activity> activityRef;
    
    public final List<String> classNameList;
    
    public boolean isNeedsToBeClosed;
    
    public BaseAdViewController(List<String> classNameList) {
        this.classNameList = classNameList;
    }
    
    public BaseAdViewController() {
        this(null);
    }
    
    // Closes the activity when its class is listed in classNameList.
    public final boolean closeActivityIfListed(WeakReference<Activity> activityWeakReference) {
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                List<String> classNameList = this.classNameList;
                if (classNameList != null && classNameList.contains(activity.getClass().getName())) {
                    stopTrackingActivity();
                    ClassUtils.closeActivity(activityRef);
                    isNeedsToBeClosed = true;
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public boolean acceptsParams(AdParams params) {
        return false;
    }
    
    @Override
    public void clear() {
        stopTrackingActivity();
        WeakReference<Object> adView = this.adView;
        if (adView != null) {
            Object view = adView.get();
            ViewGroup group;
            if (view instanceof ViewGroup) {
                group = (ViewGroup) view;
            } else {
                group = null;
            }
            if (group != null) {
                group.setOnHierarchyChangeListener(null);
            }
            adView.clear();
        }
        WeakReference<Activity> activityRef = this.activityRef;
        if (activityRef != null) {
            activityRef.clear();
        }
        this.activityRef = null;
        isNeedsToBeClosed = false;
    }
    
    @Override
    public AdCreativeType getAdType() {
        return AdCreativeType.UNKNOWN;
    }
    
    @Override
    public ViewGroup getViewGroup() {
        Object view = adView != null ? adView.get() : null;
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
    
    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
    
    @Override
    public boolean isDisplayable() {
        return true;
    }
    
    public final WeakReference<Object> getAdView() {
        return adView;
    }
    
    public final void setAdView(WeakReference<Object> adView) {
        this.adView = adView;
    }
    
    @Override
    public void startTrackingActivity() {
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(ActivityProvider.getCurrentActivity());
        }
        if (!closeActivityIfListed(activityRef)) {
            activityRef = new WeakReference<>(ActivityProvider.getCurrentActivity());
            if (!closeActivityIfListed(activityRef)) {
                MibeFenState.INSTANCE.getEventDispatcher().subscribe(AdEvent.ON_FOREGROUND_ACTIVITY_CHANGED,
                        new ActivityChangedSubscription(this));
            }
        }
    }
    
    public final void stopTrackingActivity() {
        MibeFenState.INSTANCE.getEventDispatcher().unsubscribe(AdEvent.ON_FOREGROUND_ACTIVITY_CHANGED,
                new ActivityChangedRemoval(this));
    }
    
    @Override
    public void updateActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
            if (isNeedsToBeClosed) {
                startTrackingActivity();
            }
        }
    }
    
    public final void onForegroundActivityChanged(WeakReference<Activity> weakReference) {
        stopTrackingActivity();
        this.activityRef = weakReference;
        closeActivityIfListed(weakReference);
    }
    
    public Object getAdViewTarget() {
        return adView != null ? adView.get() : null;
    }

    // Function references compare equal by receiver and name, so a new instance can remove the subscribed one.
    public static final class ActivityChangedSubscription extends FunctionReferenceImpl implements Function1 {
        public ActivityChangedSubscription(Object receiver) {
            super(1, receiver, BaseAdViewController.class, "onForegroundActivityChanged",
                    "onForegroundActivityChanged(Ljava/lang/ref/WeakReference;)V", 0);
        }

        public final void onActivityChanged(WeakReference<Activity> reference) {
            ((BaseAdViewController) receiver).onForegroundActivityChanged(reference);
        }

        @Override
        public Object invoke(Object reference) {
            onActivityChanged((WeakReference) reference);
            return Unit.INSTANCE;
        }
    }

    public static final class ActivityChangedRemoval extends FunctionReferenceImpl implements Function1 {
        public ActivityChangedRemoval(Object receiver) {
            super(1, receiver, BaseAdViewController.class, "onForegroundActivityChanged",
                    "onForegroundActivityChanged(Ljava/lang/ref/WeakReference;)V", 0);
        }

        public final void onActivityChanged(WeakReference<Activity> reference) {
            ((BaseAdViewController) receiver).onForegroundActivityChanged(reference);
        }

        @Override
        public Object invoke(Object reference) {
            onActivityChanged((WeakReference) reference);
            return Unit.INSTANCE;
        }
    }
}
