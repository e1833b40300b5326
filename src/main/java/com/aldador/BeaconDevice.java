/*
 * Holds one scanned beacon's readings in public mutable fields and orders beacons by signal
 * strength so that sorting puts the strongest rssi first.
 */
package com.aldador;

public final class BeaconDevice implements Comparable {

    @Override
    public final int compareTo(Object a) {
        return compareRssi((BeaconDevice) a);
    }

    /**
     * The order is inverted: rssi -40 against -70 gives -1, so -40 sorts ahead, and equal values
     * give 0.
     */
    private int compareRssi(BeaconDevice a) {
        if (rssi < a.rssi) {
            return 1;
        } else if (rssi != a.rssi) {
            if (rssi > a.rssi) return -1;
        }

        return 0;
    }

    public int rssi;
    public String name;
    public byte[] data;
    public String uuid;
    public String major;
    public String minor;
    public int txPower;
    public long time;
    public int reserved;

    @Override
    public final String toString() {
        return "name = " + name + ",uuid = " + uuid + ",major = " + major + ",minor = " + minor + ",TxPower = "
                + txPower + ",rssi = " + rssi + ",time = " + time;
    }

}
