/*
 * Bundles device details with a collection of hourly data usage entries and one hourly call usage
 * entry, all read and written through plain accessors; none has a default, so each is null until
 * its setter runs.
 */
package com.melvivia.flosdk.models;

import java.util.Collection;

public class HourlyAnalyticsLog {
        private DeviceDetails deviceDetails;
        /**
         * Stored by reference, so the getter returns the very collection passed to the setter and
         * changes made through either show in both.
         */
        private Collection<HourlyDataUsage> hourlyDataUsages;
        private HourlyCallUsage hourlyCallUsage;

        public DeviceDetails getDeviceDetails() {
            return deviceDetails;
        }

        public void setDeviceDetails(DeviceDetails deviceDetails) {
            this.deviceDetails = deviceDetails;
        }

        public Collection<HourlyDataUsage> getHourlyDataUsages() {
            return hourlyDataUsages;
        }

        public void setHourlyDataUsages(Collection<HourlyDataUsage> hourlyDataUsages) {
            this.hourlyDataUsages = hourlyDataUsages;
        }

        public HourlyCallUsage getHourlyCallUsage() {
            return hourlyCallUsage;
        }

        public void setHourlyCallUsage(HourlyCallUsage hourlyCallUsage) {
            this.hourlyCallUsage = hourlyCallUsage;
        }

}
