/*
 * Builds one report event from an EventInfo, adds the extra map, and sends it under the info's
 * type.
 */
package com.garrofen.report.event;

import android.text.TextUtils;

import com.garrofen.event.EventInfo;
import com.veltevio.datareport.DataReport;

import java.util.Map;

/**
 * Reports an EventInfo through the app's report client: its type is the event id, its other
 * fields that are set go as parameters.
 */
public class EventReporter {

    /**
     * @param extraParams more parameters to send, or null
     */
    public void report(EventInfo info, Map<String, String> extraParams) {
        // count is always added, even when it is 0.
        DataReport.EventBuilder event = DataReport.getInstance().newEvent()
                .addParam("count", String.valueOf(info.getCount()));
        String[][] fields = {{"name", info.getName()}, {"tag", info.getTag()}, {"data", info.getData()},
                {"target", info.getTarget()}, {"category", info.getCategory()}, {"extra", info.getExtra()}};
        for (String[] field : fields) {
            // Null or empty values of the six named fields are left out rather than sent blank.
            if (!TextUtils.isEmpty(field[1])) {
                event.addParam(field[0], field[1]);
            }
        }
        if (extraParams != null) {
            // Extra entries are added after the EventInfo fields.
            for (Map.Entry<String, String> param : extraParams.entrySet()) {
                event.addParam(param.getKey(), param.getValue());
            }
        }
        event.report(info.getType());
    }
}
