// Plain stand-in for the Baidu location SDK (a device): the listener that a LocationClient hands its fixes to.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
