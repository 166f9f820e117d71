/*
 * Static native entry points of the scorer library. new_EngzoScorer__SWIG_0 returns a long handle,
 * and every other method takes that handle as its first argument, all but delete_EngzoScorer
 * alongside a ScorerBase reference. processRaw takes a sample array and a count as a long.
 */
package com.liulishuo.engzo.scorer;

import app.core.ScorerBase;

public class engzo_scorerJNI {

    public final static native long new_EngzoScorer__SWIG_0(String jarg1);

    public final static native void delete_EngzoScorer(long jarg1);

    public final static native void EngzoScorer_setScoreModel(long jarg1, ScorerBase jarg1_, String jarg2);

    public final static native int EngzoScorer_processRaw(long jarg1, ScorerBase jarg1_, short[] jarg2, long jarg3);

    public final static native String EngzoScorer_getVersion(long jarg1, ScorerBase jarg1_);

    public final static native String EngzoScorer_getReport(long jarg1, ScorerBase jarg1_);

    public final static native int EngzoScorer_startScorer(long jarg1, ScorerBase jarg1_, String jarg2, String jarg3, int jarg4);

    public final static native void EngzoScorer_endScorer(long jarg1, ScorerBase jarg1_);

    public final static native String EngzoScorer_getWordPronun(long jarg1, ScorerBase jarg1_, String jarg2);
}
