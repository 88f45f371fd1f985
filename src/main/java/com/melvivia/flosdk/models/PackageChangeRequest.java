/*
 * Pairs a collection of package change logs with the device details; both are null until their
 * setters run and are returned by reference as stored.
 */
package com.melvivia.flosdk.models;

import java.util.Collection;

public class PackageChangeRequest {
    private Collection<PackageChangeLog> packageChangeLogs;
    private DeviceDetails deviceDetails;

    public Collection<PackageChangeLog> getPackageChangeLogs() {
        return packageChangeLogs;
    }

    public void setPackageChangeLogs(Collection<PackageChangeLog> packageChangeLogs) {
        this.packageChangeLogs = packageChangeLogs;
    }

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
