/*
 * Models one history row: either an expression and result entry, or a date header whose expression
 * and result are empty and whose header flag is set. Each item's day label is computed from its
 * timestamp when it is built. insertDateHeaders rebuilds a list by dropping old headers and
 * putting a header before each run of entries that share a label. adjustSelectionForHeaders then
 * marks a header selected only when every entry under it is selected. Timestamps are kept as
 * strings and parsed back when a header is made.
 */
package app.expression;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;

import com.hihonor.calculator.R;
import com.hihonor.calculator.calculatorhistory.CalculatorHistoryDateUtils;
import com.hihonor.calculator.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class HistoryItem {
    private String expression;
    private String result;
    private boolean header;
    private String dateText;
    /**
     * Millisecond stamp kept as text; createHeader parses it back into a long.
     */
    private String timestamp;

    public HistoryItem(String expression, String result, long timestamp, Context context) {
        this.expression = expression;
        this.result = result;
        // Computed once here, so an item built before midnight keeps its "today" label afterwards.
        this.dateText = formatDateLabel(context, timestamp);
        this.timestamp = String.valueOf(timestamp);
    }

    /**
     * Adjust the selectedValue array to include its row view header.
     *
     * @param selectedRows belong to history item.
     * @param historyItems is to check header item.
     */
    public static void adjustSelectionForHeaders(SparseBooleanArray selectedRows,
                                                 ArrayList<HistoryItem> historyItems) {
        if (historyItems.isEmpty()) {
            return;
        }
        // First pass: each header starts true and is ANDed with the selection of each following
        // entry until the next header. For [H0, a1 selected, a2 not, H3, b4 selected], H0 becomes
        // false and H3 true. Entries before the first header are skipped because temp is -1, and a
        // header with no entries stays true.
        SparseBooleanArray headerRows = new SparseBooleanArray();
        int temp = -1;
        for (int i = 0; i < historyItems.size(); i++) {
            if (historyItems.get(i).isHeader()) {
                headerRows.put(i, true);
                temp = i;
            } else if (temp >= 0) {
                headerRows.put(temp, (headerRows.get(temp) && selectedRows.get(i)));
            }
        }
        // Second pass writes the result back: selected headers are put as true, and the rest are
        // deleted instead of being stored as false.
        for (int i = 0; i < historyItems.size(); i++) {
            if (historyItems.get(i).isHeader()) {
                if (headerRows.get(i)) {
                    selectedRows.put(i, true);
                } else {
                    selectedRows.delete(i);
                }
            }
        }
    }

    /**
     * Returns null for a null context, a null item, a header item, or a null or non-numeric stamp.
     */
    private static HistoryItem createHeader(Context context, HistoryItem itemToFindLabel) {
        if (context == null) {
            return null;
        }
        if (itemToFindLabel == null) {
            return null;
        }
        if (itemToFindLabel.isHeader()) {
            return null;
        }
        String timestamp = itemToFindLabel.getTimestamp();
        if (timestamp == null) {
            return null;
        }
        try {
            // Built from the item's own stamp, so the header gets the same day label as the item.
            HistoryItem header = new HistoryItem("", "", Long.parseLong(timestamp), context);
            header.setHeader(true);
            return header;
        } catch (NumberFormatException e) {
            AppLog.error("Expression", "createHeader NumberFormatException-getTimestamp: " + timestamp);
        }
        return null;
    }

    /**
     * Insert headers and return list of HistoryItem with headers.
     *
     * @param context is need to show today description in calculator header.
     * @param historyItems input the historyItems.
     * @return the historyItems list include headers.
     */
    public static ArrayList<HistoryItem> insertDateHeaders(Context context,
                                                           ArrayList<HistoryItem> historyItems) {
        // Existing headers are filtered out first, so calling this again does not duplicate them.
        List<HistoryItem> originalList = historyItems.stream().filter(obj -> isNotHeader(obj)).collect(Collectors.toList());
        ArrayList<HistoryItem> tempList = new ArrayList<>();
        int originalSize = originalList.size();
        for (int i = 0; i < originalSize; ++i) {
            if (i == 0) {
                HistoryItem header = createHeader(context, originalList.get(i));
                if (header != null) {
                    tempList.add(header);
                    tempList.add(originalList.get(i));
                }
                continue;
            }
            String currentDatetime = originalList.get(i).getDateText();
            // A header is added only when the label changes from the previous entry, so labels
            // [Today, Today, Yesterday] give H, e0, e1, H, e2.
            if (originalList.get(i-1) == null || originalList.get(i-1).getDateText().equals(currentDatetime)) {
                tempList.add(originalList.get(i));
            } else {
                HistoryItem header = createHeader(context, originalList.get(i));
                if (header != null) {
                    tempList.add(header);
                    tempList.add(originalList.get(i));
                }
            }
        }
        // The caller's list is replaced in place and returned as the same object.
        historyItems.clear();
        historyItems.addAll(tempList);
        return historyItems;
    }

    private static boolean isNotHeader(HistoryItem obj) {
        return ! obj.isHeader();
    }

    /**
     * A null context gives an empty label, so items built without a context all fall under one
     * header.
     */
    public String formatDateLabel(Context context, long timeStamp) {
        if (context == null) {
            return "";
        }
        if (CalculatorHistoryDateUtils.isTheDateToday(timeStamp)) {
            return context.getResources().getString(R.string.time_stamp_today);
        }
        if (CalculatorHistoryDateUtils.isYesterday(timeStamp)) {
            return context.getResources().getString(R.string.time_stamp_yesterday);
        }
        // Other dates use an abbreviated month, and the year is added when the stamp is outside
        // the current year.
        return CalculatorHistoryDateUtils.formatDateTime(context, timeStamp,
                (!CalculatorHistoryDateUtils.isCurrentYear(timeStamp)
                        || CalculatorHistoryDateUtils.isTheDateToday(timeStamp))
                        ? DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR
                        : DateUtils.FORMAT_ABBREV_MONTH);
    }

    public String getDateText() {
        return dateText;
    }

    public String getExpression() {
        return expression;
    }

    public String getResult() {
        return result;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
