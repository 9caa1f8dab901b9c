package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface MediaCache {

    void release();

    /**
     * Callers in Kotlin use this as a suspending function. The Continuation receives the result,
     * and the returned Object is either the MediaResult itself or the coroutine suspension marker.
     */
    Object fetch(String url, Continuation<? super MediaResult> continuation);

    /**
     * Every variant below passes null to the marker constructor, which just delegates to the
     * no-argument one.
     */
    public static abstract class MediaResult {

        public static final int STABILITY = 0;

        /**
         * Like the other no-data variants, its constructor is public, so new objects can exist
         * besides INSTANCE. An instanceof check matches all of them, while an identity check
         * against INSTANCE can miss some.
         */
        public static final class Skipped extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Skipped INSTANCE = new Skipped();

            public Skipped() {
                super(null);
            }
        }

        public static final class Busy extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Busy INSTANCE = new Busy();

            public Busy() {
                super(null);
            }
        }

        public static final class Ready extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Ready INSTANCE = new Ready();

            public Ready() {
                super(null);
            }
        }

        public static final class Started extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Started INSTANCE = new Started();

            public Started() {
                super(null);
            }
        }

        public static final class Failed extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Failed INSTANCE = new Failed();

            public Failed() {
                super(null);
            }
        }

        public static final class Idle extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Idle INSTANCE = new Idle();

            public Idle() {
                super(null);
            }
        }

        public static final class Paused extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Paused INSTANCE = new Paused();

            public Paused() {
                super(null);
            }
        }

        public static final class Stopped extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Stopped INSTANCE = new Stopped();

            public Stopped() {
                super(null);
            }
        }

        public static final class Pending extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Pending INSTANCE = new Pending();

            public Pending() {
                super(null);
            }
        }

        public static final class Completed extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Completed INSTANCE = new Completed();

            public Completed() {
                super(null);
            }
        }

        public static final class Cancelled extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Cancelled INSTANCE = new Cancelled();

            public Cancelled() {
                super(null);
            }
        }

        public static final class Unknown extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Unknown INSTANCE = new Unknown();

            public Unknown() {
                super(null);
            }
        }

        public static final class Closed extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final Closed INSTANCE = new Closed();

            public Closed() {
                super(null);
            }
        }

        /**
         * The variant that carries a file, and the one to use when a caller needs a location on
         * disk. Compare it by type, since each fetch can create a new object.
         */
        public static final class FileResult extends MediaResult {
            public static final int TYPE_ID = 8;

            public final File file;

            public final File getFile() {
                return this.file;
            }

            /**
             * A null file makes this throw at once, so getFile never returns null.
             */
            public FileResult(File file) {
                super(null);
                Intrinsics.checkNotNullParameter(file, "file");
                this.file = file;
            }
        }

        public static final class TimedOut extends MediaResult {
            public static final int TYPE_ID = 0;

            public static final TimedOut INSTANCE = new TimedOut();

            public TimedOut() {
                super(null);
            }
        }

        public MediaResult() {
        }

        /**
         * The marker argument is ignored; it only gives subclasses a constructor to call with
         * null.
         */
        public MediaResult(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
