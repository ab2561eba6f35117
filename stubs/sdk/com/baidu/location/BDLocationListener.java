/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), a closed location service that needs a
 * device and Baidu's servers, which can't be had here. Plain Java with only the members the app
 * calls: the position reported is the one the system properties stub.location.lat and
 * stub.location.lng give (default 30.657, 104.066: Chengdu, near the seed shops).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
