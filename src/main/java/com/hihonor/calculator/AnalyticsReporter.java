/*
 * Turns calculator UI actions into analytics events: each public reporter writes an info log
 * tagged CalculatorBigDataReport, then calls one of two private senders with an offset that is
 * added to the base id 990170000. Some reporters send no payload through reportEvent. Others send
 * a small JSON object built with String.format through reportEventWithData, holding a SCREEN flag,
 * an Orientation value or a caller string. Both senders report through HiViewEx only when
 * Build.VERSION.MAGIC_SDK_INT is at least 26. Below that the calls only log. The class holds no
 * state, so the methods can be called in any order.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.app.HiEventEx;
import com.hihonor.android.app.HiViewEx;
import com.hihonor.android.os.Build;

public class AnalyticsReporter {
    /**
     * Sends event 990170016 (base 990170000 plus offset 16). The payload is {"SCREEN":"1"} when
     * Util.isOutScreenDisplay() returns true and {"SCREEN":"0"} otherwise; str appears only in the
     * log line.
     */
    public static void reportAdd(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportAdd->" + str);
        reportEventWithData(context, 16, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    /**
     * Payload-free shape: reportEvent with offset 50 yields id 990170050. The constant and
     * function reporters below follow this shape, each with its own offset.
     */
    public static void reportChooseScientificCal(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportChooseSentificCal->" + str);
        reportEvent(context, 50);
    }

    /**
     * Uses the same SCREEN-only payload as reportAdd, reportSub, reportMul, reportDiv,
     * reportEqual, reportDecPoint, reportDelete and reportLongDelete; these differ only in their
     * offset, here 22.
     */
    public static void reportClear(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportClear->" + str);
        reportEventWithData(context, 22, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    /**
     * The caller's str is inserted as it stands as the DELETE_RECORD value, so str = "x" gives
     * {"DELETE_RECORD":"x"} under event 990170052. No SCREEN flag is added here.
     */
    public static void reportClearRecord(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportClearRecord->" + str);
        reportEventWithData(context, 52, String.format("{\"DELETE_RECORD\":\"%s\"}", new Object[] {str}));
    }

    public static void reportConstE(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportConstE->" + str);
        reportEvent(context, 34);
    }

    public static void reportConstPi(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportConstPi->" + str);
        reportEvent(context, 47);
    }

    public static void reportCopyRecord(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportCopyRecord->" + str);
        reportEvent(context, 53);
    }

    public static void reportCube(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportCube->" + str);
        reportEvent(context, 29);
    }

    public static void reportCubeRoot(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportCubeRoot->" + str);
        reportEvent(context, 55);
    }

    public static void reportDecPoint(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportDecPoint->" + str);
        reportEventWithData(context, 21, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    public static void reportDeg(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportDeg->" + str);
        reportEvent(context, 46);
    }

    public static void reportDelete(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportDelete->" + str);
        reportEventWithData(context, 23, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    public static void reportDiv(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportDiv->" + str);
        reportEventWithData(context, 19, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    public static void reportEqual(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportEqual->" + str);
        reportEventWithData(context, 20, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    public static void reportFact(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFact->" + str);
        reportEvent(context, 31);
    }

    public static void reportFun10Pow(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFun10Pow->" + str);
        reportEvent(context, 42);
    }

    public static void reportFunArccos(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunArccos->" + str);
        reportEvent(context, 44);
    }

    public static void reportFunArcsin(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunArcsin->" + str);
        reportEvent(context, 43);
    }

    public static void reportFunArctan(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunArctan->" + str);
        reportEvent(context, 45);
    }

    public static void reportFunCos(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunCos->" + str);
        reportEvent(context, 38);
    }

    public static void reportFunExp(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunExp->" + str);
        reportEvent(context, 41);
    }

    public static void reportFunLn(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunLn->" + str);
        reportEvent(context, 35);
    }

    public static void reportFunLog(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunLog->" + str);
        reportEvent(context, 36);
    }

    public static void reportFunSin(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunSin->" + str);
        reportEvent(context, 37);
    }

    public static void reportFunTan(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportFunTan->" + str);
        reportEvent(context, 39);
    }

    public static void reportHistoryRecord(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportHistoryRecord->" + str);
        reportEvent(context, 49);
    }

    /**
     * Here str goes into the payload. With str = "x" and the out-screen check false, the result is
     * {"INITIALIZE_MODE":"x","SCREEN":"0"} under event 990170054.
     */
    public static void reportInitCal(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportInitCal->" + str);
        // The slot order must match the two %s placeholders: slot 0 fills INITIALIZE_MODE and slot
        // 1 fills SCREEN.
        Object[] objArr = new Object[2];
        objArr[0] = str;
        objArr[1] = Util.isOutScreenDisplay() ? "1" : "0";
        reportEventWithData(context, 54, String.format("{\"INITIALIZE_MODE\":\"%s\",\"SCREEN\":\"%s\"}", objArr));
    }

    public static void reportInv(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportInv->" + str);
        reportEvent(context, 40);
    }

    public static void reportLParen(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportLParen->" + str);
        reportEvent(context, 25);
    }

    public static void reportLongDelete(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportLongDelete->" + str);
        reportEventWithData(context, 24, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    /**
     * The memory reporters read the orientation from the context itself. A null context is
     * therefore logged as an error and no event is sent; otherwise event 990170001 carries the
     * orientation.
     */
    public static void reportMemoryClear(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportMemoryClear->" + str);
        if (context == null) {
            AppLog.error("CalculatorBigDataReport", "reportMemoryClear context == null");
        } else {
            // Configuration.orientation is an int and becomes text through the "" + prefix. In
            // portrait (ORIENTATION_PORTRAIT = 1) the payload is {"Orientation":"1"}.
            reportEventWithData(context, 1, String.format("{\"Orientation\":\"%s\"}", new Object[] {"" + context.getResources().getConfiguration().orientation}));
        }
    }

    /**
     * Same null guard and payload shape as reportMemoryClear, with offset 3.
     */
    public static void reportMemoryMinus(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportMemoryMinus->" + str);
        if (context == null) {
            AppLog.error("CalculatorBigDataReport", "reportMemoryMinus context == null");
        } else {
            reportEventWithData(context, 3, String.format("{\"Orientation\":\"%s\"}", new Object[] {"" + context.getResources().getConfiguration().orientation}));
        }
    }

    /**
     * Same null guard and payload shape as reportMemoryClear, with offset 2.
     */
    public static void reportMemoryPlus(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportMemoryPlus->" + str);
        if (context == null) {
            AppLog.error("CalculatorBigDataReport", "reportMemoryPlus context == null");
        } else {
            reportEventWithData(context, 2, String.format("{\"Orientation\":\"%s\"}", new Object[] {"" + context.getResources().getConfiguration().orientation}));
        }
    }

    /**
     * The null check comes before the info log, so a null context writes only the error line,
     * unlike the other memory reporters; the offset is 4.
     */
    public static void reportMemoryRecall(Context context, String str) {
        if (context == null) {
            AppLog.error("CalculatorBigDataReport", "reportMemoryRecall context == null");
            return;
        }
        AppLog.info("CalculatorBigDataReport", "reportMemoryRecall->" + str);
        reportEventWithData(context, 4, String.format("{\"Orientation\":\"%s\"}", new Object[] {"" + context.getResources().getConfiguration().orientation}));
    }

    public static void reportMul(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportMul->" + str);
        reportEventWithData(context, 18, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    /**
     * This payload combines both fields. In landscape (ORIENTATION_LANDSCAPE = 2) with
     * isOutScreenDisplay() false it gives {"Orientation":"2","SCREEN":"0"} under id 990170005.
     */
    public static void reportPercent(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportPercent->" + str);
        if (context == null) {
            AppLog.error("CalculatorBigDataReport", "reportPercent context == null");
        } else {
            // The array order is orientation first, then the screen flag, which matches the
            // placeholder order.
            reportEventWithData(context, 5, String.format("{\"Orientation\":\"%s\",\"SCREEN\":\"%s\"}", new Object[] {"" + context.getResources().getConfiguration().orientation, Util.isOutScreenDisplay() ? "1" : "0"}));
        }
    }

    public static void reportPow(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportPow->" + str);
        reportEvent(context, 30);
    }

    public static void reportRad(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportRad->" + str);
        reportEvent(context, 48);
    }

    public static void reportRParen(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportRParen->" + str);
        reportEvent(context, 26);
    }

    public static void reportReciprocal(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportReciprocal->" + str);
        reportEvent(context, 27);
    }

    public static void reportSqrt(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportSqrt->" + str);
        reportEvent(context, 32);
    }

    public static void reportSquared(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportSquared->" + str);
        reportEvent(context, 28);
    }

    public static void reportSub(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportSub->" + str);
        reportEventWithData(context, 17, String.format("{\"SCREEN\":\"%s\"}", new Object[] {Util.isOutScreenDisplay() ? "1" : "0"}));
    }

    public static void reportXRootY(Context context, String str) {
        AppLog.info("CalculatorBigDataReport", "reportXRootY->" + str);
        reportEvent(context, 33);
    }

    /**
     * Builds a bare HiEventEx with id 990170000 + i, attaches app info from the context through
     * putAppInfo, and passes the event to HiViewEx.report.
     */
    private static void reportEvent(Context context, int i) {
        // Below 26 the method does nothing, so callers see neither an event nor an error.
        if (Build.VERSION.MAGIC_SDK_INT >= 26) {
            HiViewEx.report(new HiEventEx(990170000 + i).putAppInfo(context));
        }
    }

    /**
     * Same gate and id scheme as reportEvent, but the event can carry JSON text.
     */
    private static void reportEventWithData(Context context, int i, String str) {
        if (Build.VERSION.MAGIC_SDK_INT >= 26) {
            // TextUtils.isEmpty treats null and "" alike, and either falls back to a plain
            // HiEventEx with the same id. Otherwise HiViewEx.byJson builds the event from str, so
            // str must be the JSON object text the callers format.
            HiViewEx.report((TextUtils.isEmpty(str) ? new HiEventEx(990170000 + i) : HiViewEx.byJson(990170000 + i, str)).putAppInfo(context));
        }
    }
}
