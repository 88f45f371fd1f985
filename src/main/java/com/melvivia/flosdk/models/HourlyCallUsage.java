/*
 * Holds call durations for one SIM and date in two Integer-keyed maps, one for incoming and one
 * for outgoing, together with the mnc and mcc strings.
 */
package com.melvivia.flosdk.models;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class HourlyCallUsage {
        /**
         * Both maps start empty as LinkedHashMap, so they keep insertion order until a setter
         * swaps in whatever Map the caller passes, null included.
         */
        private Map<Integer, Integer> incomingDurationMap = new LinkedHashMap<>();
        private Map<Integer, Integer> outgoingDurationMap = new LinkedHashMap<>();
        /**
         * Defaults to 0 when setSimNumber is never called.
         */
        private int simNumber;
        private String mnc;
        private String mcc;

        private Date logDate;

        /**
         * Returns the live map, not a copy, so puts by a caller change this object.
         */
        public Map<Integer, Integer> getIncomingDurationMap() {
            return incomingDurationMap;
        }

        public void setIncomingDurationMap(Map<Integer, Integer> incomingDurationMap) {
            this.incomingDurationMap = incomingDurationMap;
        }

        public Map<Integer, Integer> getOutgoingDurationMap() {
            return outgoingDurationMap;
        }

        public void setOutgoingDurationMap(Map<Integer, Integer> outgoingDurationMap) {
            this.outgoingDurationMap = outgoingDurationMap;
        }

        public int getSimNumber() {
            return simNumber;
        }

        public void setSimNumber(int simNumber) {
            this.simNumber = simNumber;
        }

        public String getMnc() {
            return mnc;
        }

        public void setMnc(String mnc) {
            this.mnc = mnc;
        }

        public String getMcc() {
            return mcc;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public Date getLogDate() {
            return logDate;
        }

        public void setLogDate(Date logDate) {
            this.logDate = logDate;
        }
}
