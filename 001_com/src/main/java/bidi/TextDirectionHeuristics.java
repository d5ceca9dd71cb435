/*
 * Decides whether a span of text should be laid out right to left, and exposes six shared
 * TextDirectionHeuristic instances. Each heuristic pairs an optional scanning algorithm with a
 * fallback direction. The algorithm turns character directionality into a code: 0 means right to
 * left, 1 means left to right and 2 means undecided. AbstractHeuristic turns 0 and 1 into the
 * answer. A 2, or having no algorithm at all, falls back to the subclass's isRtl(). Fixed
 * heuristics carry a constant fallback, while the locale heuristic reads the default locale's
 * layout direction on every call.
 */
package bidi;

import android.text.TextDirectionHeuristic;
import android.text.TextUtils;
import android.view.View;

import java.nio.CharBuffer;
import java.util.Locale;

public abstract class TextDirectionHeuristics {
    public static final TextDirectionHeuristic ANY_STRONG_LTR;
    public static final TextDirectionHeuristic FIRST_STRONG_LTR;
    public static final TextDirectionHeuristic FIRST_STRONG_RTL;
    public static final TextDirectionHeuristic LOCALE;
    /**
     * No algorithm is given, so LTR and RTL ignore the text and answer false and true once the
     * arguments pass the checks.
     */
    public static final TextDirectionHeuristic LTR = new FixedHeuristic(null, false);
    public static final TextDirectionHeuristic RTL = new FixedHeuristic(null, true);

    private interface DirectionAlgorithm {
        int determine(CharSequence cs, int start, int count);
    }

    /**
     * Only strong letters count here: embedding and override marks, digits, spaces and punctuation
     * all give 2.
     */
    private static int toStrongResult(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
        }
        return 2;
    }

    /**
     * Unlike toStrongResult, explicit embedding and override controls also decide the direction;
     * for example, a leading RIGHT_TO_LEFT_OVERRIDE yields 0.
     */
    private static int toFirstStrongResult(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return 0;
        }
        return 2;
    }

    /**
     * With rtl true, as in the only instance, one right-to-left character returns 0 at once.
     * Otherwise any left-to-right character gives 1 after the full scan, and text with neither
     * gives 2. For example, "abc" plus a Hebrew letter yields 0, "abc 12" yields 1 and "12 ,."
     * yields 2.
     */
    private static class AnyStrongAlgorithm implements DirectionAlgorithm {
        static final AnyStrongAlgorithm instance = new AnyStrongAlgorithm(true);
        private final boolean rtl;

        private AnyStrongAlgorithm(boolean rtlIfContainsStrong) {
            this.rtl = rtlIfContainsStrong;
        }

        @Override // bidi.TextDirectionHeuristics.DirectionAlgorithm
        public int determine(CharSequence cs, int start, int count) {
            boolean haveStrong = false;
            int limit = start + count;
            for (int i = start; i < limit; i++) {
                switch (TextDirectionHeuristics.toStrongResult(Character.getDirectionality(cs.charAt(i)))) {
                    case 0:
                        if (!this.rtl) {
                            haveStrong = true;
                            break;
                        } else {
                            return 0;
                        }
                    case 1:
                        if (!this.rtl) {
                            return 1;
                        }
                        haveStrong = true;
                        break;
                }
            }
            if (haveStrong) {
                return this.rtl ? 1 : 0;
            }
            return 2;
        }
    }

    private static class FirstStrongAlgorithm implements DirectionAlgorithm {
        static final FirstStrongAlgorithm instance = new FirstStrongAlgorithm();

        private FirstStrongAlgorithm() {
        }

        @Override
        public int determine(CharSequence cs, int start, int count) {
            // The loop stops on the first code that is not 2: for "12 abc" the digits and the
            // space give 2 and 'a' gives 1. An empty range (count 0) returns 2.
            int result = 2;
            int limit = start + count;
            int i = start;
            while (i < limit && result == 2) {
                result = TextDirectionHeuristics.toFirstStrongResult(Character.getDirectionality(cs.charAt(i)));
                i++;
            }
            return result;
        }
    }

    private static class FixedHeuristic extends AbstractHeuristic {
        private final boolean rtl;

        FixedHeuristic(DirectionAlgorithm alg, boolean rtl) {
            super(alg);
            this.rtl = rtl;
        }

        @Override // bidi.TextDirectionHeuristics.AbstractHeuristic
        protected boolean isRtl() {
            return this.rtl;
        }
    }

    /**
     * Built with no algorithm, so the text only passes through validation and the default locale
     * alone decides.
     */
    private static class LocaleHeuristic extends AbstractHeuristic {
        static final LocaleHeuristic instance = new LocaleHeuristic();

        LocaleHeuristic() {
            super(null);
        }

        @Override // bidi.TextDirectionHeuristics.AbstractHeuristic
        protected boolean isRtl() {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
    }

    static {
        // Both first-strong heuristics share one stateless algorithm instance and differ only in
        // what undecided text falls back to.
        FirstStrongAlgorithm fsa = FirstStrongAlgorithm.instance;
        FIRST_STRONG_LTR = new FixedHeuristic(fsa, false);
        FIRST_STRONG_RTL = new FixedHeuristic(fsa, true);
        ANY_STRONG_LTR = new FixedHeuristic(AnyStrongAlgorithm.instance, false);
        LOCALE = LocaleHeuristic.instance;
    }

    private static abstract class AbstractHeuristic implements TextDirectionHeuristic {
        private final DirectionAlgorithm algorithm;

        protected abstract boolean isRtl();

        AbstractHeuristic(DirectionAlgorithm alg) {
            this.algorithm = alg;
        }

        /**
         * Code 0 means right to left and 1 means left to right; any other code, such as 2 for text
         * with no deciding character, defers to the fallback.
         */
        private boolean applyAlgorithm(CharSequence cs, int start, int count) {
            int result = this.algorithm.determine(cs, start, count);
            if (result == 0) {
                return true;
            }
            if (result != 1) {
                return isRtl();
            }
            return false;
        }

        @Override
        public boolean isRtl(char[] array, int start, int count) {
            // Wrapping views the array as a CharSequence, so both overloads share one bounds check
            // and one scan.
            return isRtl(CharBuffer.wrap(array), start, count);
        }

        @Override
        public boolean isRtl(CharSequence text, int start, int count) {
            // Comparing length - count with start avoids computing start + count, which could
            // overflow. For example, length 5, start 3 and count 3 give 2 < 3 and throw, while
            // start + count equal to the length is allowed.
            if (text == null || start < 0 || count < 0 || text.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.algorithm == null) {
                return isRtl();
            } else {
                return applyAlgorithm(text, start, count);
            }
        }
    }
}
