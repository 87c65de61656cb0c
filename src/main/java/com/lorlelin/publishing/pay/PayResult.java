/*
 * Copies the three entries of a payment result map into fields that the getters return.
 */
package com.lorlelin.publishing.pay;

import java.util.Map;

/** The map PayTask.payV2 answers with; resultStatus "9000" means paid. */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Reads each key as it is; a key missing from the map leaves its field null, and a null map
     * throws NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
