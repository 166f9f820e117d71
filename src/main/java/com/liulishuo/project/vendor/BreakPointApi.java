/*
 * Contract for a resumable download. start and stop control it, and STATE tracks its lifecycle
 * using fixed integer codes. The nested listener interfaces report start, stop, completion, errors
 * and progress, each tagged with the download id.
 */
package com.liulishuo.project.vendor;

import java.util.Map;

import app.core.EnumIndex;
import app.core.IntConvertible;

public interface BreakPointApi {

    public enum EncoderType {
        UTF8, GBK, ORIGINAL
    }

    /**
     * Each constant returns its code explicitly (0 to 4), so reordering or adding constants does
     * not change existing codes.
     */
    public enum STATE implements IntConvertible {
        NO_START {
            @Override
            public int toInt() {
                return 0;
            }
        },
        IN_PROGRESS {
            @Override
            public int toInt() {
                return 1;
            }
        },
        COMPLETED {
            @Override
            public int toInt() {
                return 2;
            }
        },
        STOPED {
            @Override
            public int toInt() {
                return 3;
            }
        },
        ERROR {
            @Override
            public int toInt() {
                return 4;
            }
        };

        /**
         * Built once when the enum loads, mapping each toInt code back to its constant.
         * valueOf(int) looks codes up here, so an unknown code such as 7 returns null.
         */
        private static Map<Integer, STATE> stateMap = EnumIndex.indexByInt(STATE.class);

        public static STATE valueOf(int value) {
            return stateMap.get(value);
        }

    }

    public void start();

    public void stop();

    public interface StartListener {
        public void onStart(int downloadId);
    }

    public interface StopListener {
        public void onStop(int downloadId);
    }

    public interface CompleteListener {
        public void onComplete(int downloadId);
    }

    public interface ErrorListener {
        public void onError(int downloadId, Exception error);
    }

    public interface ProgressListener {

        public void onProgress(int progress, int downloadId);

    }

}
