/*
 * Lists the weekdays Monday first, each with a one-character display name and a code from 2 to 8,
 * and reads strings of 0/1 flags in which position i selects values()[i]. parseSelected returns
 * the selected days, and formatDays joins their names, using fixed strings for none and for all
 * seven.
 */
package com.pelrazo.alarm.model;

import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public enum Weekday {
    MONDAY("\u6708", 2),
    TUESDAY("\u706b", 3),
    WEDNESDAY("\u6c34", 4),
    THURSDAY("\u6728", 5),
    FRIDAY("\u91d1", 6),
    SATURDAY("\u571f", 7),
    SUNDAY("\u65e5", 8);

    private int code;
    private String displayName;

    Weekday(String displayName, int code) {
        this.displayName = displayName;
        this.code = code;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getCode() {
        return code;
    }

    /**
     * "1"が立っている位置の曜日を返す。
     */
    public static List<Weekday> parseSelected(String bitmask) {
        List<Weekday> selected = new ArrayList<>();
        for (int i = 0; i < bitmask.length(); i++) {
            try {
                // Characters are parsed one at a time: a non-digit is logged and skipped, digits
                // other than 1 are ignored, and a 1 beyond index 6 throws
                // ArrayIndexOutOfBoundsException. For "1010000" the result is [MONDAY, WEDNESDAY].
                int flag = Integer.parseInt(bitmask.substring(i, i + 1));
                if (flag == 1) {
                    selected.add(values()[i]);
                }
            } catch (NumberFormatException e) {
                Logger.logDebug(e.getMessage());
            }
        }
        return selected;
    }

    /**
     * 選択された曜日を表示用の文字列にする。
     */
    public static String formatDays(String code) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < code.length(); i++) {
            try {
                int isSet = Integer.parseInt(code.substring(i, i + 1));
                if (isSet == 1) {
                    Weekday day = values()[i];
                    builder.append(day.getDisplayName());
                    count++;
                }
            } catch (NumberFormatException e) {
                Logger.logDebug(e.getMessage());
            }

        }

        // Zero selected, including an empty string, gives the first fixed string; all seven gives
        // the second.
        if (count == 0) {
            return "\u306a\u3057";
        } else if (count == 7) {
            return "\u6bce\u65e5";
        } else {
            return builder.toString();
        }
    }
}
